package com.wellevio.paybag.utils;

import java.util.Date;

/**
 * Time stamps.
 */
public class TimeUtils {

    /** The date as whole seconds since 1970 (0 for no date). */
    public static int getSecondTimestampTwo(Date date) {
        if (date == null) {
            return 0;
        }
        return (int) (date.getTime() / 1000);
    }
}
