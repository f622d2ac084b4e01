package com.wellevio.mcgj.utils;

/**
 * Java/PHP timestamp conversion and date formats of the app's screens: the customer module's time
 * helper, reached under this package.
 */
public class TimeUtils extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils {

    /**
     * A millisecond timestamp given as text, as "yyyy-MM-dd HH:mm".
     */
    public static String formatStringTimeMillisYYMMDDHHMM(String timeMillis) {
        return timeFormat(Long.parseLong(timeMillis), "yyyy-MM-dd HH:mm");
    }
}
