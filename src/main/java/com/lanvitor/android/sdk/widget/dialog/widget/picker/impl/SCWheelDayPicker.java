/*
 * Lists the days of a given year and month on the number wheel, narrowed to a day range. Each
 * change of year, month or range rebuilds the list through updateDays. The base keeps the picked
 * day, or moves it to the nearest valid one: switching from 31 January to April leaves 30 picked.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker.impl;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * A wheel of the days of its year and month (28 to 31 of them), within the range set.
 */
public class SCWheelDayPicker extends SCWheelPicker {

    private int mYear;
    private int mMonth;
    private int mMinDay = 1;
    private int mMaxDay = 31;

    public SCWheelDayPicker(Context context) {
        this(context, null);
    }

    public SCWheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        // Starts on the current year and month. Calendar months count from 0; the stored month
        // counts from 1.
        mYear = now.get(Calendar.YEAR);
        mMonth = now.get(Calendar.MONTH) + 1;
        updateDays();
    }

    public void setYear(int year) {
        mYear = year;
        updateDays();
    }

    public void setMonth(int month) {
        mMonth = month;
        updateDays();
    }

    public void setDayRange(int minDay, int maxDay) {
        mMinDay = minDay;
        mMaxDay = maxDay;
        updateDays();
    }

    public void setPickedDay(int day) {
        setPickedNumber(day);
    }

    public int getCurrentDay() {
        return getCurrentNumber();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Clears every field first, so that no field of the current date, such as a day of 31, is
        // carried into the month being measured.
        calendar.clear();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth - 1);
        // The real length of the month, for example 29 for February 2024 and 28 for February 2023.
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int max = Math.min(mMaxDay, daysInMonth);
        // The range end is capped at the month's length, and the start at that end, so the start
        // never passes the end. A range of 30..31 in February 2023 gives just 28.
        setNumberRange(Math.min(mMinDay, max), max, "%02d");
    }
}
