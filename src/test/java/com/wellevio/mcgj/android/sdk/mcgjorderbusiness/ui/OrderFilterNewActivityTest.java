/*
 * Exercises the order list's filter screen against a local test server. The list's filter button
 * starts OrderFilterNewActivity for a result, and that screen fills its type chips from
 * /order/orderTypeList. Taps pick or unpick chips. Submitting returns an OrderListReqBean, which
 * the list sends as orderTypes on /order/orderListPro and counts in a red badge. The helpers
 * openFilter, submit, chip and tap keep this order of steps and settle the main looper after every
 * tap.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.ui;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListReqBean;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/** 订单台账's 筛选 as its list (OrderListNewActivity) opens it: the order types from the server, picked and reset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h800dp")
public class OrderFilterNewActivityTest {

    /**
     * Two order types in the server's list shape. The second test appends a third by replacing
     * "]", so this string must hold exactly one closing bracket.
     */
    private static final String TYPES = "{\"list\":[{\"name\":\"线上订单\",\"orderType\":\"2\"},{\"name\":\"线下订单\",\"orderType\":\"3\"}]}";

    @Test
    public void aTypePickedIsSentAndCountedAndResetClearsIt() throws Exception {
        // try-with-resources keeps the server up for the whole test and closes it after. The order
        // list endpoint answers one empty page with nextPage 0.
        try (McgjTestServer server = new McgjTestServer().answer("/order/orderTypeList", TYPES)
                .answer("/order/orderListPro", "{\"nextPage\":0,\"list\":[]}")) {
            OrderListNewActivity list = Robolectric.buildActivity(OrderListNewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), OrderListNewActivity.class)).setup().get();
            // The badge belongs to the list screen. It is looked up once and read again after each
            // submit.
            View badge = list.findViewById(R.id.rbt_red_point);

            OrderFilterNewActivity filter = openFilter(list, server);
            assertEquals("线上订单", chip(filter, 0).getText().toString());
            assertEquals("线下订单", chip(filter, 1).getText().toString());
            // Both chips must pass Room.hasRoom before any of them is tapped.
            assertTrue(Room.hasRoom(chip(filter, 0)) && Room.hasRoom(chip(filter, 1)));
            // Picks 线下订单, whose orderType is "3".
            tap(chip(filter, 1));
            // The picked colour. The unpicked colour 0xFF1B1C33 is asserted after reset below.
            assertEquals(0xFF0055FF, chip(filter, 1).getCurrentTextColor());

            submit(list, filter, server);
            // Worked: only the chip with orderType "3" is picked, so the request field orderTypes
            // is "3" and the badge shows "1", the count of picked types.
            assertEquals("3", server.field("/order/orderListPro", "orderTypes"));
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals("1", ((TextView) badge).getText().toString());

            // Reopening shows the earlier pick carried back into the filter: chip 1 is still in
            // the picked colour.
            filter = openFilter(list, server);
            assertEquals(0xFF0055FF, chip(filter, 1).getCurrentTextColor());
            tap(filter.findViewById(R.id.rbt_reset));
            assertEquals(0xFF1B1C33, chip(filter, 1).getCurrentTextColor());
            submit(list, filter, server);
            // After reset nothing is picked. The orderTypes field is left out of the request
            // altogether, and the badge is hidden.
            assertFalse(server.sent.get("/order/orderListPro").contains("orderTypes"));
            assertEquals(View.GONE, badge.getVisibility());
        }
    }

    @Test
    public void typesPickedAreJoinedAndATypeTappedAgainIsDropped() throws Exception {
        // Appends 物流订单 with orderType "4" as a third chip.
        try (McgjTestServer server = new McgjTestServer().answer("/order/orderTypeList",
                TYPES.replace("]", ",{\"name\":\"物流订单\",\"orderType\":\"4\"}]"))) {
            OrderListNewActivity list = Robolectric.buildActivity(OrderListNewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), OrderListNewActivity.class)).setup().get();
            OrderFilterNewActivity filter = openFilter(list, server);
            // Taps 0, 1 and 2 pick "2", "3" and "4". Tapping 0 again drops "2", leaving "3" and
            // "4" in the order they were picked.
            for (int position : new int[]{0, 1, 2, 0}) {
                tap(chip(filter, position));
            }
            // This test reads the result straight from the filter's shadow and never hands it to
            // the list.
            tap(filter.findViewById(R.id.rbt_submit));

            assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
            OrderListReqBean picked = (OrderListReqBean) shadowOf(filter).getResultIntent().getSerializableExtra("reqBean");
            // Worked: the picks are joined with a comma and no spaces, giving "3,4". The list form
            // holds the same two values in the same order.
            assertEquals("3,4", picked.getOrderTypes());
            assertEquals(Arrays.asList("3", "4"), picked.getOrderTypeList());
        }
    }

    /** Taps 筛选 on the list and opens the screen it starts, once its order types have come. */
    private static OrderFilterNewActivity openFilter(OrderListNewActivity list, McgjTestServer server) throws Exception {
        tap(list.findViewById(R.id.iv_filter));
        // getNextStartedActivityForResult takes the start off the queue, so each openFilter call
        // sees the filter the latest tap started.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(OrderFilterNewActivity.class.getName(), started.intent.getComponent().getClassName());
        OrderFilterNewActivity filter = Robolectric.buildActivity(OrderFilterNewActivity.class, started.intent).setup().get();
        RecyclerView types = filter.findViewById(R.id.rv_type);
        // Chips appear only after the type list request returns, so the wait is on the
        // RecyclerView having children.
        waitFor(() -> types.getChildCount() > 0);
        // Each open must have asked the server for the types.
        assertTrue(server.paths.contains("/order/orderTypeList"));
        return filter;
    }

    /** Taps 确定 and hands what the filter gives back to the list, which asks for its orders again. */
    private static void submit(OrderListNewActivity list, OrderFilterNewActivity filter, McgjTestServer server) throws Exception {
        // The request count is taken before submit, so the wait below looks only at later
        // requests. Otherwise the list's first /order/orderListPro load would satisfy it at once.
        int asked = server.paths.size();
        tap(filter.findViewById(R.id.rbt_submit));
        // Submitting must finish the filter screen.
        assertTrue(filter.isFinishing());
        // Separately built activities do not pass results to each other under Robolectric. The
        // filter's own result code and intent are therefore handed to the list with receiveResult.
        shadowOf(list).receiveResult(new Intent(list, OrderFilterNewActivity.class), shadowOf(filter).getResultCode(),
                shadowOf(filter).getResultIntent());
        waitFor(() -> server.paths.subList(asked, server.paths.size()).contains("/order/orderListPro"));
    }

    /** The order type's chip at that place, as the list shows it now. */
    private static TextView chip(OrderFilterNewActivity filter, int position) {
        // findViewByPosition gives null for a position that is not laid out, so this is only valid
        // after openFilter's wait.
        return (TextView) ((RecyclerView) filter.findViewById(R.id.rv_type)).getLayoutManager().findViewByPosition(position);
    }

    /** A person's tap, and the screen settled after it (a chip picked fades to its new colour). */
    private static void tap(View view) {
        // A view that fails Room.hasRoom fails the test before it is clicked.
        assertTrue(Room.hasRoom(view));
        view.performClick();
        // Idling the main looper for a second runs the work the click posted, including the chip's
        // colour fade, so colours read after a tap are final.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
