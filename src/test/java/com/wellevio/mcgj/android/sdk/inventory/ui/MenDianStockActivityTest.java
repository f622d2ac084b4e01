/*
 * Drives the stock screens against a McgjTestServer. The inventory_path route must start
 * MenDianStockActivity for a result; that activity loads depot/numTotal, fills a list with one
 * view per entry and shows the right button. The button opens MenDianStockAddCarActivity, whose
 * submit button first asks for the model, and whose status row opens CommonPickActivity, which its
 * close bar dismisses. Each step builds the next activity from the intent the previous one
 * started, and waits on a view change before reading what the answer put on screen.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.Room;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The stock-management route opens the stock summary, which lists what depot/numTotal answers; its add-car form's picks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenDianStockActivityTest {

    @Test
    public void inventoryRouteOpensTheStockSummaryWithTheServersCounts() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(host, "mcgj://open/inventory_path?title=库存管理");
        // The route starts the summary for a result, so its intent is read from the
        // started-for-result record.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MenDianStockActivity.class.getName(), intent.getComponent().getClassName());

        // The first entry carries a total and three part counts, the second only num1. The list
        // gets one row for each entry.
        try (McgjTestServer server = new McgjTestServer().answer("/depot/numTotal",
                "{\"canAdd\":\"1\",\"lastTime\":\"2026-12-01\",\"btnStatus\":\"1\",\"list\":["
                        + "{\"type\":\"current_num\",\"total\":\"12\",\"num1\":\"7\",\"num2\":\"3\",\"num3\":\"2\"},"
                        + "{\"type\":\"outed_num\",\"num1\":\"5\"}]}")) {
            MenDianStockActivity activity = Robolectric.buildActivity(MenDianStockActivity.class, intent).setup().get();
            ListView list = activity.findViewById(R.id.list1);
            // Polls until the list has an adapter; the asserts below take that as the sign the
            // answer was bound.
            McgjTestServer.waitFor(() -> list.getAdapter() != null);

            assertEquals(2, list.getAdapter().getCount());
            // getView with a null convert view inflates a fresh row, so it can be read without
            // laying the list out.
            View summary = list.getAdapter().getView(0, null, list);
            assertEquals("12", ((TextView) summary.findViewById(R.id.itemNum)).getText().toString());
            assertEquals("7", ((TextView) summary.findViewById(R.id.itemNum1)).getText().toString());
            // The right button shows only after the answer arrives, and the other tests wait on it
            // for that reason.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rightButton).getVisibility());
        }
    }

    /** The summary's 添加 opens the add-car form, whose 完成 asks for the model before anything else. */
    @Test
    public void addOpensTheAddCarFormWhoseDoneAsksForTheModelFirst() throws Exception {
        // An empty list is enough here, because only the right button is needed.
        try (McgjTestServer server = new McgjTestServer().answer("/depot/numTotal",
                "{\"canAdd\":\"1\",\"lastTime\":\"2026-12-01\",\"btnStatus\":\"1\",\"list\":[]}")) {
            MenDianStockActivity stock = Robolectric.buildActivity(MenDianStockActivity.class).setup().get();
            // Waiting for the button to turn visible keeps the click below from landing on a
            // hidden view.
            McgjTestServer.waitFor(() -> stock.findViewById(R.id.rightButton).getVisibility() == View.VISIBLE);
            stock.findViewById(R.id.rightButton).performClick();
            MenDianStockAddCarActivity form = Robolectric.buildActivity(MenDianStockAddCarActivity.class,
                    shadowOf(stock).getNextStartedActivity()).setup().get();
            TextView done = form.findViewById(R.id.order_submit_btn);
            assertEquals("完成", done.getText().toString());

            // Nothing has been picked yet, so the form's check stops at the model first and opens
            // a dialog.
            done.performClick();
            // The dialog's message is read from its content view.
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.content);
            assertEquals("请选择品牌车型", message.getText().toString());
        }
    }

    /** The form's status row opens the status pick, which its 关闭 closes with no status picked. */
    @Test
    public void theStatusPickClosesByItsCloseBar() throws Exception {
        // A second answer is registered for getStockStatus next to the empty summary, on the same
        // server.
        try (McgjTestServer server = new McgjTestServer().answer("/depot/numTotal",
                "{\"canAdd\":\"1\",\"lastTime\":\"2026-12-01\",\"btnStatus\":\"1\",\"list\":[]}")
                .answer("/depot/getStockStatus", "{\"l\":[\"在库\",\"在途\"]}")) {
            MenDianStockActivity stock = Robolectric.buildActivity(MenDianStockActivity.class).setup().get();
            McgjTestServer.waitFor(() -> stock.findViewById(R.id.rightButton).getVisibility() == View.VISIBLE);
            stock.findViewById(R.id.rightButton).performClick();
            MenDianStockAddCarActivity form = Robolectric.buildActivity(MenDianStockAddCarActivity.class,
                    shadowOf(stock).getNextStartedActivity()).setup().get();
            ListView rows = form.findViewById(R.id.list1);
            // The form's rows are awaited the same way as the summary's list.
            McgjTestServer.waitFor(() -> rows.getAdapter() != null);
            // Rows are inflated one by one to find the one tagged status, which is then clicked at
            // its position through the list, as a tap would be.
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                View row = rows.getAdapter().getView(i, null, rows);
                if ("status".equals(row.getTag())) {
                    rows.performItemClick(row, i, 0);
                }
            }
            // The form starts the pick for a result, and visible() attaches the pick's window
            // before its close bar is checked.
            CommonPickActivity pick = Robolectric.buildActivity(CommonPickActivity.class,
                    shadowOf(form).getNextStartedActivityForResult().intent).setup().visible().get();
            View close = pick.findViewById(R.id.layout_finish);

            // Room.hasRoom must hold for the close bar before it is clicked.
            assertTrue(Room.hasRoom(close));
            close.performClick();
            assertTrue(pick.isFinishing());
            // RESULT_CANCELED is also what an activity reports when it finishes without setting a
            // result, so this shows no status was picked.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());
        }
    }
}
