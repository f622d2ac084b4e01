package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 库存车辆列表接口的数据：分页信息与车辆列表: the android.sdk.old.bean copy, reached under this package,
 * with the answer's error code and message that this package's stock screens read.
 */
public class MenDianStockNotOutListBean extends com.wellevio.mcgj.android.sdk.old.bean.MenDianStockNotOutListBean {
    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
