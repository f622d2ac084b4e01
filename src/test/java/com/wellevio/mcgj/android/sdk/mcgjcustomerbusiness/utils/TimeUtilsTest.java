/*
 * Checks the date helpers that turn day strings into milliseconds or server seconds and back,
 * including what they return for text that is no day.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class TimeUtilsTest {

    @Test
    public void serverSecondsAndDaysRoundTrip() {
        long millis = TimeUtils.formatStringDate("2021-3-1");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        assertEquals(2021, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, calendar.get(Calendar.MONTH));
        // The round trip through seconds loses nothing here because the day starts on a whole
        // second, and the result prints zero-padded.
        assertEquals("2021-03-01", TimeUtils.formatPhotoDate(TimeUtils.phpTimestampToJavaTimestamp(TimeUtils.javaTimestampToPhpTimestamp(millis))));
        assertEquals(millis / 1000, TimeUtils.getStringToPhpTimestamp("2021-03-01"));
    }

    @Test
    public void monthBoundsCoverTheWholeMonth() {
        long first = TimeUtils.getCurrentMonthFirstDayTime(2020, 2);
        long last = TimeUtils.getCurrentMonthLastDayTime(2020, 2);
        // Month 2 is February, and 2020 is a leap year, so the bounds span 29 days less one
        // second: 29 × 86400 − 1 = 2505599 seconds.
        assertEquals(29L * 24 * 3600 - 1, last - first);
        assertEquals("2020-02-01", TimeUtils.formatPhotoDate(first * 1000));
        assertEquals("2020-02-29", TimeUtils.formatPhotoDate(last * 1000));
    }

    @Test
    public void textThatIsNoDayGivesZero() {
        // Unparseable text and null give 0 rather than throwing.
        assertEquals(0, TimeUtils.formatStringDate("not a day"));
        assertEquals(0, TimeUtils.getStringToPhpTimestamp(null));
        assertEquals(0, TimeUtils.getSecondTimestampTwo(null));
    }
}
