package com.wellevio.mcgj.android.sdk.task.bean;

/**
 * The task module reads the same data as the mcgjcustomerbusiness module's TodayFollowTaskBean.
 */
public class TodayFollowTaskBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.TodayFollowTaskBean {
}
