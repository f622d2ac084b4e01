package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.event;

/**
 * 刷新客户详情页面的列表的
 */
public class CustomerDetailRefreshListEvent {
}
