/*
 * Robolectric tests drive FCBaseTimeSelectDialog through its year wheel and sure button, then read
 * back what the finish listener receives. Each test builds a dialog capped at 2020 with newDialog
 * and may narrow the range. pickThirdYear then registers a listener, shows the dialog, moves the
 * year wheel to index 2 and clicks sure. It returns the year, month and day that the listener got.
 */
package com.lanvitor.fengche.lib.baseview.widget.wheelview;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.app.Application;

import com.lanvitor.fengche.lib.baseview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The year-month dialog: turning the year wheel resets the month to January; sure reports both. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FCBaseTimeSelectDialogTest {

    @Test
    public void aNewYearStartsAtJanuaryAndSureReportsIt() {
        FCBaseTimeSelectDialog dialog = newDialog();

        // the years run from the newest down: index 2 is 2018
        assertArrayEquals(new int[]{2018, 1, 1}, pickThirdYear(dialog));
    }

    @Test
    public void theMinimumYearStartsAtTheMinimumMonth() {
        FCBaseTimeSelectDialog dialog = newDialog();
        // The minimum is May 2018, and the August 2019 date set next lies inside that range, so
        // the month expected after switching to 2018 comes from the minimum and not from the
        // August set here.
        dialog.setMinValues(2018, 5);
        dialog.setDate(2019, 8);

        // index 2 is 2018, the earliest year, whose months start at May
        assertArrayEquals(new int[]{2018, 5, 1}, pickThirdYear(dialog));
    }

    private static FCBaseTimeSelectDialog newDialog() {
        FCBaseTimeSelectDialog dialog = new FCBaseTimeSelectDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.setMaxYear(2020);
        return dialog;
    }

    private static int[] pickThirdYear(FCBaseTimeSelectDialog dialog) {
        // The anonymous listener writes into this array, so it has to be effectively final; if
        // sure never calls back it stays {0, 0, 0} and the assertion fails.
        final int[] picked = new int[3];
        dialog.setBirthdayListener(new FCBaseTimeSelectDialog.OnFinishListener() {
            @Override
            public void onClick(int year, int month, int day) {
                picked[0] = year;
                picked[1] = month;
                picked[2] = day;
            }
        });
        dialog.show();
        ((WheelView) dialog.findViewById(R.id.baseview_wv_story_year)).setCurrentItem(2);
        dialog.findViewById(R.id.baseview_tv_story_dialog_time_sure).performClick();
        return picked;
    }
}
