/*
 * Configures the inherited number wheel for years. The constructor sets the range first and then
 * the pick, and the three public methods pass their values straight to the inherited number-range,
 * pick and current-number calls.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker.impl;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * A wheel of years, 1900..2100 until a range is set, starting at the current year.
 */
public class SCWheelYearPicker extends SCWheelPicker {

    /**
     * Chains to the attribute constructor with null attributes, so both constructors get the same
     * range and pick.
     */
    public SCWheelYearPicker(Context context) {
        this(context, null);
    }

    public SCWheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumberRange(1900, 2100, "%d");
        setPickedNumber(Calendar.getInstance().get(Calendar.YEAR));
    }

    public void setYearRange(int minYear, int maxYear) {
        setNumberRange(minYear, maxYear, "%d");
    }

    public void setPickedYear(int year) {
        setPickedNumber(year);
    }

    public int getCurrentYear() {
        return getCurrentNumber();
    }
}
