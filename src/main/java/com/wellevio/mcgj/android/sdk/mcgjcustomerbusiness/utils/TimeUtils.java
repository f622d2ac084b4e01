package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. "Php" timestamps are the server's seconds since the epoch, "java" ones are milliseconds.
 * Day strings use the yyyy-MM-dd pattern both ways.
 */
public class TimeUtils {
    public static final String DAY_PATTERN = "yyyy-MM-dd";

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static int javaTimestampToPhpTimestamp(long javaTimestamp) {
        return (int) (javaTimestamp / 1000);
    }

    public static long phpTimestampToJavaTimestamp(int phpTimestamp) {
        return phpTimestamp * 1000L;
    }

    /** Seconds of the given date. */
    public static long getSecondTimestampTwo(Date date) {
        if (date == null) {
            return 0;
        }
        return date.getTime() / 1000;
    }

    public static String timeFormat(long javaTimestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(javaTimestamp));
    }

    /** The day of a millisecond timestamp as yyyy-MM-dd. */
    public static String formatPhotoDate(long javaTimestamp) {
        return timeFormat(javaTimestamp, DAY_PATTERN);
    }

    /** Milliseconds of a yyyy-MM-dd day; 0 when the text is no such day. */
    public static long formatStringDate(String day) {
        if (day == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(day).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Seconds of a yyyy-MM-dd day; 0 when the text is no such day. */
    public static long getStringToPhpTimestamp(String day) {
        return formatStringDate(day) / 1000;
    }

    /** Seconds of the first moment of the month (month counted from 1). */
    public static long getCurrentMonthFirstDayTime(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1, 0, 0, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /** Seconds of the last second of the month (month counted from 1). */
    public static long getCurrentMonthLastDayTime(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1, 0, 0, 0);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() / 1000 - 1;
    }
}
