/*
 * Checks that formatPhotoDate turns a moment in milliseconds into its year-month-day text.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class TimeUtilsTest {

    @Test
    public void formatsTheDayAsThePickersShowIt() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds left over from now.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 5, 23, 59);
        assertEquals("2024-03-05", TimeUtils.formatPhotoDate(calendar.getTimeInMillis()));
    }
}
