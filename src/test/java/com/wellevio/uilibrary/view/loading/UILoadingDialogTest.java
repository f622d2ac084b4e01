/*
 * Shows UILoadingDialog on an activity and inspects the dialog through
 * ShadowDialog.getLatestDialog: its tv_content text and visibility, that hideLoading dismisses it,
 * and that a second show dismisses the first. showLoading and hideLoading are static, so each test
 * ends with hideLoading and leaves no dialog showing.
 */
package com.wellevio.uilibrary.view.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.wellevio.uilibrary.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UILoadingDialogTest {

    @Test
    public void showsItsTextOnTheActivityAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Type 2 with a message: the message appears in tv_content and is visible.
        UILoadingDialog.showLoading(activity, "2", "保存中", false);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.tv_content);
        assertEquals("保存中", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());

        // Dismisses the dialog taken from ShadowDialog, with no reference passed in.
        UILoadingDialog.hideLoading();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void typeOneWithoutMessageHidesTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Type 1 with a null message hides tv_content entirely (GONE, not just empty).
        UILoadingDialog.showLoading(activity, "1", null, true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_content).getVisibility());
        UILoadingDialog.hideLoading();
    }

    @Test
    public void aSecondShowClosesTheFirstDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UILoadingDialog.showLoading(activity, "1", "a", false);
        Dialog first = ShadowDialog.getLatestDialog();
        // The second call dismisses the dialog the first one opened before showing its own.
        UILoadingDialog.showLoading(activity, "1", "b", false);

        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        UILoadingDialog.hideLoading();
    }
}
