package com.wellevio.mcgj.utils;

/**
 * Java/PHP timestamp conversion and date formats of the app's screens: the customer module's time
 * helper, reached under this package.
 */
public class TimeUtils extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils {
}
