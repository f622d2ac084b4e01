/*
 * Covers the password reset flow. FindPWDActivity.actionStart builds the intent from the phone and
 * the code, and the screen shows the phone grouped 3-4-4. Submit posts /login/updatePwd only when
 * both password fields match, and a server refusal keeps the screen open with a dialog. The last
 * test walks from the password login's forget button through InputPhoneForFindPwdActivity to the
 * safety check page, carrying the typed phone.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.McgjSafetyCheckWebActivity;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FindPWDActivityTest {

    /** Opened as the code check opens it: the phone shows, and only two equal passwords go to the server. */
    @Test
    public void showsThePhoneAndSendsOnlyEqualPasswords() throws Exception {
        try (McgjTestServer server = new McgjTestServer()) {
            Activity check = Robolectric.buildActivity(Activity.class).setup().get();
            // actionStart only starts the screen from the caller. The test builds that started
            // intent itself below.
            FindPWDActivity.actionStart(check, "13812345678", "1234", -1);
            FindPWDActivity screen = Robolectric.buildActivity(FindPWDActivity.class,
                    shadowOf(check).getNextStartedActivity()).setup().get();
            // Worked: "13812345678" is shown as "138 1234 5678".
            assertEquals("138 1234 5678", ((TextView) screen.findViewById(R.id.phone_txt)).getText().toString());

            ((TextView) screen.findViewById(R.id.password_01_edit)).setText("abc12345");
            ((TextView) screen.findViewById(R.id.password_02_edit)).setText("abc1234");
            // "abc12345" against "abc1234" do not match, so this click must send nothing.
            screen.findViewById(R.id.submitButton).performClick();
            ((TextView) screen.findViewById(R.id.password_02_edit)).setText("abc12345");
            // The two fields are now equal, so this click sends the request.
            screen.findViewById(R.id.submitButton).performClick();
            McgjTestServer.waitFor(() -> !server.paths.isEmpty());
            // Exactly one path was recorded, which also proves the mismatched click sent nothing.
            assertEquals("[/login/updatePwd]", server.paths.toString());
        }
    }

    /** A reset the server refuses (its error code with a msg) keeps the page and tells why, instead of 新密码设置成功. */
    @Test
    public void aRefusedResetKeepsThePage() throws Exception {
        // The refusal shape: a non-zero error with a msg.
        try (McgjTestServer server = new McgjTestServer()
                .answerBody("/login/updatePwd", "{\"error\":2,\"msg\":\"验证码已失效\"}")) {
            Activity check = Robolectric.buildActivity(Activity.class).setup().get();
            FindPWDActivity.actionStart(check, "13812345678", "1234", -1);
            FindPWDActivity screen = Robolectric.buildActivity(FindPWDActivity.class,
                    shadowOf(check).getNextStartedActivity()).setup().get();
            ((TextView) screen.findViewById(R.id.password_01_edit)).setText("abc12345");
            ((TextView) screen.findViewById(R.id.password_02_edit)).setText("abc12345");
            screen.findViewById(R.id.submitButton).performClick();
            // The wait ends on either outcome, finishing or a McgjCommonDialog, so the assertions
            // below decide which one happened.
            McgjTestServer.waitFor(() -> screen.isFinishing() || ShadowDialog.getLatestDialog() instanceof McgjCommonDialog);

            // The screen stays open and the refusal is shown in a dialog.
            assertFalse(screen.isFinishing());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** The password login's 忘记密码 opens the phone page, whose button takes the typed phone on to the safety check. */
    @Test
    public void theLoginsForgetTakesThePhoneOnToTheSafetyCheck() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(caller, "mcgj://open/pwdLogin");
        McgjLoginActivity login = Robolectric.buildActivity(McgjLoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.forgetButton).performClick();
        InputPhoneForFindPwdActivity phone = Robolectric.buildActivity(InputPhoneForFindPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((TextView) phone.findViewById(R.id.unameEdit)).setText("13812345678");
        // Idling runs any work the typing posted before the button is checked on screen.
        shadowOf(Looper.getMainLooper()).idle();
        View next = phone.findViewById(R.id.submitButton);
        // getGlobalVisibleRect is true only when the button is actually on screen, a check
        // performClick alone would not make.
        assertTrue(next.getGlobalVisibleRect(new Rect()));
        next.performClick();
        // The safety check page is started for a result and gets the phone under "phone_params".
        Intent check = shadowOf(phone).getNextStartedActivityForResult().intent;
        assertEquals(McgjSafetyCheckWebActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("13812345678", check.getStringExtra("phone_params"));
    }
}
