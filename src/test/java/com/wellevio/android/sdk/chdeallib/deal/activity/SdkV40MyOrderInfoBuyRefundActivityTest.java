package com.wellevio.android.sdk.chdeallib.deal.activity;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.onScreen;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

/** A buyer's refund, as the order's page (RealCarWebViewActivity) opens it: 退款申请 sent, 修改退款申请 sent or taken back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class SdkV40MyOrderInfoBuyRefundActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theRefundAskedForIsSentWithTheReasonPickedAndTheMoneyTyped() throws Exception {
        ActivityController<SdkV40MyOrderInfoBuyRefundActivity> refund =
                fromOrderPage("askMoneyBack", SdkV40MyOrderInfoBuyRefundActivity.class);
        ListView form = refund.get().findViewById(R.id.list1);

        pickReason(refund, form, "卖家车源已不在");
        type(form.getChildAt(2), "1500");
        type(form.getChildAt(3), "车已卖给别人");
        submit(refund.get(), form.getChildAt(4), "/penny/applyRefund", "退款申请已提交",
                "id", "O100", "reason", "卖家车源已不在", "money", "1500", "content", "车已卖给别人");
    }

    @Test
    public void theRefundAskedForShowsAndItsChangedMoneyIsSent() throws Exception {
        ActivityController<SdkV40MyOrderInfoBuyRefundEditActivity> edit = editFromOrderPage();
        ListView form = edit.get().findViewById(R.id.list1);
        assertEquals("不想买了", ((TextView) form.getChildAt(1).findViewById(R.id.itemContent)).getText().toString());
        assertEquals("2000", ((TextView) form.getChildAt(2).findViewById(R.id.itemContent)).getText().toString());

        type(form.getChildAt(2), "1800");
        submit(edit.get(), form.getChildAt(4), "/penny/refundEdit", "修改成功", "id", "O100", "money", "1800", "reason", "不想买了");
    }

    @Test
    public void theRefundIsTakenBackToGoOnWithTheDeal() throws Exception {
        ActivityController<SdkV40MyOrderInfoBuyRefundEditActivity> edit = editFromOrderPage();
        View takeBack = ((ListView) edit.get().findViewById(R.id.list1)).getChildAt(5);
        assertEquals("取消退款，继续交易", ((TextView) takeBack.findViewById(R.id.itemButton)).getText().toString());
        submit(edit.get(), takeBack, "/penny/refundCancel", "已取消退款", "id", "O100");
    }

    /** 修改退款申请 from the order's page, with the refund asked for (不想买了, 2000) come from the server. */
    private ActivityController<SdkV40MyOrderInfoBuyRefundEditActivity> editFromOrderPage() throws Exception {
        deal.server.answerBody("/penny/refundInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"reason\":\"不想买了\","
                + "\"money\":\"2000\",\"content\":\"\"}}");
        ActivityController<SdkV40MyOrderInfoBuyRefundEditActivity> edit =
                fromOrderPage("updateAskBackMoney", SdkV40MyOrderInfoBuyRefundEditActivity.class);
        ListView form = edit.get().findViewById(R.id.list1);
        waitFor(() -> form.getChildCount() > 5);
        return edit;
    }

    /** The order's page, asked by its script to open a screen (as the page's buttons do: the refund, 设置支付密码), and that screen. */
    static <T extends Activity> ActivityController<T> fromOrderPage(String handler, Class<T> screen) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealCarWebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:8080/order/detail?id=O100");
        RealCarWebViewActivity page = Robolectric.buildActivity(RealCarWebViewActivity.class, intent).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("__jsbridge_native");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handler, "{\"orderId\":\"O100\"}", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().visible();
    }

    /** Taps the form's reason row, picks the reason on the screen it opens, and comes back to the form. */
    private static void pickReason(ActivityController<? extends Activity> form, ListView list, String reason) {
        View row = list.getChildAt(1);
        onScreen(row);
        list.performItemClick(row, 1, 1);
        Intent opened = shadowOf(form.get()).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(SdkV40MyOrderInfoBuyRefundReasonActivity.class, opened).setup().visible().get();
        ListView reasons = picker.findViewById(R.id.list1);
        for (int i = 0; i < reasons.getChildCount(); i++) {
            View choice = reasons.getChildAt(i);
            if (reason.equals(((TextView) choice.findViewById(R.id.itemContent)).getText().toString())) {
                onScreen(choice);
                reasons.performItemClick(choice, i, i);
            }
        }
        assertTrue(picker.isFinishing());
        form.pause();
        shadowOf(form.get()).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        form.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reason, ((TextView) list.getChildAt(1).findViewById(R.id.itemContent)).getText().toString());
    }

    private static void type(View row, String text) {
        EditText field = row.findViewById(R.id.itemContent);
        tap(field);
        field.setText(text);
    }

    /** Taps the row's button: the fields named went to the path with the values given, the server's word shows, and a
     *  moment after the screen closes, handing the order's page its OK. */
    private void submit(Activity screen, View row, String path, String word, String... sent) throws Exception {
        deal.server.answerBody(path, "{\"code\":200,\"msg\":\"" + word + "\",\"data\":{}}");
        tap(row.findViewById(R.id.itemButton));
        waitFor(() -> word.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject fields = JSON.parseObject(deal.server.field(path, "data"));
        for (int i = 0; i < sent.length; i += 2) {
            assertEquals(sent[i + 1], fields.getString(sent[i]));
        }
    }
}
