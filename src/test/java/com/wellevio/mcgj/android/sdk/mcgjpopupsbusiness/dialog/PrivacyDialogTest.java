/*
 * Shows a PrivacyDialog on a plain activity and checks its texts. It also checks that each button
 * reports through OnCloseListener: cancel gives false and submit gives true, in click order.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.wellevio.mcgj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyDialogTest {

    @Test
    public void showsTheAgreementAndReportsTheUsersChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The list records every callback in order, so both the count and which button gave which
        // value can be checked.
        final List<Boolean> choices = new ArrayList<>();
        PrivacyDialog dialog = new PrivacyDialog(activity, R.style.dialog, "", new PrivacyDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog d, boolean confirm) {
                choices.add(confirm);
            }
        });
        dialog.setCancelable(false);
        dialog.show();

        assertTrue(dialog.isShowing());
        TextView haveRead = dialog.findViewById(R.id.id_have_read);
        // The "have read" line must mention 隐私政策.
        assertTrue(haveRead.getText().toString().contains("隐私政策"));
        // The body text must equal the popups_privacy_content string resource exactly.
        assertEquals(activity.getString(R.string.popups_privacy_content),
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        // Both buttons are clicked on the same dialog, and the listener fires for each, giving
        // [false, true].
        dialog.findViewById(R.id.cancel).performClick();
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(2, choices.size());
        assertFalse(choices.get(0));
        assertTrue(choices.get(1));
    }
}
