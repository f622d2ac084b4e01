/*
 * Drives MemberPayActivity against Ch168TestNet, which records each request map and answers by its
 * "m". Each test starts the activity as a caller would, through actionStart, builds it from the
 * intent that call fired, and idles the main looper so the queued answer is delivered before any
 * view is read. The tests cover the amount, balance and payment-way rows, the submit button for a
 * small shortfall, and the pay-ok screen started on resume.
 */
package com.wellevio.mcgj.ch168module.activity.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.Ch168TestNet;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.paybag.activity.pay.CommonPayOKActivity;
import com.wellevio.paybag.common.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberPayActivityTest {

    @Test
    public void aMembershipPaymentShowsTheAmountTheBalanceAndTheOfferedWays() {
        // The answer puts a pay of 100 against a balance of 20, so the balance falls short, and
        // "wxpay" "0" turns the WeChat row off.
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("TryUserPayBalance", "{\"s\":2,\"pay\":\"100\",\"balance\":\"20\",\"alipay\":\"1\",\"wxpay\":\"0\",\"bank\":\"1\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // FROM_MEMBER with "3" leads to a request whose "type" is "3", as asserted below.
        MemberPayActivity.actionStart(caller, MemberPayActivity.FROM_MEMBER, "3", 7);
        // getNextStartedActivity returns the intent that actionStart fired, so the activity sees
        // the extras its own starter sets.
        MemberPayActivity activity = Robolectric.buildActivity(MemberPayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Ch168TestNet posts answers to the main looper, so without this idle the views would
        // still show their state from before the answer.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("my", net.last().get("c"));
        assertEquals("3", net.last().get("type"));
        assertEquals("100", ((TextView) activity.findViewById(R.id.pay)).getText().toString());
        // The balance is shown with the 元 suffix added to the raw "20".
        assertEquals("20元", ((TextView) activity.findViewById(R.id.balance)).getText().toString());
        assertEquals("余额不足", ((TextView) activity.findViewById(R.id.warnningText)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_alipay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_weixin).getVisibility());
    }
    @Test
    public void aBalanceShortByLessThanOneYuanHidesTheSubmitButton() {
        // FROM_LOGISTICS is answered by "logisticsPayBalance". Here 10.50 against 10.20 leaves the
        // balance short by 0.30, which is under one yuan.
        Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("logisticsPayBalance", "{\"s\":2,\"pay\":\"10.50\",\"balance\":\"10.20\",\"alipay\":\"1\",\"wxpay\":\"1\",\"bank\":\"1\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MemberPayActivity.actionStart(caller, MemberPayActivity.FROM_LOGISTICS, "8", 7);
        MemberPayActivity activity = Robolectric.buildActivity(MemberPayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("余额不足", ((TextView) activity.findViewById(R.id.warnningText)).getText().toString());
        // Even with the shortfall warning shown, the submit button is hidden in this case.
        assertEquals(View.GONE, activity.findViewById(R.id.submitButton).getVisibility());
    }

    @Test
    public void aWeChatMembershipPaymentDoesNotSayADepositIsHeld() {
        Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("TryUserPayBalance", "{\"s\":2,\"pay\":\"100\",\"balance\":\"200\",\"alipay\":\"1\",\"wxpay\":\"1\",\"bank\":\"1\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MemberPayActivity.actionStart(caller, MemberPayActivity.FROM_MEMBER, "3", 7);
        ActivityController<MemberPayActivity> controller = Robolectric.buildActivity(MemberPayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The WeChat pay code is set to 0 before pause and resume. That resume is what leads the
        // activity to start the pay-ok screen checked below.
        Constant.setWxPayCodeBail(0);
        controller.pause().resume();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CommonPayOKActivity.class.getName(), next.getComponent().getClassName());
        // With the balance of 200 covering the pay of 100, the pay-ok screen gets an empty remark,
        // not a deposit note.
        assertEquals("", next.getStringExtra("reMark"));
    }
}
