/*
 * Opens the order screens against a local McgjTestServer that answers each path with canned JSON,
 * and waits for the replies to reach the views before asserting. The first test checks the car
 * block, the list and the hidden bottom bar. The second goes from the order route to the details
 * screen and then to its edit. The third opens the edit directly and checks that the submit
 * request keeps the loaded order's id and customer id.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.router.OrderProtocol;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderDetailsActivityTest {

    @Test
    public void opensTheOrderAndShowsItsCar() throws Exception {
        // Try-with-resources closes the server, so its answers end with the test. orderInfo has
        // two entries to match the adapter count checked below.
        try (McgjTestServer server = new McgjTestServer().answer("/order/order",
                "{\"orderId\":\"9\",\"title\":\"已预约\",\"carInfo\":{\"carModel\":\"2020款 1.5T 豪华型\",\"color\":\"白色\",\"VIN\":\"LSV123\"},"
                        + "\"orderInfo\":[{\"name\":\"订单号\",\"value\":\"O9\"},{\"name\":\"定金\",\"value\":\"-\"}],"
                        + "\"cusInfo\":[{\"name\":\"客户\",\"value\":\"王先生\"}]}")) {
            // ORDER_ID is the only extra given, and the screen requests order 9 with it.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                    .putExtra(OrderDetailsActivity.ORDER_ID, "9");
            OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
            TextView carName = activity.findViewById(R.id.car_name_tv);
            // Loading is asynchronous, so the test polls until the car model appears instead of
            // asserting right after setup.
            McgjTestServer.waitFor(() -> "2020款 1.5T 豪华型".contentEquals(carName.getText()));

            // server.paths records each requested path, proving the text came from the server's
            // answer.
            assertTrue(server.paths.contains("/order/order"));
            assertEquals("2020款 1.5T 豪华型", carName.getText().toString());
            assertEquals("白色", ((TextView) activity.findViewById(R.id.car_color_tv)).getText().toString());
            // The VIN label puts a prefix with a full-width colon before the raw VIN value.
            assertEquals("VIN：LSV123", ((TextView) activity.findViewById(R.id.car_vin_tv)).getText().toString());
            // Two orderInfo entries give two rows. cusInfo goes elsewhere and is not counted here.
            assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.order_info_recycler)).getAdapter().getItemCount());
            // The answer carries no titleType or isEdit, and for it the bottom bar is expected to
            // be hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
        }
    }

    /** An order of the store's own (CRM) list opens its details; 编辑, once the VIP check lets it, opens the order's edit with its id. */
    @Test
    public void editOpensTheOrdersEditWithItsId() throws Exception {
        // Two paths are answered here, the VIP check and the order. Its empty orderInfo and
        // cusInfo keep the screen to the car block and the title bar.
        try (McgjTestServer server = new McgjTestServer().answer("/user/userModelVipCheck", "{\"action_power\":1}")
                .answer("/order/order", "{\"orderId\":\"9\",\"title\":\"已预约\",\"titleType\":1,\"isEdit\":1,\"carInfo\":{\"carModel\":\"A4L\"},"
                        + "\"orderInfo\":[],\"cusInfo\":[]}")) {
            Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
            // The intent that jump starts for a result is fed to buildActivity, so the details
            // screen gets exactly the extras the route sets.
            OrderProtocol.jump(orders, "wellevio_saas_order", null, "9");
            // visible() attaches the window, which getGlobalVisibleRect and getWidth need in order
            // to report real layout.
            OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                    shadowOf(orders).getNextStartedActivityForResult().intent).setup().visible().get();
            TextView car = details.findViewById(R.id.car_name_tv);
            McgjTestServer.waitFor(() -> "A4L".contentEquals(car.getText()));
            View edit = details.findViewById(R.id.rightSecondImg);
            // A view that is only VISIBLE can still be zero-sized or outside the window. This
            // checks that the edit icon is really laid out on screen.
            assertTrue(edit.getGlobalVisibleRect(new Rect()) && edit.getWidth() > 0);
            edit.performClick();
            // The test polls with peek, which leaves the started intent queued for the get that
            // follows.
            McgjTestServer.waitFor(() -> shadowOf(details).peekNextStartedActivityForResult() != null);

            Intent open = shadowOf(details).getNextStartedActivityForResult().intent;
            assertEquals(OrderCreateActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(OrderCreateActivity.ORDER_STATE_RESERVE, open.getIntExtra(OrderCreateActivity.ORDER_STATE, 0));
            // ORDER_ID is read as an int extra, so the string id "9" from the route arrives as the
            // number 9.
            assertEquals(9, open.getIntExtra(OrderCreateActivity.ORDER_ID, 0));
        }
    }

    /** The edit of a booked order of a known customer sends the order back on 完成 still tied to that customer. */
    @Test
    public void editingAnOrderKeepsItsCustomer() throws Exception {
        // clearOrEditOrder fills the edit form, including customerId 77. editOrder answers with an
        // empty object, so the submit gets a reply.
        try (McgjTestServer server = new McgjTestServer().answer("/order/clearOrEditOrder", "{\"orderId\":\"901\",\"toDepot\":0,"
                + "\"carInfo\":{\"carModel\":\"2020款 A4L\",\"external\":\"白色\",\"trim\":\"黑色\",\"VIN\":\"LFV123\",\"isDepot\":1},"
                + "\"orderInfo\":{\"price\":\"300000\",\"subPrice\":\"5000\",\"isReplace\":1},"
                + "\"cusInfo\":{\"cusAccount\":\"张三\",\"cusPhone\":\"13800000000\",\"customerId\":\"77\"}}")
                .answer("/order/editOrder", "{}")) {
            Activity details = Robolectric.buildActivity(Activity.class).setup().get();
            // actionStart starts the edit for a result, and the recorded intent is replayed into a
            // built OrderCreateActivity.
            OrderCreateActivity.actionStart(details, OrderCreateActivity.ORDER_STATE_RESERVE, 901);
            OrderCreateActivity edit = Robolectric.buildActivity(OrderCreateActivity.class,
                    shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
            McgjTestServer.waitFor(() -> edit.findViewById(R.id.customer_name_txt) != null);
            assertEquals("张三", ((TextView) edit.findViewById(R.id.customer_name_txt)).getText().toString());

            Thread.sleep(1000); // (the screen drops a tap within a second of the last one as a repeat)
            edit.findViewById(R.id.order_submit_btn).performClick();
            // field reads one form parameter of the request that the server recorded for that
            // path.
            McgjTestServer.waitFor(() -> server.sent.containsKey("/order/editOrder"));
            assertEquals("901", server.field("/order/editOrder", "orderId"));
            // customerId 77 comes from cusInfo in the loaded order, so it must survive from load
            // to submit.
            assertEquals("77", server.field("/order/editOrder", "customerId"));
        }
    }
}
