package com.wellevio.mcgj.android.sdk.task.bean;

/**
 * The task module reads the same data as the mcgjorderbusiness module's OrderListBean.
 */
public class OrderListBean extends com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListBean {
}
