/*
 * Follows the forgot-password path from SetPayPwdEnterActivity. 忘记密码 is tapped, answer is given
 * for VerifyCodeActivity, and the intent the enter screen then starts builds
 * FindPayPwdInfoNumberActivity. There a 17-character ID number is submitted without reaching the
 * server, then an 18-character one is sent. The screen then finishes and opens SetPayPwdActivity
 * in its ForgetSafePwdEditSafePwd mode. One /a_com.php answer serves the single request the test
 * allows.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.answer;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.type;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;

/** 找回支付密码, opened by 设置支付密码's 忘记密码 once the code is checked: the ID number typed goes to the deal server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class FindPayPwdInfoNumberActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theIdNumberIsSentAndANewPasswordIsAskedFor() throws Exception {
        // s is 2 and l.t is "0"; this one answer is registered for every /a_com.php request.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"c\":\"\",\"l\":{\"t\":\"0\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPayPwdEnterActivity.class)
                .putExtra("phone", "13800000000");
        SetPayPwdEnterActivity enter = Robolectric.buildActivity(SetPayPwdEnterActivity.class, intent).setup().visible().get();
        tap(enter.findViewById(R.id.rl_forget));
        answer(enter, VerifyCodeActivity.class, null);
        FindPayPwdInfoNumberActivity find = Robolectric.buildActivity(FindPayPwdInfoNumberActivity.class,
                shadowOf(enter).getNextStartedActivity()).setup().visible().get();

        View form = find.getWindow().getDecorView();
        ArrayList<View> name = new ArrayList<>();
        // The search matches any view whose text contains the words, ignoring case; only the first
        // match is checked.
        form.findViewsWithText(name, "身份证号", View.FIND_VIEWS_WITH_TEXT);
        EditText number = find.findViewById(R.id.edt_number);
        assertTrue(hasRoom(name.get(0)) && hasRoom(number));
        assertEquals("请输入身份证号", number.getHint().toString());
        type(form, R.id.edt_number, "11010519491231002");
        tap(find.findViewById(R.id.btn_summit)); // 17 characters: 确定 waits for the 18th

        type(form, R.id.edt_number, "11010519491231002X");
        tap(find.findViewById(R.id.btn_summit));
        // The screen finishes only after the server's answer, so the test polls.
        waitFor(find::isFinishing);
        JSONObject sent = JSON.parseObject(deal.server.field("/a_com.php", "data"));
        // m names the server method the number was sent to.
        assertEquals("ForgetSafePwdCheckCardNum", sent.getString("m"));
        assertEquals("11010519491231002X", sent.getString("cardNumber"));
        // Exactly one request proves that the 17-character attempt sent nothing.
        assertEquals(1, Collections.frequency(deal.server.paths, "/a_com.php"));
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(SetPayPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ForgetSafePwdEditSafePwd", next.getStringExtra(SetPayPwdActivity.ENTER_TYPE));
    }
}
