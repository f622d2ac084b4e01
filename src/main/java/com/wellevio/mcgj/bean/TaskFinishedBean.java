package com.wellevio.mcgj.bean;

/**
 * The android.sdk.task.bean copy, reached under this package.
 */
public class TaskFinishedBean extends com.wellevio.mcgj.android.sdk.task.bean.TaskFinishedBean {
}
