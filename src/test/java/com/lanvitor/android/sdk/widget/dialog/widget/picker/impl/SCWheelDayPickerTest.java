/*
 * Robolectric tests for the wheel date pickers. The day wheel rebuilds its list of days whenever
 * the year, the month or a day range changes, and it moves the picked day into that list. The year
 * wheel can pick a year from code without firing its selection listener.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SCWheelDayPickerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theDaysFollowTheMonthAndKeepThePickedDayWithinIt() {
        SCWheelDayPicker picker = new SCWheelDayPicker(context);
        picker.setYear(2024);
        picker.setMonth(1);
        // Day 31 is picked while the month is still January.
        picker.setPickedDay(31);

        picker.setMonth(2);

        // February 2024 is a leap month, so the list holds 29 days and the picked 31 drops to 29.
        // Switching the year to 2023 then drops it again, to 28.
        assertEquals(29, picker.getData().size());
        assertEquals(29, picker.getCurrentDay());
        picker.setYear(2023);
        assertEquals(28, picker.getCurrentDay());
    }

    @Test
    public void aRangeLimitsTheDaysAndAPickOutsideItGoesToTheNearestEnd() {
        SCWheelDayPicker picker = new SCWheelDayPicker(context);
        picker.setYear(2024);
        picker.setMonth(4);
        picker.setDayRange(10, 31);

        assertEquals("10", picker.getData().get(0).getCode());
        // The range asks for days 10 through 31 of April, but the wheel holds 21 entries, so the
        // upper end is cut to April's day 30.
        assertEquals(21, picker.getData().size());
        picker.setPickedDay(3);
        // Day 3 lies below the range, so the pick moves up to its lower end, 10.
        assertEquals(10, picker.getCurrentDay());
    }

    @Test
    public void aPickFromCodeDoesNotCallTheListener() {
        SCWheelYearPicker picker = new SCWheelYearPicker(context);
        // A one-element array lets the lambda count calls, because a captured local must be
        // effectively final.
        final int[] calls = {0};
        picker.setOnItemSelectedListener((p, data, position) -> calls[0]++);
        picker.setYearRange(2000, 2030);
        picker.setPickedYear(2020);
        assertEquals(2020, picker.getCurrentYear());
        assertEquals(0, calls[0]);
    }
}
