/*
 * Opens VehicleOrdersListActivity against a local test server answering /task/orderList and checks
 * what the list builds from the response. The title comes from the "title" extra. The first
 * adapter item is a header of type 1 that carries the server's total as 共N条订单, and the orders
 * follow it. The second test shows that a supply order's pay button starts DealSdkPayActivity with
 * that order's id.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeListMultiItemEntity;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VehicleOrdersListActivityTest {

    @Test
    public void opensWithItsTitleAndHeadsThePageWithTheOrderTotal() throws Exception {
        // The response's total is 2 but its list holds one order, so the header's count can only
        // come from total.
        try (McgjTestServer server = new McgjTestServer().answer("/task/orderList",
                "{\"total\":2,\"nextPage\":0,\"list\":[{\"orderType\":\"1\",\"customerName\":\"王先生\"}]}")) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleOrdersListActivity.class)
                    .putExtra("title", "本月成交订单").putExtra("sysuid", "U7");
            VehicleOrdersListActivity activity = Robolectric.buildActivity(VehicleOrdersListActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.base_recycler_view);
            // The adapter fills only after the request returns, so the wait is on a non-null,
            // non-empty adapter.
            McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

            // The title text is the "title" extra put on the intent.
            assertEquals("本月成交订单", ((TextView) activity.findViewById(R.id.tv_base_title_content)).getText().toString());
            assertTrue(server.paths.contains("/task/orderList"));
            com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
            // Position 0 holds the header item, marked by type 1.
            OrderTypeListMultiItemEntity header = (OrderTypeListMultiItemEntity) adapter.getData().get(0);
            assertEquals(1, header.getType());
            // Worked: "total":2 becomes "共2条订单", even though only one order arrived.
            assertEquals("共2条订单", header.getItemBean().getAllCount());
            // Two items: the header plus the single order.
            assertEquals(2, adapter.getData().size());
        }
    }

    /** The pay button of a supply (member service) order opens the payment for that order. */
    @Test
    public void theSupplyOrdersPayButtonOpensItsPayment() throws Exception {
        // orderType "ch168_hyfw_order" gives the row with bt_order_supply_order_pay. Its "id" of
        // "88" is what must reach the payment screen.
        try (McgjTestServer server = new McgjTestServer().answer("/task/orderList", "{\"total\":1,\"nextPage\":0,\"list\":"
                + "[{\"orderType\":\"ch168_hyfw_order\",\"id\":\"88\",\"optType\":\"1\",\"buttonStr\":\"去支付\"}]}")) {
            Utils.init(RuntimeEnvironment.getApplication());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleOrdersListActivity.class);
            VehicleOrdersListActivity activity = Robolectric.buildActivity(VehicleOrdersListActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.base_recycler_view);
            // Position 1, because position 0 is the header. The wait is for that row's view holder
            // to exist.
            McgjTestServer.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);

            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_order_supply_order_pay).performClick();
            // The payment screen is started for a result, so it is taken from the for-result
            // queue.
            Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(DealSdkPayActivity.class.getName(), pay.getComponent().getClassName());
            // The order's "id" from the response becomes the "id" extra of the payment intent.
            assertEquals("88", pay.getStringExtra("id"));
        }
    }
}
