package com.lanvitor.datepicker;

import android.graphics.Color;

/**
 * The colours of the month views of {@link DatePickerDialog}; the app may change them at start-up.
 */
public class MonthStyle {

    /** The "yyyy年M月" line above each month. */
    public static int YEAR_TEXT_COLOR = Color.parseColor("#333333");
    /** Days between the two ends of the chosen range. */
    public static int WITHIN_RANGE_COLOR = Color.parseColor("#FF6600");
    /** The first and the last day of the chosen range. */
    public static int ENDS_COLOR = Color.parseColor("#FF6600");
    /** Days that can be chosen. */
    public static int DAY_TEXT_COLOR = Color.parseColor("#333333");
    /** Days outside the allowed range. */
    public static int DISABLED_DAY_TEXT_COLOR = Color.parseColor("#CCCCCC");

    private MonthStyle() {
    }
}
