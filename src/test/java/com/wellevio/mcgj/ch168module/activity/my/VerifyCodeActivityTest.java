/*
 * Drives the verification-code screen in its account-cancel mode from launch to result. The
 * launcher call builds the intent, the test replays it to create the screen, and a faked network
 * answers both server methods by name. The code request must go out when the screen starts. Typing
 * a full code must send the check call and finish the screen with that code as its OK result.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.view.VerifyCodeInputView;
import com.wellevio.mcgj.ch168module.Ch168TestNet;
import com.wellevio.mcgj.ch168module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyCodeActivityTest {

    @Test
    public void theCancelFlowSendsTheCodeAndReturnsTheCheckedOne() {
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("CancelUserVerify", "{\"s\":2,\"l\":\"\"}")
                .answer("CancelUserCheckVerify", "{\"s\":2,\"l\":\"\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // actionStart only records the launch on the caller's shadow. The intent it built is taken
        // back and fed to buildActivity, so the screen reads exactly the extras that actionStart
        // wrote.
        VerifyCodeActivity.actionStart(caller, VerifyCodeActivity.TYPE_CANCLE_INFO, null, null, null, "13800000000", "", 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        VerifyCodeActivity activity = Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
        // Network replies are delivered on the main looper, so the looper is drained before the
        // sent request and the prompt text are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("CancelUserVerify", net.last().get("m"));
        assertEquals("13800000000", net.last().get("phone"));
        assertEquals("验证码已通过短信发送至", ((TextView) activity.findViewById(R.id.prompt_txt)).getText().toString());

        VerifyCodeInputView codeView = activity.findViewById(R.id.verify_code_view);
        ((EditText) codeView.getChildAt(1)).setText("123456");
        // Child 1 of the input view is its EditText, and the six characters typed there go out as
        // the verify parameter. The looper is drained again so the check reply can set the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CancelUserCheckVerify", net.last().get("m"));
        assertEquals("123456", net.last().get("verify"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("123456", shadowOf(activity).getResultIntent().getStringExtra(VerifyCodeActivity.VERIFY_CODE_PARAMS));
    }
}
