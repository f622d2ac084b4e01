/*
 * Opens the invitation screen the way the service starts it, against a stubbed /agentCar/index
 * page with two invitees. One invitee has award status 2 and the other has status 3 plus a reason.
 * After the recycler view has laid out both rows, the test checks the first row's phone and money
 * fields and that its reason is not shown. It then checks that the second row shows its reason
 * text and has room for it.
 */
package com.wellevio.android.sdk.chdeallib.member;

import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 有奖邀请, opened as the my page opens it, lists the people invited with their awards, and why one got none. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class CarManagerActivityTest {

    // Stubs the deal server for each test; the /agentCar/index answer below is served through it.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theInvitedShowWithTheirAwardsAndTheReasonOfOneWithout() throws Exception {
        // The page has nextPage 0 and two entries. Only the second carries a reason field, which
        // is what the row checks tell apart.
        deal.server.answerBody("/agentCar/index", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"award_total\":\"200\",\"total\":2,"
                + "\"page\":1,\"nextPage\":0,\"list\":[{\"uname\":\"138****0000\",\"create_time\":\"2026-12-01\",\"award_price\":\"+200元\","
                + "\"award_name\":\"已发放\",\"award_status\":2},{\"uname\":\"139****1111\",\"create_time\":\"2026-12-02\","
                + "\"award_price\":\"0元\",\"award_name\":\"未发放\",\"award_status\":3,\"reason\":\"未开通会员\"}]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DealSdkActivityService.getInstance().startCarManagerActivity(from);
        // The service records the start on the plain activity; replaying that intent builds the
        // screen with the service's own extras.
        Intent opened = shadowOf(from).getNextStartedActivity();
        // visible() attaches the window, so the rows get real heights that the waits and room
        // checks depend on.
        CarManagerActivity invites = Robolectric.buildActivity(CarManagerActivity.class, opened).setup().visible().get();
        RecyclerView list = invites.findViewById(R.id.act_car_manager_recycler_view);

        // The list fills after the network answer. Waiting for a non-zero height on the second row
        // makes sure both rows are laid out before they are inspected.
        waitFor(() -> list.getChildCount() >= 2 && list.getChildAt(1).getHeight() > 0);

        View paid = list.getChildAt(0);
        View unpaid = list.getChildAt(1);
        assertEquals("138****0000", ((TextView) paid.findViewById(R.id.item_car_manager_phone_tv)).getText().toString());
        assertTrue(hasRoom(paid.findViewById(R.id.item_car_manager_money_tv)));
        // isShown is false if the view or any of its parents is not visible, so the paid row
        // passes however its reason view is hidden.
        assertFalse(paid.findViewById(R.id.item_car_manager_reason_tv).isShown());
        assertEquals("未开通会员", ((TextView) unpaid.findViewById(R.id.item_car_manager_reason_tv)).getText().toString());
        // The reason must take up space in the row, not only hold the right text.
        assertTrue(hasRoom(unpaid.findViewById(R.id.item_car_manager_reason_tv)));
    }
}
