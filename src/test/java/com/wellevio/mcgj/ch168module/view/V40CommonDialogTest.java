/*
 * Checks the shared DialogManager queue with V40CommonDialog. Queued dialogs show highest priority
 * first, and the next one shows once the visible one closes. A higher one added later displaces a
 * showing dialog without removing it from the queue. DialogManager is a singleton, so tearDown
 * clears it to keep one test's queue out of the next.
 */
package com.wellevio.mcgj.ch168module.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogManager;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogParam;
import com.wellevio.mcgj.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V40CommonDialogTest {

    @After
    public void tearDown() {
        DialogManager.getInstance().clear();
    }

    /** As the home page queues its notice: the higher one shows first, the next after it closes. */
    @Test
    public void theDialogManagerShowsQueuedNoticesOneAfterAnother() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each button listener only dismisses the dialog it receives.
        V40CommonDialog low = new V40CommonDialog(activity, R.style.dialog, "low", (d, which) -> d.dismiss(), V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
        V40CommonDialog high = new V40CommonDialog(activity, R.style.dialog, "high", (d, which) -> d.dismiss(), V40CommonDialog.DIALOG_TYPE_TWOBUTTON);
        DialogManager.getInstance().add(new DialogParam.Builder().dialog(low).priority(1).build());
        DialogManager.getInstance().add(new DialogParam.Builder().dialog(high).priority(2).build());

        DialogManager.getInstance().show();
        // The main looper is idled so that any display work posted by show runs before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(high.isShowing());
        assertFalse(low.isShowing());

        // btn2 is pressed on the two-button dialog. After it closes, the low-priority dialog is
        // showing and one entry is left in the queue.
        high.findViewById(R.id.btn2).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(high.isShowing());
        assertTrue(low.isShowing());
        assertEquals(1, DialogManager.getInstance().getSize());
    }

    @Test
    public void aNoticeCrowdedOutByAHigherOneStaysQueued() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        V40CommonDialog low = new V40CommonDialog(activity, R.style.dialog, "low", (d, which) -> d.dismiss(), V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
        DialogManager.getInstance().add(new DialogParam.Builder().dialog(low).priority(1).build());
        DialogManager.getInstance().show();
        ShadowLooper.idleMainLooper();

        V40CommonDialog high = new V40CommonDialog(activity, R.style.dialog, "high", (d, which) -> d.dismiss(), V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
        DialogManager.getInstance().add(new DialogParam.Builder().dialog(high).priority(2).build());
        DialogManager.getInstance().show();
        ShadowLooper.idleMainLooper();

        assertTrue(high.isShowing());
        assertFalse(low.isShowing());
        // The displaced low dialog is hidden but stays queued alongside the high one, so the size
        // is 2.
        assertEquals(2, DialogManager.getInstance().getSize());
    }
}
