/*
 * Robolectric tests of LoginActivity as the app reaches it. Before each test the privacy flag is
 * stored and McgjApplication.initNext runs, in that order. The tests check the login fields and
 * the pre-filled last phone number, the apply button's register form, the prompt when the password
 * is missing, a login reply without roles, and the update download. The two tests that talk to a
 * McgjTestServer switch Host to McgjHttpPlugins.YI_LU_BASE_URL for their run and put the previous
 * host back in finally, so later tests see the host they started with.
 */
package com.wellevio.mcgj.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.tower.Host;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** The login as the app reaches it: after the privacy dialog, with the app's setup done (as StartTest sets it up). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class LoginActivityTest {

    /**
     * Runs before each test, so every LoginActivity is built after the application's setup.
     */
    @Before
    public void appSetUp() {
        // The privacy flag is set before initNext, matching the order the app goes through once
        // its privacy dialog has been accepted.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
    }

    /**
     * Every test opens the login the same way, with a plain explicit intent and a full
     * create/start/resume.
     */
    private static LoginActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void theLoginShowsItsFieldsWithTheLastPhoneNumber() {
        // The last-used number lives in the "latest_phone_num" file under "uname". commit() writes
        // it synchronously, so it is there before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("latest_phone_num", 0).edit().putString("uname", "13800000000").commit();
        LoginActivity login = open();

        assertEquals("13800000000", ((EditText) login.findViewById(R.id.unameEdit)).getText().toString());
        assertEquals("请输入密码", ((EditText) login.findViewById(R.id.pwdEdit)).getHint().toString());
        assertEquals("登 录", ((TextView) login.findViewById(R.id.loginButton)).getText().toString());
        // Runs the pending layout pass; without it getGlobalVisibleRect could report the button as
        // off screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.findViewById(R.id.loginButton).getGlobalVisibleRect(new Rect()));
        assertEquals("忘记密码？", ((TextView) login.findViewById(R.id.forgetButton)).getText().toString());
    }

    /** The apply button opens the register form, a support screen on the title bar it shares with the modules' copies. */
    @Test
    public void theApplyButtonOpensTheRegisterForm() {
        LoginActivity login = open();
        login.findViewById(R.id.regButton).performClick();
        // The register form is built from the intent the apply button actually started, so the
        // extras it gets are the ones the login passes.
        Intent intent = shadowOf(login).getNextStartedActivity();
        Register1Activity register = Robolectric.buildActivity(Register1Activity.class, intent).setup().get();

        assertEquals("申请开通", ((TextView) register.findViewById(R.id.title)).getText().toString());
        assertEquals("输入手机号", ((EditText) register.findViewById(R.id.phoneEditText)).getHint().toString());
        // Layout has to run before the submit button's visibility on screen can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.findViewById(R.id.submitButton).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void withoutAPasswordItAsksForOne() {
        LoginActivity login = open();
        ((EditText) login.findViewById(R.id.unameEdit)).setText("13800000000");
        // With a phone number but an empty password field, the tap shows an alert instead of
        // sending a request.
        login.findViewById(R.id.loginButton).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入密码", shadowOf(dialog).getMessage().toString());
    }

    /** A login answer without a roles array still logs in: the account is kept and its status is asked for. */
    @Test
    public void aLoginAnswerWithoutRolesGoesOn() throws Exception {
        // The current host is saved so the finally block can restore it.
        String host = Host.INSTANCE.getServerHost();
        // The login reply carries error 0, uid and U, but no roles array.
        try (McgjTestServer server = new McgjTestServer().answerBody("/login/login", "{\"error\":0,\"uid\":\"7\",\"U\":\"u-7\"}")) {
            Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
            LoginActivity login = open();
            ((EditText) login.findViewById(R.id.unameEdit)).setText("13800000000");
            ((EditText) login.findViewById(R.id.pwdEdit)).setText("secret");
            login.findViewById(R.id.loginButton).performClick();

            // A request to /apply/get shows the login went on to ask for the account's status
            // instead of stopping at the missing roles.
            McgjTestServer.waitFor(() -> server.paths.contains("/apply/get"));
            // The U value from the reply is stored in the "user" preferences, which shows the
            // account was kept.
            assertEquals("u-7", login.getSharedPreferences("user", 0).getString("U", null));
        } finally {
            Host.INSTANCE.setServerHost(host);
        }
    }

    /** A newer version, once confirmed, is downloaded into the app's own cache and handed to the installer from there. */
    @Test
    public void theUpdateIsKeptInTheAppsOwnCache() throws Exception {
        String host = Host.INSTANCE.getServerHost();
        // /mcgj.apk answers with a tiny body, enough for a file to be written.
        try (McgjTestServer server = new McgjTestServer().answerBody("/mcgj.apk", "apk")) {
            // The version reply names version 2, type 0, a download URL on this same server, and
            // the text the update dialog shows.
            server.answer("/site/version", "{\"version\":2,\"type\":0,\"url\":\"" + server.url + "mcgj.apk\",\"content\":\"新版本\"}");
            Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
            LoginActivity login = open();
            // Polls until the latest alert is the update dialog, identified by its message, since
            // other dialogs may show first.
            McgjTestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            // The positive button confirms the update and starts the download.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            // peek does not consume the intent, so the following get can still take it once it
            // appears.
            McgjTestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            Intent install = shadowOf(login).getNextStartedActivity();
            // The installer gets a content: URI, not a file path.
            assertEquals("content", install.getData().getScheme());
            // The APK is written under the external cache directory at update/mcgj.apk.
            assertTrue(new File(login.getExternalCacheDir(), "update/mcgj.apk").isFile());
        } finally {
            Host.INSTANCE.setServerHost(host);
        }
    }
}
