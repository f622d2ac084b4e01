/*
 * Queues fake dialogs in the DialogManager singleton and checks the order in which it shows them.
 * FakeDialog keeps the show and dismiss listeners the manager installs and calls them from show1
 * and dismiss. That way, a dismiss made by the test moves the manager on to the next dialog. The
 * manager is shared across tests, so tearDown clears it after each one.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * The home page queues its pop-ups here: they show one at a time, highest priority first, and the
 * next follows when the user closes the current one.
 */
public class DialogManagerTest {

    /**
     * show1 and dismiss call the stored listeners, so they throw NullPointerException if called
     * before the manager has installed them.
     */
    static class FakeDialog implements DialogInterface {
        private OnDialogDismissListener dismissListener;
        private OnDialogShowListener showListener;
        boolean shown;
        /**
         * True by default; a test sets it false so the manager passes over this dialog.
         */
        boolean canShow = true;

        @Override
        public void setOnDismissListener(OnDialogDismissListener listener) {
            dismissListener = listener;
        }

        @Override
        public void setOnShowListener(OnDialogShowListener listener) {
            showListener = listener;
        }

        @Override
        public void show1() {
            shown = true;
            showListener.onShow();
        }

        @Override
        public void dismiss(boolean isCrowdOut) {
            shown = false;
            dismissListener.onDismiss(isCrowdOut);
        }

        @Override
        public boolean isCanShow() {
            return canShow;
        }
    }

    @After
    public void tearDown() {
        DialogManager.getInstance().clear();
    }

    /**
     * Wraps the dialog and its priority in a DialogParam. A higher number shows first, so priority
     * 2 comes before priority 1.
     */
    private static void add(FakeDialog dialog, int priority) {
        DialogManager.getInstance().add(new DialogParam.Builder().dialog(dialog).priority(priority).build());
    }

    @Test
    public void showsHighestPriorityFirstAndTheNextAfterTheUserClosesIt() {
        FakeDialog coupon = new FakeDialog();
        FakeDialog alert = new FakeDialog();
        add(coupon, 1);
        add(alert, 2);

        DialogManager.getInstance().show();
        assertTrue(alert.shown);
        assertFalse(coupon.shown);

        // false marks a normal close by the user rather than being pushed out by another dialog.
        alert.dismiss(false);
        assertTrue(coupon.shown);
        // After the alert is gone, the manager holds one entry: the coupon now on screen.
        assertEquals(1, DialogManager.getInstance().getSize());
    }

    @Test
    public void aDialogThatCannotShowIsSkipped() {
        FakeDialog hidden = new FakeDialog();
        hidden.canShow = false;
        FakeDialog other = new FakeDialog();
        // The hidden dialog has the highest priority, so only skipping it lets the lower one show.
        add(hidden, 5);
        add(other, 1);

        DialogManager.getInstance().show();

        assertFalse(hidden.shown);
        assertTrue(other.shown);
    }
}
