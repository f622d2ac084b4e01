/*
 * Drives the password-login screen under Robolectric and checks what it shows and how the
 * agreement checkbox gates a login. openThroughRouter starts a route from a blank caller activity,
 * takes the intent that call queued and builds the login activity from it. fill types the phone
 * and password and sets the agreement box. latestDialogContent drains the main looper before it
 * reads the newest dialog. Each dialog check reads ShadowDialog's latest dialog, so it must come
 * after the action that shows that dialog and after the looper has been idled.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.view.dialog.manager.LoginYieYiDialog;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McgjLoginActivityTest {

    /**
     * Asserts the routed intent names the login activity, so a wrong route fails here rather than
     * later on a missing view.
     */
    private McgjLoginActivity openThroughRouter(String route) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(caller, route);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(McgjLoginActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views exist and hold
        // their first state when the test reads them.
        return Robolectric.buildActivity(McgjLoginActivity.class, started).setup().get();
    }

    /**
     * Sets the two text fields and the agreement box directly, so no listener on the box has to
     * run first.
     */
    private void fill(McgjLoginActivity activity, String phone, String pwd, boolean agreed) {
        ((TextView) activity.findViewById(R.id.unameEdit)).setText(phone);
        ((TextView) activity.findViewById(R.id.pwdEdit)).setText(pwd);
        ((CheckBox) activity.findViewById(R.id.id_cb)).setChecked(agreed);
    }

    private String latestDialogContent() {
        // Dialogs may be shown through posted messages, so the queue is drained first; the
        // isShowing check keeps an older, dismissed dialog from passing.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void pwdLoginRouteOpensTheLoginScreenWithTheLastPhone() {
        // Seeds the preference the screen reads for the last phone; commit() writes synchronously,
        // so the value is in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("latest_phone_num", 0).edit()
                .putString("uname", "13812345678").commit();

        // showBack=1 is the query the back-arrow check below depends on.
        McgjLoginActivity activity = openThroughRouter("mcgj://open/pwdLogin?showBack=1");

        assertEquals("13812345678", ((TextView) activity.findViewById(R.id.unameEdit)).getText().toString());
        assertEquals("登 录", ((TextView) activity.findViewById(R.id.loginButton)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivBack).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.id_have_read)).getText().toString().contains("《隐私政策》"));
    }

    @Test
    public void untickedAgreementAsksFirstAndAgreeingTicksItAndGoesOn() {
        McgjLoginActivity activity = openThroughRouter("mcgj://open/pwdLogin");
        // "12345" is too short for a phone number, so once the agreement is accepted the login
        // stops at the phone check and sends nothing.
        fill(activity, "12345", "secret", false);

        activity.findViewById(R.id.loginButton).performClick();
        // The agreement dialog is shown on a posted message, so the looper is idled before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof LoginYieYiDialog);
        assertEquals("同意并继续", ((TextView) agreement.findViewById(R.id.btn2)).getText().toString());

        // btn2 is the agree button whose label was checked just above.
        agreement.findViewById(R.id.btn2).performClick();

        assertFalse(agreement.isShowing());
        assertTrue(((CheckBox) activity.findViewById(R.id.id_cb)).isChecked());
        // The phone-error dialog shows that agreeing ticks the box and then goes straight on into
        // the login's own checks.
        assertEquals("请输入正确的手机号", latestDialogContent());
    }

    @Test
    public void theKeyboardsEnterWithTheAgreementUntickedAsksFirstAndSendsNothing() throws Exception {
        // try-with-resources closes the test server at the end; server.paths records each path
        // requested while it is open.
        try (McgjTestServer server = new McgjTestServer()) {
            McgjLoginActivity activity = openThroughRouter("mcgj://open/pwdLogin");
            fill(activity, "13812345678", "secret", false);
            View pwd = activity.findViewById(R.id.pwdEdit);

            // A down and an up event together make one full Enter press on the password field.
            pwd.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            pwd.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            shadowOf(Looper.getMainLooper()).idle();

            Dialog agreement = ShadowDialog.getLatestDialog();
            assertTrue(agreement instanceof LoginYieYiDialog);
            assertTrue(agreement.isShowing());
            assertFalse(((CheckBox) activity.findViewById(R.id.id_cb)).isChecked());
            // The recorded paths are the failure message, so a stray request shows up by name.
            assertTrue(server.paths.toString(), server.paths.isEmpty());
        }
    }

    @Test
    public void cancellingTheAgreementLeavesItUnticked() {
        McgjLoginActivity activity = openThroughRouter("mcgj://open/pwdLogin");
        fill(activity, "13812345678", "secret", false);

        activity.findViewById(R.id.loginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // btn1 is the dialog's other button, the one that cancels.
        agreement.findViewById(R.id.btn1).performClick();

        assertFalse(agreement.isShowing());
        assertFalse(((CheckBox) activity.findViewById(R.id.id_cb)).isChecked());
    }
}
