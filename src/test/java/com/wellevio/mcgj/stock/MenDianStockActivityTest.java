/*
 * Tests the store stock overview MenDianStockActivity and the screens it opens: the stocktake
 * list, the add-car form with its status pick, and the list of cars in stock. A fresh
 * McgjTestServer and a built overview are set up before each test. Each test registers its answers
 * on the server before the screen that asks for them is built. Every follow-on screen is built
 * from the intent the previous one started, because Robolectric records started activities without
 * running them.
 */
package com.wellevio.mcgj.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.CommonPickActivity;
import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.Room;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.tower.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianStockActivityTest {

    /**
     * Shared with close(), which shuts it after each test.
     */
    private McgjTestServer server;
    private MenDianStockActivity stock;

    @Before
    public void openTheStockOverview() throws Exception {
        // The flag is stored before initNext, so the setup runs as it would after consent.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        server = new McgjTestServer();
        Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
        // Built last, once the server and the host are in place.
        stock = Robolectric.buildActivity(MenDianStockActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MenDianStockActivity.class)).setup().get();
    }

    @After
    public void close() {
        // Both steps matter: an open server or a kept consent flag would carry over into the next
        // test.
        server.close();
        SPStaticUtils.clear();
    }

    /** The stocktake opens its list with the status the overview sends and lists the cars the server answers under their garage. */
    @Test
    public void theStocktakeListsTheCarsTheServerAnswers() throws Exception {
        // The answer is registered before the list screen is built; its num1 "1" becomes the tab
        // label 未盘点(1).
        server.answer("/depot/diskStock", "{\"title\":{\"num1\":\"1\",\"num2\":\"0\"},"
                + "\"info\":[{\"t\":\"一号库\",\"list\":[{\"car_id\":\"5\",\"is_check\":\"0\",\"pb_name\":\"奥迪\",\"ps_name\":\"A4L\"}]}]}");
        stock.toStart();
        // toStart only records an intent, and the list is built from that intent so it gets the
        // status the overview put there.
        MenDianStockListActivity list = Robolectric.buildActivity(MenDianStockListActivity.class,
                shadowOf(stock).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list1);
        McgjTestServer.waitFor(() -> rows.getAdapter() != null);

        assertEquals("未盘点(1)", ((TextView) list.findViewById(R.id.radio_button0)).getText().toString());
        // Adapter items are maps: row 0 is the garage heading from info[0].t and row 1 is its
        // first car, so each garage's title comes before its cars.
        assertEquals("一号库", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("title"));
        assertEquals("奥迪", ((Map<?, ?>) rows.getAdapter().getItem(1)).get("pb_name"));
    }

    /** The add button opens the add-car form with its finish button; the form's stock status pick lists the server's statuses. */
    @Test
    public void addingACarOpensTheFormAndItsStatusPick() throws Exception {
        stock.findViewById(R.id.rightButton).performClick();
        MenDianStockAddCarActivity form = Robolectric.buildActivity(MenDianStockAddCarActivity.class,
                shadowOf(stock).getNextStartedActivity()).setup().get();
        assertEquals("完成", ((Button) form.findViewById(R.id.order_submit_btn)).getText().toString());

        // Registered only after the form is built, since only the status pick needs it.
        server.answer("/depot/getStockStatus", "{\"l\":[\"在库\",\"在途\"]}");
        // as the form's status row opens it
        CommonPickActivity pick = Robolectric.buildActivity(CommonPickActivity.class, new Intent(form, CommonPickActivity.class)
                .putExtra("type", "status").putExtra("title", "库存状态").putExtra("currentItem", "-1")).setup().get();
        ListView statuses = (ListView) pick.findViewById(R.id.list1);
        McgjTestServer.waitFor(() -> statuses.getAdapter() != null);
        assertEquals(2, statuses.getAdapter().getCount());
        // Each string in l becomes a map under name: "在库" at 0 and "在途" at 1.
        assertEquals("在途", ((Map<?, ?>) statuses.getAdapter().getItem(1)).get("name"));
    }

    /** The form's status row opens the status pick, which its 关闭 closes with no status picked. */
    @Test
    public void theStatusPickClosesByItsCloseBar() throws Exception {
        server.answer("/depot/getStockStatus", "{\"l\":[\"在库\",\"在途\"]}");
        stock.findViewById(R.id.rightButton).performClick();
        MenDianStockAddCarActivity form = Robolectric.buildActivity(MenDianStockAddCarActivity.class,
                shadowOf(stock).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) form.findViewById(R.id.list1);
        McgjTestServer.waitFor(() -> rows.getAdapter() != null);
        // The status row is found by its tag rather than a fixed position, and clicking it starts
        // the pick for a result.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if ("status".equals(row.getTag())) {
                rows.performItemClick(row, i, 0);
            }
        }
        CommonPickActivity pick = Robolectric.buildActivity(CommonPickActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().visible().get();
        View close = pick.findViewById(R.id.layout_finish);

        assertTrue(Room.hasRoom(close));
        close.performClick();
        assertTrue(pick.isFinishing());
        // The close bar finishes the pick with RESULT_CANCELED and no status chosen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());
    }

    /** The store's stock module shows the counts the server answers; the stock count opens the cars in stock, a car in the list's room. */
    @Test
    public void showsTheStockCountsAndTheCountOpensTheCarsInStock() throws Exception {
        server.answer("/depot/numTotal", "{\"canAdd\":\"1\",\"list\":["
                + "{\"type\":\"current_num\",\"total\":\"7\",\"num1\":\"5\",\"num2\":\"1\",\"num3\":\"1\"}]}")
                .answer("/depot/carList", "{\"curPage\":1,\"nextPage\":0,\"total\":\"1\",\"lastTime\":\"\",\"info\":["
                        + "{\"pm_name\":\"2020款 思域\",\"guide_price\":\"12.5万\",\"car_path\":\"http://127.0.0.1/car.png\",\"color\":\"白色\",\"vin\":\"LSV123\",\"stock_name\":\"一号库\",\"stock_age\":\"3天\"}]}");
        // This local stock, entered through ConsentedApp.enterModule with the module code kcgl,
        // hides the field built in setUp.
        MenDianStockActivity stock = ConsentedApp.enterModule(MenDianStockActivity.class, "kcgl");
        ListView counts = (ListView) stock.findViewById(R.id.list1);
        McgjTestServer.waitFor(() -> counts.getAdapter() != null);
        // Row 0 is the current_num entry: its total 7 fills itemNum and its num1 5 fills itemNum1.
        View current = counts.getAdapter().getView(0, null, counts);
        assertEquals("7", ((TextView) current.findViewById(R.id.itemNum)).getText().toString());
        assertEquals("5", ((TextView) current.findViewById(R.id.itemNum1)).getText().toString());

        // Clicking the current_num row starts the list of cars in stock, which is built here from
        // that intent.
        counts.performItemClick(current, 0, 0);
        MenDianStockNotOutListActivity cars = Robolectric.buildActivity(MenDianStockNotOutListActivity.class,
                shadowOf(stock).getNextStartedActivity()).setup().get();
        ListView list = (ListView) cars.findViewById(R.id.id_listview);
        McgjTestServer.waitFor(() -> list.getAdapter() != null);
        // tv_sum shows the answer's total, "1".
        assertEquals("1", ((TextView) cars.findViewById(R.id.tv_sum)).getText().toString());
        McgjTestServer.waitFor(() -> list.getChildCount() > 0);
        // Waiting for child views and then checking real heights shows the car row is laid out on
        // screen, not just held by the adapter.
        assertTrue(list.isShown() && list.getHeight() > 0 && list.getChildAt(0).getHeight() > 0);
        View car = list.getAdapter().getView(0, null, list);
        assertEquals("2020款 思域", ((TextView) car.findViewById(R.id.itemTitle)).getText().toString());
        // itemVin puts a prefix before the vin: LSV123 shows as VIN LSV123.
        assertEquals("VIN LSV123", ((TextView) car.findViewById(R.id.itemVin)).getText().toString());
    }
}
