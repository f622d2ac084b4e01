/*
 * Starts LoginTransitionActivity through actionStart with a phone, a prompt and a number. It then
 * checks the grouped phone and the prompt text, and that the visible submit button finishes the
 * screen with RESULT_OK.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTransitionActivityTest {

    @Test
    public void showsThePhoneAndErrorAndSubmitAnswersOk() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginTransitionActivity.actionStart(caller, "13812345678", "密码错误", 7);
        // actionStart only starts the screen; the test builds it from the intent the caller
        // recorded.
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();

        ActivityController<LoginTransitionActivity> controller = Robolectric.buildActivity(LoginTransitionActivity.class, started).setup();
        LoginTransitionActivity activity = controller.get();
        // Worked: "13812345678" is shown as "138 1234 5678".
        assertEquals("138 1234 5678", ((TextView) activity.findViewById(R.id.phone_txt)).getText().toString());
        assertEquals("密码错误", ((TextView) activity.findViewById(R.id.prompt_txt)).getText().toString());

        // The button must be on screen, since performClick alone would also work on a hidden view.
        assertTrue(activity.findViewById(R.id.submitButton).getGlobalVisibleRect(new Rect()));
        activity.findViewById(R.id.submitButton).performClick();
        // The click both finishes the screen and sets RESULT_OK for the caller.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }
}
