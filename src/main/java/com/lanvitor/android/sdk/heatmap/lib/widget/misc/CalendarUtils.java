/*
 * Formats a Calendar as a yyyy-MM-dd string, either its own day or the first day of its month,
 * zero-padding one-digit months and days; a null calendar yields an empty string.
 */
package com.lanvitor.android.sdk.heatmap.lib.widget.misc;

import java.util.Calendar;

public class CalendarUtils {
    // 获取当前日期
    public static String getSelectMonthCurrentDay(Calendar mCalendar) {
        if (mCalendar == null) return "";
        // Calendar.MONTH is zero-based, so index 0 becomes 01 and index 9 becomes 10.
        int trueMonth = mCalendar.get(Calendar.MONTH) + 1;
        return mCalendar.get(Calendar.YEAR) + "-" + (trueMonth >= 10 ? trueMonth : "0" + trueMonth)
                + "-" + (mCalendar.get(Calendar.DAY_OF_MONTH) >= 10 ? mCalendar.get(Calendar.DAY_OF_MONTH) :
                "0" + mCalendar.get(Calendar.DAY_OF_MONTH));
    }

    // 获取本月第一天
    public static String getSelectMonthStartDay(Calendar mCalendar) {
        if (mCalendar == null) return "";
        int trueMonth = mCalendar.get(Calendar.MONTH) + 1;
        return mCalendar.get(Calendar.YEAR) + "-" + (trueMonth >= 10 ? trueMonth : "0" + trueMonth)
                + "-01";
    }
}
