package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The android.sdk.mcgjorderbusiness.bean copy, reached under this package.
 */
public class OrderListBean extends com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListBean {
}
