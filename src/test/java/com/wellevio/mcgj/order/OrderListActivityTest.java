/*
 * Robolectric tests walk the order module's screens against a McgjTestServer that answers each
 * request path with the JSON given to answer. They check two things: what the screens show, and
 * what fields the app sent, which server.field reads back. Each test opens the server in
 * try-with-resources and calls app.useTestServer before any screen starts. Clicks that launch a
 * screen only record the intent, so each test takes it from getNextStartedActivityForResult and
 * builds the next activity itself. Requests finish asynchronously, so every check on loaded data
 * first waits with McgjTestServer.waitFor.
 */
package com.wellevio.mcgj.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class OrderListActivityTest {

    /**
     * Rule whose useTestServer points the app's requests at the test's server; each test calls it
     * right after opening that server.
     */
    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /**
     * The store's order module lists the orders the server answers; an order opens its details, with its car, its
     * order's and customer's rows in view and the title bar's 编辑 while the server lets it be edited, which opens the
     * order's edit with its id; once cancelled, the reloaded order shows no 编辑.
     */
    @Test
    public void listsTheOrdersAndAnOrderOpensItsDetailsEditableUntilCancelled() throws Exception {
        // Two paths are answered: the list call with one order, and the detail call with an
        // editable order (isEdit 1) that has a car and one row each of order and customer info.
        try (McgjTestServer server = new McgjTestServer().answer("/order/orderListApi", "{\"total\":1,\"nextPage\":0,\"list\":["
                + "{\"businessType\":1,\"168_orderId\":\"901\",\"status\":\"已签约\",\"carModel\":\"A4L\",\"VIN\":\"LFV123\",\"sysName\":\"张三\"}]}")
                .answer("/order/order", "{\"orderId\":\"901\",\"title\":\"已预约\",\"titleType\":1,\"isEdit\":1,\"requestApiType\":1,\"left\":\"取消订单\","
                        + "\"orderInfo\":[{\"name\":\"订单号\",\"value\":\"901\"}],\"cusInfo\":[{\"name\":\"客户\",\"value\":\"王先生\"}],"
                        + "\"img\":[],\"carInfo\":{\"carModel\":\"2020款 A4L\",\"color\":\"白色\",\"VIN\":\"LFV123\"}}")) {
            // Called after the server exists and before the module is entered, so the list's first
            // request already goes to it.
            app.useTestServer();
            OrderListActivity orders = ConsentedApp.enterModule(OrderListActivity.class, "ddgl");
            ListView list = (ListView) orders.findViewById(R.id.id_listview);
            // Waiting until the list has an adapter lets the first answer arrive before the count
            // and rows are read.
            McgjTestServer.waitFor(() -> list.getAdapter() != null);
            // The count text follows the answer's total of 1.
            assertEquals("共1条订单", ((TextView) orders.findViewById(R.id.tv_sum)).getText().toString());
            // Height above zero checks that the layout gives the list space, not only that it is
            // visible.
            assertTrue(list.isShown() && list.getHeight() > 0);
            // The row is built straight from the adapter at position 0, so the check does not
            // depend on laid-out children.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("张三", ((TextView) row.findViewById(R.id.sysName)).getText().toString());

            // The click only records a start-for-result, so the details screen is built from that
            // recorded intent.
            list.performItemClick(row, 0, 0);
            OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                    shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();
            TextView car = (TextView) details.findViewById(R.id.car_name_tv);
            McgjTestServer.waitFor(() -> car.getText().length() > 0);
            assertEquals("2020款 A4L", car.getText().toString());
            // the order's and the customer's rows show, each with room
            RecyclerView orderRows = (RecyclerView) details.findViewById(R.id.order_info_recycler);
            RecyclerView customerRows = (RecyclerView) details.findViewById(R.id.customer_recycler);
            // One child in each recycler matches the one entry in the answer's orderInfo and
            // cusInfo arrays.
            McgjTestServer.waitFor(() -> orderRows.getChildCount() == 1 && customerRows.getChildCount() == 1);
            assertTrue(orderRows.getHeight() > 0 && customerRows.getHeight() > 0);
            assertEquals("王先生", ((TextView) customerRows.getChildAt(0).findViewById(R.id.text_txt)).getText().toString());
            // The details request carried the same id, 901, that the list answer gave the clicked
            // order.
            assertEquals("901", server.field("/order/order", "orderId"));
            TextView edit = (TextView) details.findViewById(R.id.rightButton);
            assertEquals("编辑", edit.getText().toString());
            assertTrue(edit.isShown());
            edit.performClick(); // the order's edit opens with its id
            Intent toEdit = shadowOf(details).getNextStartedActivityForResult().intent;
            // The id arrives as an int extra under ORDER_ID; the default 0 would show up if the
            // extra were missing.
            assertEquals(901, toEdit.getIntExtra(OrderCreateActivity.ORDER_ID, 0));

            // The detail answer is replaced before cancelling, so the reload that follows gets a
            // closed order with isEdit 0.
            server.answer("/order/order", "{\"title\":\"已关闭\",\"titleType\":4,\"isEdit\":0,\"requestApiType\":0,"
                    + "\"orderInfo\":[],\"cusInfo\":[],\"img\":[]}");
            details.findViewById(R.id.cancel_order_btn).performClick();
            // The cancel button opens a dialog, and the reason is typed into it before submitting.
            Dialog cancel = ShadowDialog.getLatestDialog();
            ((EditText) cancel.findViewById(R.id.cancel_reason_edit)).setText("客户改约");
            cancel.findViewById(R.id.submit).performClick();
            // The closed label showing marks that the reload after /order/optOrder has been
            // handled.
            McgjTestServer.waitFor(() -> details.findViewById(R.id.order_close_tv).isShown());
            assertEquals("客户改约", server.field("/order/optOrder", "reason"));
            // The same view reference is checked again, now hidden because the reloaded order has
            // isEdit 0.
            assertFalse(edit.isShown());
        }
    }
    /**
     * 筛选 on the order list opens the filter, whose time choices and 确定 lie on the screen; the chosen 近15天 comes
     * back to the list, which asks the server again for that time.
     */
    @Test
    public void theFilterSendsTheChosenTimeBackToTheList() throws Exception {
        // An empty list answer is enough here, since only the request fields are checked.
        try (McgjTestServer server = new McgjTestServer().answer("/order/orderListApi",
                "{\"total\":0,\"nextPage\":0,\"list\":[]}")) {
            app.useTestServer();
            OrderListActivity orders = ConsentedApp.enterModule(OrderListActivity.class, "ddgl");
            View filterTab = orders.findViewById(R.id.tab_btn2);
            // A click before the tab is enabled could be ignored, so the test waits for it first.
            McgjTestServer.waitFor(filterTab::isEnabled);
            filterTab.performClick();
            // The request intent is kept because receiveResult later needs it to match the result
            // to this request.
            Intent open = shadowOf(orders).getNextStartedActivityForResult().intent;
            OrderListFilterActivity filter = Robolectric.buildActivity(OrderListFilterActivity.class, open).setup().get();
            GridView times = (GridView) filter.findViewById(R.id.time_gv);
            View sure = filter.findViewById(R.id.d_sure);
            View window = filter.getWindow().getDecorView();
            // Positions are window coordinates: the second time choice must start above the
            // window's bottom, and 确定 must end within it, so both are reachable without scrolling.
            int[] at = new int[2];
            times.getChildAt(1).getLocationInWindow(at);
            assertTrue(times.getChildAt(1).getHeight() > 0 && at[1] < window.getHeight());
            sure.getLocationInWindow(at);
            assertTrue(sure.isShown() && sure.getHeight() > 0 && at[1] + sure.getHeight() <= window.getHeight());

            // Position 1 is the second time choice, which the list is expected to send as
            // filterTime "1".
            times.performItemClick(times.getChildAt(1), 1, 1);
            sure.performClick();
            // Robolectric does not pass results between activities it built separately, so the
            // filter's result intent is handed to the list by hand.
            shadowOf(orders).receiveResult(open, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
            McgjTestServer.waitFor(() -> "1".equals(server.field("/order/orderListApi", "filterTime")));
        }
    }

    /** The keyboard's key on the order list's search field (the action the field tells the keyboard) searches what was typed. */
    @Test
    public void theKeyboardsSearchKeySearchesWhatWasTyped() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/order/orderListApi", "{\"total\":0,\"nextPage\":0,\"list\":[]}")) {
            app.useTestServer();
            OrderListActivity orders = ConsentedApp.enterModule(OrderListActivity.class, "ddgl");
            EditText search = (EditText) orders.findViewById(R.id.id_search);
            search.setText("LFV123");
            // Masking with IME_MASK_ACTION keeps other flags on the field's imeOptions out of the
            // comparison.
            assertEquals(EditorInfo.IME_ACTION_SEARCH, search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
            // The search action is delivered to the field as the keyboard would deliver it, which
            // reaches the field's editor-action listener.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            McgjTestServer.waitFor(() -> "LFV123".equals(server.field("/order/orderListApi", "keyword")));
            assertEquals("LFV123", server.field("/order/orderListApi", "keyword"));
        }
    }

    /** The filter's 销售归属 list, its letter bar touched while the staff are still on their way, waits for them (the screen stays). */
    @Test
    public void theSalesLetterBarWaitsForTheStaff() throws Exception {
        try (McgjTestServer server = new McgjTestServer()) {
            app.useTestServer();
            // Set before the screen starts, so the staff request is still pending while the bar is
            // touched; completing it at the end releases it before the server closes.
            server.hold = new CompletableFuture<>();
            OrderListSalesFilterActivity sales = Robolectric.buildActivity(OrderListSalesFilterActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), OrderListSalesFilterActivity.class).putExtra("sysuid", "0")).setup().get();
            View bar = sales.getSlideBar();
            // A down and up at (5, 5) on the letter bar; the arguments are down time, event time,
            // action, x, y and meta state.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            // Touching the bar while the list is still empty must not close the screen.
            assertFalse(sales.isFinishing());
            server.hold.complete(null);
        }
    }
}
