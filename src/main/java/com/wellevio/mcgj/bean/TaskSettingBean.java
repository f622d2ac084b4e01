package com.wellevio.mcgj.bean;

/**
 * Counts and flags are int or boolean, so an unset field reads as 0 or false and never as null. The android.sdk.task.bean copy, reached under this package.
 */
public class TaskSettingBean extends com.wellevio.mcgj.android.sdk.task.bean.TaskSettingBean {
}
