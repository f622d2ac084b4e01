package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The answer of the order list's brand filter request (error, msg, data); the groups are
 * the inventory module's, of the same shape.
 */
public class OrderListPbidBean implements Serializable {
    private int error;
    private List<com.wellevio.mcgj.android.sdk.inventory.bean.MenDianStockNotOutListPbidBean.DataBean> data;
    private String msg;
    public int getError() {
        return error;
    }
    public List<com.wellevio.mcgj.android.sdk.inventory.bean.MenDianStockNotOutListPbidBean.DataBean> getData() {
        return data;
    }
    public String getMsg() {
        return msg;
    }
    public void setError(int error) {
        this.error = error;
    }
    public void setData(List<com.wellevio.mcgj.android.sdk.inventory.bean.MenDianStockNotOutListPbidBean.DataBean> data) {
        this.data = data;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
