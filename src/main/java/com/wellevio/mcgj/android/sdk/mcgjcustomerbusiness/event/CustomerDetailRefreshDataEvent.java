package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.event;

/**
 * 刷新客户详情页面里的顶部数据的Event
 */
public class CustomerDetailRefreshDataEvent {
}
