/*
 * Tests the seller's cancel-order and agree-refund forms, each opened through OrderPage.open with
 * the page's action name and its JSON. Each successful path checks the layout with seesTheForm,
 * requests a code with getsTheCode, types the code, then calls OrderPage.submit with the path, the
 * expected message and the field pairs. The third test covers submitting with no code, which
 * prompts in a dialog and sends nothing. It also covers a code the server refuses with code 500:
 * the server's msg is toasted and the form stays open with no result set.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.type;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The seller's two forms of an order that a code confirms, as the order's page (RealCarWebViewActivity) opens them:
 *  取消订单 (argreeCancelOrder) and 同意退款 (argreeBackAmount, SdkV40MyOrderInfoSellRefundAgreeActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class MyOrderInfoCancelActivityTest {

    // The cancel form shows the money, 3000, as both the deposit and the refund.
    private static final String CANCEL = "{\"orderId\":\"O100\",\"money\":\"3000\"}";

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theOrderIsCancelledWithTheCodeTyped() throws Exception {
        Activity cancel = OrderPage.open("argreeCancelOrder", CANCEL, MyOrderInfoCancelActivity.class).get();
        seesTheForm(cancel, "取消订单，系统将会把退款金额退还给买家", "3000", "3000", "取消订单");

        // The cancel code goes to /penny/sellCancelVerify, whose data must hold id O100 and type
        // 0.
        getsTheCode(cancel, "/penny/sellCancelVerify", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}", "id", "O100", "type", "0");
        type(cancel.getWindow().getDecorView(), R.id.code, "620814");
        OrderPage.submit(deal.server, cancel, cancel.findViewById(R.id.checkCode), "/penny/sellCancel", "订单已取消",
                "id", "O100", "verify", "620814");
    }

    @Test
    public void theRefundIsAgreedWithTheCodeTyped() throws Exception {
        // The refund form loads its amounts from this answer and shows them with 元: 3000元 and
        // 2000元.
        deal.server.answerBody("/penny/sellRefundInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"penny\":\"3000\",\"refund\":\"2000\"}}");
        Activity agree = OrderPage.open("argreeBackAmount", "{\"orderId\":\"O100\"}", SdkV40MyOrderInfoSellRefundAgreeActivity.class).get();
        // Content shows only once the refund info has loaded.
        waitFor(() -> agree.findViewById(R.id.layout_content).isShown());
        seesTheForm(agree, "同意退款，系统将会把退款金额退还给买家", "3000元", "2000元", "确认退款");
        // The description is plain text, not an editable field.
        assertFalse(agree.findViewById(R.id.itemContent).onCheckIsTextEditor());

        // The refund's code comes through /a_com.php with m myPayVerify and type 6, not through a
        // path of its own.
        getsTheCode(agree, "/a_com.php", "{\"s\":2,\"c\":\"验证码已发送\"}", "m", "myPayVerify", "type", "6");
        type(agree.getWindow().getDecorView(), R.id.code, "620814");
        OrderPage.submit(deal.server, agree, agree.findViewById(R.id.checkCode), "/penny/sellArgeeRefund", "已同意退款",
                "id", "O100", "refund", "2000", "verify", "620814");
    }

    @Test
    public void noCodeIsAskedForAndACodeTheServerRefusesKeepsTheOrder() throws Exception {
        Activity cancel = OrderPage.open("argreeCancelOrder", CANCEL, MyOrderInfoCancelActivity.class).get();
        tap(cancel.findViewById(R.id.checkCode));
        ArrayList<View> asked = new ArrayList<>();
        // The prompt is searched for in the latest dialog's window, and exactly one view must hold
        // it.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(asked, "请输入短信验证码", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, asked.size());
        assertFalse(deal.server.paths.contains("/penny/sellCancel"));

        // The refusal is registered before the second tap, so that tap reaches the server and gets
        // code 500.
        deal.server.answerBody("/penny/sellCancel", "{\"code\":500,\"msg\":\"验证码错误\",\"data\":{}}");
        type(cancel.getWindow().getDecorView(), R.id.code, "000000");
        tap(cancel.findViewById(R.id.checkCode));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(cancel.isFinishing());
        // No result was set, so the code stays at the default, RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
    }

    /** The words, each label beside its amount, the code's field beside 获取验证码, the button across the window. */
    private static void seesTheForm(Activity form, String what, String penny, String refund, String button) {
        assertEquals(what, text(form, R.id.itemContent));
        besideOnOneRow(form, R.id.pennyText, "订金金额", R.id.penny, penny);
        besideOnOneRow(form, R.id.refundText, "退款金额", R.id.refund, refund);
        // The code field holds no text before typing, so its words are compared with "".
        besideOnOneRow(form, R.id.code, "", R.id.reGetCode, "获取验证码");
        assertEquals("输入短信验证码", ((TextView) form.findViewById(R.id.code)).getHint().toString());
        View submit = form.findViewById(R.id.checkCode);
        assertEquals(button, text(form, R.id.checkCode));
        // Integer arithmetic: a decor view 1080 wide gives 1080 * 9 / 10 = 972, so the button must
        // be wider than 972.
        assertTrue(hasRoom(submit) && submit.getWidth() > form.getWindow().getDecorView().getWidth() * 9 / 10);
    }

    // The left view must end at or before the point where the right one starts, and their vertical
    // centres must be within 2 pixels. For example, y 100 with height 40 and y 105 with height 30
    // both centre at 120.
    private static void besideOnOneRow(Activity form, int left, String leftWords, int right, String rightWords) {
        View a = form.findViewById(left);
        View b = form.findViewById(right);
        assertTrue(hasRoom(a) && hasRoom(b));
        assertEquals(leftWords, text(form, left));
        assertEquals(rightWords, text(form, right));
        int[] at = new int[2];
        int[] bt = new int[2];
        a.getLocationOnScreen(at);
        b.getLocationOnScreen(bt);
        assertTrue(at[0] + a.getWidth() <= bt[0]);
        assertEquals(at[1] + a.getHeight() / 2, bt[1] + b.getHeight() / 2, 2);
    }

    /** Taps 获取验证码: the fields named went to the path, and the button counts down the minute till the next. */
    private void getsTheCode(Activity form, String path, String answer, String... sent) throws Exception {
        deal.server.answerBody(path, answer);
        tap(form.findViewById(R.id.reGetCode));
        // The countdown text ends in 秒后可重新获取 once the code request has gone out.
        waitFor(() -> text(form, R.id.reGetCode).endsWith("秒后可重新获取"));
        assertTrue(text(form, R.id.reGetCode).endsWith("秒后可重新获取"));
        // sent alternates name and value, read two at a time. An odd count would index past the
        // end. Each value is compared with the data field recorded for path.
        for (int i = 0; i < sent.length; i += 2) {
            assertEquals(sent[i + 1], JSON.parseObject(deal.server.field(path, "data")).getString(sent[i]));
        }
    }

    // The view must be a TextView, or the cast fails.
    private static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}
