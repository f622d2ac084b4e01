/*
 * Carries one date picked in a calendar dialog, tagged with which bound it sets; onEvent in the
 * header view reads mMonth as zero-based.
 */
package com.lanvitor.android.sdk.heatmap.lib.widget.misc;

import com.lanvitor.android.sdk.heatmap.lib.widget.CalendarDialog;

public class TimeRefreshEvent {

    public CalendarDialog.TimeType mType;
    public int mYear;
    public int mMonth;
    public int mDay;

    public TimeRefreshEvent(CalendarDialog.TimeType type, int year, int month, int day) {
        mType = type;
        mYear = year;
        mMonth = month;
        mDay = day;
    }
}
