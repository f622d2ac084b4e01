/*
 * A number wheel of the months 1 to 12, shown with two digits. setMonthRange replaces the list
 * with another range and keeps the picked month, or moves it to the nearest end of that range.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker.impl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wheel of the months 1..12, or of the range set.
 */
public class SCWheelMonthPicker extends SCWheelPicker {

    public SCWheelMonthPicker(Context context) {
        this(context, null);
    }

    public SCWheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumberRange(1, 12, "%02d");
    }

    public void setMonthRange(int minMonth, int maxMonth) {
        setNumberRange(minMonth, maxMonth, "%02d");
    }

    public void setPickedMonth(int month) {
        setPickedNumber(month);
    }

    public int getCurrentMonth() {
        return getCurrentNumber();
    }
}
