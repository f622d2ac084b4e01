/*
 * Robolectric tests for a date range picker dialog, driven by clicking its confirm button, which
 * is found by its label. One case presets a range inside set bounds and checks that confirming
 * hands the listener all six values and closes the dialog. The other opens with no selection and
 * checks that confirming neither calls the listener nor closes the dialog.
 */
package com.lanvitor.datepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerDialogTest {

    /**
     * Searches the view tree depth-first for the first TextView whose text equals the given
     * string, and returns null when none matches.
     */
    private static TextView find(View view, String text) {
        // contentEquals compares directly against the view's CharSequence text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void confirmReportsTheChosenRangeWithMonthsFromOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bounds run from 2020-01-01 to 2021-12-31, with months counted from 1.
        DatePickerDialog dialog = DatePickerDialog.newInstance(activity, 2020, 1, 1, 2021, 12, 31);
        final int[] got = new int[6];
        dialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onSelectCompleted(int sy, int sm, int sd, int ey, int em, int ed) {
                got[0] = sy; got[1] = sm; got[2] = sd; got[3] = ey; got[4] = em; got[5] = ed;
            }
        });
        dialog.setSelectedDate(2020, 3, 5, 2020, 4, 9);
        dialog.show();

        find(dialog.getWindow().getDecorView(), "确定").performClick();

        // The values arrive exactly as set, so month 3 stays 3 and is not shifted to a zero-based
        // month.
        assertArrayEquals(new int[]{2020, 3, 5, 2020, 4, 9}, got);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmWithoutADayKeepsTheDialogOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerDialog dialog = DatePickerDialog.newInstance(activity);
        // Holds a reference that stays null unless the listener runs.
        final int[][] got = new int[1][];
        dialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onSelectCompleted(int sy, int sm, int sd, int ey, int em, int ed) {
                got[0] = new int[]{sy};
            }
        });
        dialog.show();

        find(dialog.getWindow().getDecorView(), "确定").performClick();

        assertNull(got[0]);
        assertTrue(dialog.isShowing());
    }
}
