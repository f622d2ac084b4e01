package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 库存车辆列表接口的数据：分页信息与车辆列表: the android.sdk.old.bean copy, reached under this package.
 */
public class MenDianStockNotOutListBean extends com.wellevio.mcgj.android.sdk.old.bean.MenDianStockNotOutListBean {
}
