/*
 * Subclasses the wheel picker only to narrow the return type of its with* setters. Each override
 * calls the parent and returns this, so a chain such as new
 * RealCarDatePicker(context).withType(t).withPickedDate(millis).withDatePickedListener(l) stays a
 * RealCarDatePicker without a cast.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.old.view.dialog.BoCaiSCDatePicker;

import java.util.Calendar;

/**
 * The real-car pages' date picker: the app's wheel date picker, whose settings chain back to this
 * type.
 */
public class RealCarDatePicker extends BoCaiSCDatePicker {

    public RealCarDatePicker(Context context) {
        super(context);
    }

    @Override
    public RealCarDatePicker withType(String type) {
        super.withType(type);
        return this;
    }

    @Override
    public RealCarDatePicker withLeftText(String text) {
        super.withLeftText(text);
        return this;
    }

    @Override
    public RealCarDatePicker withRightText(String text) {
        super.withRightText(text);
        return this;
    }

    @Override
    public RealCarDatePicker withPickedDate(long date) {
        super.withPickedDate(date);
        return this;
    }

    /**
     * start and end go to the parent unchanged; any checks on them are the parent's.
     */
    @Override
    public RealCarDatePicker withPickedRange(Calendar start, Calendar end) {
        super.withPickedRange(start, end);
        return this;
    }

    @Override
    public RealCarDatePicker withDatePickedListener(OnDatePickedListener listener) {
        super.withDatePickedListener(listener);
        return this;
    }
}
