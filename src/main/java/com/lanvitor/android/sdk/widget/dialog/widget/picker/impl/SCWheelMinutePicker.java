/*
 * A number wheel fixed to the minutes 0 to 59, shown with two digits (5 as "05"). The picked
 * minute is set and read through the base's number methods.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker.impl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wheel of the minutes 0..59.
 */
public class SCWheelMinutePicker extends SCWheelPicker {

    public SCWheelMinutePicker(Context context) {
        this(context, null);
    }

    public SCWheelMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumberRange(0, 59, "%02d");
    }

    public void setPickedMinute(int minute) {
        setPickedNumber(minute);
    }

    public int getCurrentMinute() {
        return getCurrentNumber();
    }
}
