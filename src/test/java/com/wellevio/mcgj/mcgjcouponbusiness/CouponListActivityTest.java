/*
 * Exercises the coupon screens under Robolectric. The first test answers /coupon/list with one
 * coupon from a local test server, fires the couponlist route from a bare activity, and builds the
 * list screen from the intent that route produced. It then checks the row's texts and layout, and
 * checks that the data button passes the coupon id on. The second test fills the create form with
 * a lone decimal point as face value and expects preview to start nothing.
 */
package com.wellevio.mcgj.mcgjcouponbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.IntellijCall;
import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric applies a shadow only to instrumented classes, so the package holding the shadowed
 * class is listed for instrumentation as well.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CouponListActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The home page's coupon entry (its router couponlist, called as the home page calls it) lists the coupons the server answers in its room; a coupon's data button opens its data. */
    @Test
    public void theHomePagesCouponEntryListsTheServersCoupons() throws Exception {
        // A single page (next_page 0, total 1) holding one coupon; its id 7 returns at the end as
        // the extra checked after the tap.
        try (McgjTestServer server = new McgjTestServer().answer("/coupon/list", "{\"check_jump_url\":\"\","
                + "\"pages\":{\"cur_page\":1,\"next_page\":0,\"total\":1},\"list\":[{\"id\":\"7\",\"title\":\"到店礼\",\"money\":\"50\","
                + "\"amount\":\"100\",\"receive\":\"3\",\"activity_date\":\"2020.01.01-2020.02.01\",\"content\":\"全部车型\"}]}")) {
            // A plain activity stands in as the launcher, so the route's start request is recorded
            // by its shadow.
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            IntellijCall.create("mcgj://open/couponlist?title=优惠券")[0].put("url", "").call(home);
            // Robolectric records the intent without starting the screen, so the list is built by
            // hand from this same intent to keep its extras.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(CouponListActivity.class.getName(), started.getComponent().getClassName());

            CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class, started).setup().get();
            RecyclerView coupons = (RecyclerView) list.findViewById(R.id.recycler_view);
            // The list fills only after the network answer, so the test polls until a first row
            // with its title view is bound.
            McgjTestServer.waitFor(() -> coupons.getChildCount() > 0 && coupons.getChildAt(0).findViewById(R.id.tv_title) != null);
            View row = coupons.getChildAt(0);
            assertEquals("到店礼", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("50", ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
            assertEquals("全部车型", ((TextView) row.findViewById(R.id.id_tv_car_type)).getText().toString());
            // The received count 3 is shown after the 领取: prefix.
            assertEquals("领取: 3", ((TextView) row.findViewById(R.id.tv_used_count)).getText().toString());
            // the coupon lies in the list's room, its data button with a size a person can tap
            View dataButton = row.findViewById(R.id.tv_view_data);
            // A row shorter than the list and ending inside it is shown whole, and the button must
            // have a non-zero height.
            assertTrue(coupons.getHeight() > row.getHeight() && row.getBottom() <= coupons.getHeight() && dataButton.getHeight() > 0);

            dataButton.performClick();
            Intent data = shadowOf(list).getNextStartedActivity();
            assertEquals(CouponDataActivity.class.getName(), data.getComponent().getClassName());
            assertEquals("7", data.getStringExtra("coupon_id"));
        }
    }

    /** A face value of only a decimal point is refused like an empty one when previewing; the form stays open. */
    @Test
    public void aLoneDecimalPointAsFaceValueIsRefused() {
        CouponCreateActivity create = Robolectric.buildActivity(CouponCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_coupon_title)).setText("到店礼");
        ((EditText) create.findViewById(R.id.et_coupon_amount)).setText("100");
        ((EditText) create.findViewById(R.id.et_coupon_money)).setText(".");
        create.findViewById(R.id.tv_preview).performClick();

        // No started activity means preview was refused and the form stayed open.
        assertNull(shadowOf(create).getNextStartedActivity());
    }
}
