package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

/**
 * The customer screens use the task module's text helpers.
 */
public class TextUtil extends com.wellevio.mcgj.android.sdk.task.utils.TextUtil {
}
