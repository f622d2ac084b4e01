/*
 * Drives the cancel-order dialog through its two buttons and checks what its listener receives:
 * the confirm flag and the reason text, which show() captures into fields.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonCancelOrderDialogTest {
    /**
     * These hold the last values passed to the dialog's listener. Boolean stays null until a
     * button reports, so assertTrue or assertFalse would fail on unboxing if no callback came.
     */
    private Boolean confirmed;
    private String reason;

    private CommonCancelOrderDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonCancelOrderDialog dialog = new CommonCancelOrderDialog(activity, android.R.style.Theme_Dialog, "",
                (d, confirm, r) -> {
                    confirmed = confirm;
                    reason = r;
                });
        dialog.show();
        return dialog;
    }

    @Test
    public void submitReportsTheTypedReason() {
        // The typed reason has leading and trailing spaces, and the listener is expected to
        // receive it trimmed.
        CommonCancelOrderDialog dialog = show();
        ((EditText) dialog.findViewById(R.id.cancel_reason_edit)).setText("  客户改约  ");
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(confirmed);
        assertEquals("客户改约", reason);
        assertTrue("the listener decides when it closes", dialog.isShowing());
    }

    @Test
    public void cancelReportsNoConfirmation() {
        CommonCancelOrderDialog dialog = show();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(confirmed);
        // Cancel reports an empty reason, not null, when nothing was typed.
        assertEquals("", reason);
    }
}
