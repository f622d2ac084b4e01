/*
 * A number wheel fixed to the hours 0 to 23, shown with two digits (7 as "07"). The picked hour is
 * set and read through the base's number methods.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker.impl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wheel of the hours 0..23.
 */
public class SCWheelHourPicker extends SCWheelPicker {

    public SCWheelHourPicker(Context context) {
        this(context, null);
    }

    public SCWheelHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumberRange(0, 23, "%02d");
    }

    public void setPickedHour(int hour) {
        setPickedNumber(hour);
    }

    public int getCurrentHour() {
        return getCurrentNumber();
    }
}
