/*
 * Exercises VerifyCodeActivity, the code entry used to find the pay password. It is reached either
 * from CheckPayPwdDialog's 忘记密码 link or started directly by actionStart with TYPE_FIND_PAYPWD.
 * Each test scripts /a_com.php, builds the entry screen from the recorded intent, and counts the
 * server's requested paths to know when each request has gone out. When the code is asked for
 * again, a safety check (SafetyCheckWebActivity) returns token, session id and sig as its result,
 * and the next code request must carry all three.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.utils.pay.CheckPayPwdDialog;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

/** The pay password's 忘记密码 opens the code entry, whose six boxes show the digits typed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class VerifyCodeActivityTest {

    // Gives each test the deal server it scripts and reads back.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theCodeSentByForgetPasswordIsTypedIntoItsBoxes() throws Exception {
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"c\":\"\",\"l\":{\"t\":\"0\",\"phone\":\"13800000000\"}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Both flags are passed as true, and the dialog must then show the forget link.
        CheckPayPwdDialog pay = new CheckPayPwdDialog(from, true, true);
        pay.show();
        // Idles the main looper so the dialog is laid out before the link's room is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View forget = pay.findViewById(R.id.tv_forget_pwd);
        assertTrue(hasRoom(forget));
        forget.performClick();
        // The link starts the code entry only after some work, so the test polls for a started
        // intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent opened = shadowOf(from).getNextStartedActivity();
        VerifyCodeActivity entry = Robolectric.buildActivity(VerifyCodeActivity.class, opened).setup().visible().get();
        TextView prompt = entry.findViewById(R.id.prompt_txt);
        // The prompt takes this text once the code request has been answered.
        waitFor(() -> prompt.getText().toString().equals("验证码已通过短信发送至"));

        ViewGroup code = entry.findViewById(R.id.verify_code_view);
        // The code view holds the row of boxes first and one field second; digits typed into the
        // field show in the boxes.
        ViewGroup boxes = (ViewGroup) code.getChildAt(0);
        EditText field = (EditText) code.getChildAt(1);
        assertTrue(hasRoom(field));
        field.setText("2581");

        for (int i = 0; i < 6; i++) {
            assertTrue(hasRoom(boxes.getChildAt(i)));
            // Worked case: 2581 fills boxes 0 to 3 with 2, 5, 8 and 1, while boxes 4 and 5 stay
            // empty.
            assertEquals(i < 4 ? "2581".substring(i, i + 1) : "", ((TextView) boxes.getChildAt(i)).getText().toString());
        }
        assertTrue(hasRoom(entry.findViewById(R.id.left_back_iv)));
    }

    @Test
    public void theCodeAskedForAgainAfterTheSafetyCheckCarriesItsCredentials() throws Exception {
        // This answer is given to every /a_com.php call in the test.
        deal.server.answerBody("/a_com.php", "{\"s\":0,\"c\":\"发送失败\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The null and empty arguments are passed as they stand; the entry is built from the
        // intent that actionStart recorded.
        VerifyCodeActivity.actionStart(from, VerifyCodeActivity.TYPE_FIND_PAYPWD, null, null, null, "13800000000", "", 1);
        VerifyCodeActivity entry = Robolectric.buildActivity(VerifyCodeActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The first code request goes out when the entry opens.
        waitFor(() -> deal.server.paths.size() == 1);

        // Tapping the code text starts the safety check; the test does not run it but answers with
        // RESULT_OK and the three credentials.
        entry.findViewById(R.id.verify_code_txt).performClick();
        Intent passed = new Intent().putExtra(SafetyCheckWebActivity.TOKEN_PARAMS, "tk")
                .putExtra(SafetyCheckWebActivity.SESSION_ID_PARAMS, "sid").putExtra(SafetyCheckWebActivity.SIG_PARAMS, "sg");
        shadowOf(entry).receiveResult(shadowOf(entry).getNextStartedActivity(), Activity.RESULT_OK, passed);
        // The result leads to a second request to the same path.
        waitFor(() -> deal.server.paths.size() == 2);

        String asked = deal.server.sent.get("/a_com.php");
        // sent keeps the last body posted to the path, so the credentials must be in the second
        // request.
        assertTrue(asked.contains("\"token\":\"tk\"") && asked.contains("\"sessionid\":\"sid\"") && asked.contains("\"sig\":\"sg\""));
    }

    @Test
    public void theSlideCheckHandsItsCredentialsBackToTheCodeEntry() throws Exception {
        deal.server.answerBody("/a_com.php", "{\"s\":0,\"c\":\"发送失败\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyCodeActivity.actionStart(from, VerifyCodeActivity.TYPE_FIND_PAYPWD, null, null, null, "13800000000", "", 1);
        VerifyCodeActivity entry = Robolectric.buildActivity(VerifyCodeActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> deal.server.paths.size() == 1);

        // Rescripted so that the next code request is answered with the slide page's URL and its
        // keys, which opens the check.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"c\":\"\",\"l\":{\"t\":1,\"url\":\"http://127.0.0.1/slide.html\",\"appkey\":\"k\",\"scene\":\"s\",\"token\":\"t\"}}");
        entry.findViewById(R.id.verify_code_txt).performClick();
        ShadowActivity.IntentForResult started = shadowOf(entry).getNextStartedActivityForResult();
        // The check is built from the intent the entry started for a result; the wait below is for
        // the second code request.
        SafetyCheckWebActivity check = Robolectric.buildActivity(SafetyCheckWebActivity.class, started.intent).setup().get();
        waitFor(() -> deal.server.paths.size() == 2);
        // Takes the object the page registered under __jsbridge_native and calls its send method
        // by reflection, as the page's script would, with setYzForApp and the three credentials.
        Object bridge = shadowOf((WebView) check.findViewById(R.id.webView)).getJavascriptInterface("__jsbridge_native");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        // The object's class need not be public, so the method is made accessible before invoke.
        send.setAccessible(true);
        send.invoke(bridge, "setYzForApp", "{\"token\":\"tk\",\"sessionid\":\"sid\",\"sig\":\"sg\"}", "");
        waitFor(check::isFinishing);

        // The check's own result code and intent are handed to the entry, as Android would hand
        // them.
        shadowOf(entry).receiveResult(started.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        // Two more requests follow the result; the last body posted must be the
        // ForgetSafePwdVerify call carrying sig.
        waitFor(() -> deal.server.paths.size() == 4);
        String asked = deal.server.sent.get("/a_com.php");
        assertTrue(asked.contains("ForgetSafePwdVerify") && asked.contains("\"sig\":\"sg\""));
    }
}
