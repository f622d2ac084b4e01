package com.lanvitor.takephoto.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats durations and times of the picker, e.g. a video's length as "02:05".
 */
public class DateUtils {

    /** Minutes and seconds of a duration. */
    public static final String FORMAT_MM_SS = "mm:ss";

    /**
     * Formats the milliseconds with the pattern; in UTC, so a duration is not shifted by the
     * device's time zone (125000 with FORMAT_MM_SS gives "02:05").
     */
    public static String getTime(String format, long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date(millis));
    }
}
