package com.wellevio.mcgj.android.sdk.task.utils;

/**
 * The task screens use the customer module's date helpers.
 */
public class TimeUtils extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils {
}
