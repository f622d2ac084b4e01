/*
 * Drives the publish-find-car screen through Robolectric against set deal-server answers. Setup
 * answers the options and coupon list, opens the activity and waits for the urgent row, then each
 * test taps through one path. The coupon tests share openTheCouponPick and handBack.
 * openTheCouponPick builds ChooseCouponActivity from the intent the screen started for a result,
 * and handBack returns that activity's result to the screen. The pick must be opened before
 * handBack runs, because handBack takes the started intent that openTheCouponPick only peeked at.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import static android.os.Looper.getMainLooper;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.deal.activity.ChooseCouponActivity;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagFlowLayout;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * 发布寻车, opened as the my-services page opens it: the remark tags that the server offers show as chips over 备注,
 * the one tapped picked. Its 急寻 (a paid top place) ticked, its rules show with 我知道了 counting down; its coupon pick
 * hands the coupon tapped back to the fee, or, the coupon in use dropped, the fee stands.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class PublishFindCarActivityTest {

    // Each test sets its answers on this rule's server before buildActivity, so they are in place
    // for whatever the screen asks for while it opens.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    private PublishFindCarActivity publish;

    @Before
    public void openWithTheUrgentPlaceOffered() throws Exception {
        // The options offer the urgent place (isShowSticky 1) at stickyMoney 10, with two remark
        // tags and coupon 8 in use. Coupon 8 is row 0 of the coupon list below, and coupon 31 with
        // face 3 is row 1.
        deal.server.answerBody("/findCar/getOptions", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"isShowSticky\":\"1\","
                + "\"stickyMoney\":\"10\",\"content1\":\"置顶24小时\",\"remarkTags\":[\"有发票\",\"随车手续\"],\"coupon\":{\"id\":\"8\",\"surplus\":\"2\"}}}");
        deal.server.answerBody("/coupons/myShopCoupons", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[{\"id\":\"8\","
                + "\"name\":\"急寻抵扣券\",\"face\":\"2\",\"ruleDesc\":\"急寻可用\",\"isAble\":true},{\"id\":\"31\",\"name\":\"寻车返现券\","
                + "\"face\":\"3\",\"ruleDesc\":\"急寻可用\",\"effectiveTime\":\"2026.12.01-2026.12.31\",\"leftDay\":\"还剩13天\","
                + "\"isAble\":true}]}}");
        // setup() runs create, start and resume, and visible() attaches the window so views are
        // laid out and have nonzero sizes for the room checks.
        publish = Robolectric.buildActivity(PublishFindCarActivity.class, new Intent()).setup().visible().get();
        // quick_layout is the urgent row, so once it shows, the options answer has been applied.
        waitFor(() -> publish.findViewById(R.id.quick_layout).isShown());
    }

    @Test
    public void theRemarkTagTappedIsPicked() {
        TagFlowLayout tags = publish.findViewById(R.id.tag_flow_layout);
        // There is one child per remarkTags entry, so two here.
        assertEquals(2, tags.getChildCount());

        ViewGroup cell = (ViewGroup) tags.getChildAt(1);
        TextView chip = (TextView) cell.getChildAt(0);
        assertEquals("随车手续", chip.getText().toString());
        assertTrue(hasRoom(chip));
        // Clicking the cell, the layout's direct child, picks index 1, and the picked chip's text
        // turns dealsdk_blue_01.
        cell.performClick();
        assertEquals(1, tags.getSelectedList().size());
        assertTrue(tags.getSelectedList().contains(1));
        assertEquals(publish.getResources().getColor(R.color.dealsdk_blue_01), chip.getCurrentTextColor());
    }

    @Test
    public void theUrgentRulesCloseByTheirButtonOnceItHasCountedDown() {
        publish.findViewById(R.id.checked_quick_find_car_checkbox).performClick();
        // Running pending main-thread work lets the rules dialog opened by the tick come up before
        // getLatestDialog reads it.
        shadowOf(getMainLooper()).idle();
        Dialog rules = ShadowDialog.getLatestDialog();
        TextView ok = rules.findViewById(R.id.btn2);

        assertEquals("急寻置顶规则说明", ((TextView) rules.findViewById(R.id.title)).getText().toString());
        assertTrue(hasRoom(rules.findViewById(R.id.content)) && hasRoom(ok));
        // The button starts disabled. Five seconds of looper time runs the countdown out, after
        // which it reads 我知道了 and is enabled.
        assertFalse(ok.isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("我知道了", ok.getText().toString());
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertFalse(rules.isShowing());
    }

    @Test
    public void aCouponTappedComesOffTheUrgentFee() throws Exception {
        ChooseCouponActivity choose = openTheCouponPick();
        View card = coupon(choose, 1);
        // Row 1 is coupon 31, whose face is 3.
        assertEquals("3", ((TextView) card.findViewById(R.id.tv_dealsdk_choose_coupon_price)).getText().toString());

        card.performClick();
        // 100 ms of looper time lets the tap's delayed work run, so the pick has finished by the
        // time handBack checks it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        handBack(choose);

        // Worked number: the urgent fee of 10 less the coupon's face of 3 gives ¥ 7.0.
        assertEquals("- ¥ 3", ((TextView) publish.findViewById(R.id.tv_coupon_choose)).getText().toString());
        assertEquals("¥ 7.0", ((TextView) publish.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void theCouponInUseDroppedAndConfirmedLeavesTheFee() throws Exception {
        ChooseCouponActivity choose = openTheCouponPick();
        // Row 0 is coupon 8, the one in use, so tapping it drops it; leaving by the back mark then
        // asks to confirm that no coupon is used.
        coupon(choose, 0).performClick();
        choose.findViewById(R.id.left_back_iv).performClick();
        // The prompt's views are found under the pick's own decor view, so the prompt sits in the
        // pick's window.
        ViewGroup decor = (ViewGroup) choose.getWindow().getDecorView();
        TextView ask = decor.findViewById(R.id.tv_content);
        View confirm = decor.findViewById(R.id.tv_confirm);

        assertEquals("确定不使用任何优惠券吗？", ask.getText().toString());
        assertTrue(hasRoom(confirm) && hasRoom(decor.findViewById(R.id.tv_cancel)));
        confirm.performClick();
        handBack(choose);

        // With no coupon picked, the coupon row reads 暂无可用 and the price line reads 未使用 rather
        // than a fee.
        assertEquals("暂无可用", ((TextView) publish.findViewById(R.id.tv_coupon_choose)).getText().toString());
        assertEquals("未使用", ((TextView) publish.findViewById(R.id.tv_price)).getText().toString());
    }

    /** Ticks 急寻 (its rules seen before) and taps its coupon row: the pick opens with the coupons the server sends. */
    private ChooseCouponActivity openTheCouponPick() throws Exception {
        // commit() writes synchronously, so the flag is stored before the tick below reads it.
        publish.getSharedPreferences("findcar_publish", Context.MODE_PRIVATE).edit().putString("jixun_findcar", "1").commit();
        publish.findViewById(R.id.checked_quick_find_car_checkbox).performClick();
        publish.findViewById(R.id.rl_choose_coupon).performClick();
        shadowOf(getMainLooper()).idle();
        // peek leaves the started intent queued, so handBack can later take it with
        // getNextStartedActivityForResult.
        Intent pick = shadowOf(publish).peekNextStartedActivityForResult().intent;
        ChooseCouponActivity choose = Robolectric.buildActivity(ChooseCouponActivity.class, pick).setup().visible().get();
        RecyclerView list = choose.findViewById(R.id.recyclerView);
        // Both coupon rows must be laid out, the second with a height, before any card is tapped.
        waitFor(() -> list.getChildCount() == 2 && list.getChildAt(1).getHeight() > 0);
        return choose;
    }

    // Returns the tappable card of the given row and fails at once if that card lacks room on
    // screen.
    private static View coupon(ChooseCouponActivity choose, int row) {
        View card = ((RecyclerView) choose.findViewById(R.id.recyclerView)).getChildAt(row)
                .findViewById(R.id.rl_dealsdk_choose_coupon_total);
        assertTrue(hasRoom(card));
        return card;
    }

    // Asserts that the pick finished itself, then delivers its result code and intent to the
    // publish screen as an activity result. It idles the looper so the screen's reaction has run
    // before the assertions.
    private void handBack(ChooseCouponActivity choose) {
        assertTrue(choose.isFinishing());
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }
}
