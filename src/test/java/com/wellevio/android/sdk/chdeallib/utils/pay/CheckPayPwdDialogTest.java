/*
 * Shows the pay password dialog on a fresh activity and types digits by clicking the keyboard
 * view's children. The success listener stores what it receives in paid. One test expects six
 * typed digits to be passed on as they are. The other types 12345, clicks the child at index 11,
 * then types 56, and expects no password at all.
 */
package com.wellevio.android.sdk.chdeallib.utils.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.PwdKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckPayPwdDialogTest {

    /**
     * One slot written by the success listener; it stays null until a password is accepted. JUnit
     * makes a new instance for each test, so the slot starts empty every time.
     */
    private final String[] paid = new String[1];

    private PwdKeyboardView showDialog() throws InterruptedException {
        // Entries less than 500 ms apart are ignored as a double tap: keep the tests apart.
        Thread.sleep(600);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckPayPwdDialog dialog = new CheckPayPwdDialog(activity, true, true);
        dialog.setmOnPaySuccessListener(pwd -> paid[0] = pwd);
        dialog.show();
        return dialog.findViewById(R.id.key_board);
    }

    private static void type(PwdKeyboardView keyboard, String digits) {
        for (char digit : digits.toCharArray()) {
            // Maps a digit to the keyboard child index. Digits 1 to 9 map to 0 to 8, so '5' gives
            // 4, and '0' maps to 10, skipping index 9.
            int index = digit == '0' ? 10 : digit - '1';
            ((ViewGroup) keyboard).getChildAt(index).performClick();
        }
    }

    @Test
    public void sixDigitsTypedOnThePadAreHandedOnAsThePassword() throws InterruptedException {
        type(showDialog(), "258147");
        assertEquals("258147", paid[0]);
    }

    @Test
    public void aRepeatedOrRunningPasswordIsRefused() throws InterruptedException {
        PwdKeyboardView keyboard = showDialog();
        type(keyboard, "12345");
        ((ViewGroup) keyboard).getChildAt(11).performClick();
        type(keyboard, "56");
        // Null means the listener was never called for this entry.
        assertNull(paid[0]);
    }
}
