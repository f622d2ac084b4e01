package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.event;

/**
 * 刷新主页的Event
 */
public class CustomerRefreshLsbMain {
}
