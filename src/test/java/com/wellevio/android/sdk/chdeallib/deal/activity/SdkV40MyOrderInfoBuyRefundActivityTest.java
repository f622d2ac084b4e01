/*
 * Each test opens a refund form from the order page through OrderPage.open, using a handler name.
 * It fills the form's list rows, taps a row's button, and then checks through OrderPage.submit
 * which fields reached the path. A new refund picks its reason on a separate reason screen, whose
 * result is delivered by hand. The edit form first loads the refund asked for from the refund-info
 * path, which is answered before the form opens. Rows are found by list position, so these tests
 * depend on the forms' row order.
 */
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A buyer's refund, as the order's page (RealCarWebViewActivity) opens it: 退款申请 sent, 修改退款申请 sent or taken back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class SdkV40MyOrderInfoBuyRefundActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);
    // Holds only the order id, which comes back as the id field on every path these tests check.
    private static final String ORDER = "{\"orderId\":\"O100\"}";

    @Test
    public void theRefundAskedForIsSentWithTheReasonPickedAndTheMoneyTyped() throws Exception {
        ActivityController<SdkV40MyOrderInfoBuyRefundActivity> refund =
                OrderPage.open("askMoneyBack", ORDER, SdkV40MyOrderInfoBuyRefundActivity.class);
        ListView form = refund.get().findViewById(R.id.list1);

        // In the new refund's list, row 1 is the reason, row 2 the money, row 3 the words and row
        // 4 the submit button.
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
        // The loaded answer fills row 1 with the reason and row 2 with the money.
        assertEquals("不想买了", ((TextView) form.getChildAt(1).findViewById(R.id.itemContent)).getText().toString());
        assertEquals("2000", ((TextView) form.getChildAt(2).findViewById(R.id.itemContent)).getText().toString());

        type(form.getChildAt(2), "1800");
        // Only the money is typed, yet the loaded reason is sent along with it.
        submit(edit.get(), form.getChildAt(4), "/penny/refundEdit", "修改成功", "id", "O100", "money", "1800", "reason", "不想买了");
    }

    @Test
    public void theRefundIsTakenBackToGoOnWithTheDeal() throws Exception {
        ActivityController<SdkV40MyOrderInfoBuyRefundEditActivity> edit = editFromOrderPage();
        // Row 5 holds the take-back button. editFromOrderPage has already waited for more than
        // five rows, so this row exists.
        View takeBack = ((ListView) edit.get().findViewById(R.id.list1)).getChildAt(5);
        assertEquals("取消退款，继续交易", ((TextView) takeBack.findViewById(R.id.itemButton)).getText().toString());
        submit(edit.get(), takeBack, "/penny/refundCancel", "已取消退款", "id", "O100");
    }

    /** 修改退款申请 from the order's page, with the refund asked for (不想买了, 2000) come from the server. */
    private ActivityController<SdkV40MyOrderInfoBuyRefundEditActivity> editFromOrderPage() throws Exception {
        // Answered before open, so the form finds it on its first load.
        deal.server.answerBody("/penny/refundInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"reason\":\"不想买了\","
                + "\"money\":\"2000\",\"content\":\"\"}}");
        ActivityController<SdkV40MyOrderInfoBuyRefundEditActivity> edit =
                OrderPage.open("updateAskBackMoney", ORDER, SdkV40MyOrderInfoBuyRefundEditActivity.class);
        ListView form = edit.get().findViewById(R.id.list1);
        // Waits until row 5 exists, the last row any of these tests reaches.
        waitFor(() -> form.getChildCount() > 5);
        return edit;
    }

    /** Taps the form's reason row, picks the reason on the screen it opens, and comes back to the form. */
    private static void pickReason(ActivityController<? extends Activity> form, ListView list, String reason) {
        View row = list.getChildAt(1);
        onScreen(row);
        list.performItemClick(row, 1, 1);
        // The reason row must start the picker for a result. The intent is kept to pair the result
        // when it is delivered back.
        Intent opened = shadowOf(form.get()).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(SdkV40MyOrderInfoBuyRefundReasonActivity.class, opened).setup().visible().get();
        ListView reasons = picker.findViewById(R.id.list1);
        // Only laid-out children are searched, so a reason scrolled off the list is never tapped
        // and the isFinishing check below fails.
        for (int i = 0; i < reasons.getChildCount(); i++) {
            View choice = reasons.getChildAt(i);
            if (reason.equals(((TextView) choice.findViewById(R.id.itemContent)).getText().toString())) {
                onScreen(choice);
                reasons.performItemClick(choice, i, i);
            }
        }
        assertTrue(picker.isFinishing());
        // The form is paused around receiveResult, because Android delivers results to an activity
        // that is not resumed. The looper then runs whatever resuming posted.
        form.pause();
        shadowOf(form.get()).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        form.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reason, ((TextView) list.getChildAt(1).findViewById(R.id.itemContent)).getText().toString());
    }

    // Taps the row's field before setting its text, as a person would focus it first.
    private static void type(View row, String text) {
        EditText field = row.findViewById(R.id.itemContent);
        tap(field);
        field.setText(text);
    }

    /** Taps the row's button (OrderPage.submit). */
    private void submit(Activity screen, View row, String path, String word, String... sent) throws Exception {
        OrderPage.submit(deal.server, screen, row.findViewById(R.id.itemButton), path, word, sent);
    }
}
