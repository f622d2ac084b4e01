/*
 * Robolectric test of the shared two-button dialog: it builds the dialog with a content text and a
 * callback that records each choice, names both buttons, and shows it. The test then checks the
 * texts it displays and presses each button in turn. The submit button reports true and leaves the
 * dialog open, while cancel reports false and closes it.
 */
package com.wellevio.mcgj.android.sdk.uikit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevio.mcgj.android.sdk.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McgjCommonDialogTest {

    @Test
    public void twoButtonDialogShowsItsTextsAndReportsTheChoice() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<Boolean> choices = new ArrayList<>();
        // Each press appends the callback's confirm flag, so the list holds the choices in the
        // order they were made.
        McgjCommonDialog dialog = new McgjCommonDialog(activity, 0, "确认删除自定义客户来源", (d, confirm) -> choices.add(confirm));
        dialog.setPositiveButton("删除").setNegativeButton("取消");
        dialog.show();
        // Idling the main looper lets any work posted by show() run before the views are read.
        ShadowLooper.idleMainLooper();

        assertEquals("确认删除自定义客户来源", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // No title was passed, so "提示" is the dialog's own title.
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("删除", ((TextView) dialog.findViewById(R.id.submit)).getText().toString());
        // With two buttons the dialog hides the lv_dialog_style2 layout.
        assertEquals(View.GONE, dialog.findViewById(R.id.lv_dialog_style2).getVisibility());

        dialog.findViewById(R.id.submit).performClick();
        // Submit reports the choice but does not dismiss the dialog by itself.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // Two presses give two recorded choices: true from submit, then false from cancel.
        assertEquals(2, choices.size());
        assertTrue(choices.get(0));
        assertFalse(choices.get(1));
    }
}
