package com.wellevio.mcgj.android.sdk.task.bean;

/**
 * The task module reads the same data as the mcgjcustomerbusiness module's NewClueBean.
 */
public class NewClueBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.NewClueBean {
}
