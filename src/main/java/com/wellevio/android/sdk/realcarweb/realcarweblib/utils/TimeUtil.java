package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

/**
 * Time conversions between the app (milliseconds) and the server (PHP seconds).
 */
public class TimeUtil {
    public static long javaTimestampToPhpTimestamp(long javaTimestamp) {
        return javaTimestamp / 1000;
    }
}
