/*
 * Drives the 弹个车 screens under Robolectric against a local McgjTestServer that answers
 * depot/carList and depot/getCarPb. From the customer-follow entry, the main page's stock entry
 * opens the stock list, which requests lease_status "3". An empty list's button opens the store's
 * stock with lease_status "1", whose brand tab opens the brand picker. Brand results handed back
 * to the list request cars again and replace what the list shows. Answers are swapped before each
 * step that causes a request, and sent is cleared where a later waitFor has to see a fresh
 * request.
 */
package com.wellevio.mcgj.tangeche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.stock.MenDianStockNotOutListActivity;
import com.wellevio.mcgj.stock.MenDianStockNotOutListPickPsidActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class TanGeCheMainActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** Opened as a customer's follow page opens it for a store with stock: its stock entry (in view) lists the stock cars the server answers. */
    @Test
    public void theStockEntryListsTheStockCars() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/depot/carList", "{\"curPage\":1,\"nextPage\":0,\"total\":\"1\",\"info\":["
                + "{\"pm_name\":\"2021款 轩逸\",\"guide_price\":\"10万\",\"car_path\":\"http://127.0.0.1/car.png\",\"vin\":\"LGB123\"}]}")) {
            app.useTestServer();
            // ishavestock true together with from "tgc_from_client_follow" is the launch that
            // shows the stock entry.
            TanGeCheMainActivity main = Robolectric.buildActivity(TanGeCheMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    TanGeCheMainActivity.class).putExtra("ishavestock", true).putExtra("from", "tgc_from_client_follow")).setup().get();
            assertEquals(View.VISIBLE, main.findViewById(R.id.id_stock_ll).getVisibility());
            View stockEntry = main.findViewById(R.id.id_stock);
            // Checks that the entry is laid out with real height, not only marked visible.
            assertTrue(stockEntry.isShown() && stockEntry.getHeight() > 0);
            stockEntry.performClick();
            TanGeCheListActivity stock = Robolectric.buildActivity(TanGeCheListActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            ListView list = (ListView) stock.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter() != null);
            View car = list.getAdapter().getView(0, null, list);
            assertEquals("2021款 轩逸", ((TextView) car.findViewById(R.id.itemTitle)).getText().toString());
            // On this path the car list is requested with lease_status "3".
            assertEquals("3", server.field("/depot/carList", "lease_status"));
        }
    }

    /** With no stock set for 弹个车, the list's button opens the store's stock as 弹个车's (lease status 1), whose brand tab lists the brands. */
    @Test
    public void anEmptyStockListOpensTheStoresStockWithItsBrandTab() throws Exception {
        // An empty info list with total "0" makes the list show its empty view.
        try (McgjTestServer server = new McgjTestServer().answer("/depot/carList", "{\"curPage\":1,\"nextPage\":0,\"total\":\"0\",\"info\":[]}")) {
            app.useTestServer();
            // as the main page's stock entry opens it when not from a customer's follow page
            TanGeCheListActivity list = Robolectric.buildActivity(TanGeCheListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    TanGeCheListActivity.class).putExtra("type", 2)).setup().get();
            // The set-up button lives in the list's empty view, which becomes visible only once
            // the empty answer is handled.
            View setUp = list.getEmptyView().findViewById(R.id.id_to_carmodel);
            McgjTestServer.waitFor(() -> setUp.getVisibility() == View.VISIBLE);
            // Clears earlier requests so the carList check below reads the new stock screen's
            // request.
            server.sent.clear();
            setUp.performClick();
            MenDianStockNotOutListActivity stock = Robolectric.buildActivity(MenDianStockNotOutListActivity.class,
                    shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/depot/carList"));
            // The store's stock opened from here asks for lease_status "1", unlike the "3" of the
            // follow path.
            assertEquals("1", server.field("/depot/carList", "lease_status"));

            // Registered before the brand tab opens, because the picker requests brands as it
            // starts.
            server.answer("/depot/getCarPb", "[{\"t\":\"A\",\"l\":[{\"name\":\"奥迪\",\"pbid\":\"9\"}]}]");
            stock.findViewById(R.id.tab_btn1).performClick();
            MenDianStockNotOutListPickPsidActivity brands = Robolectric.buildActivity(MenDianStockNotOutListPickPsidActivity.class,
                    shadowOf(stock).getNextStartedActivityForResult().intent).setup().get();
            ListView brandList = (ListView) brands.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> brandList.getAdapter() != null);
            // Position 2 is the first brand row, 奥迪, after two rows that come before it.
            assertEquals("奥迪", ((TextView) brandList.getAdapter().getView(2, null, brandList).findViewById(R.id.itemContent)).getText().toString());
        }
    }

    /** A brand picked in the stock list that has no stock empties the list, and the next brand's cars show in it again. */
    @Test
    public void afterABrandWithoutStockTheNextBrandsCarsShow() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/depot/carList", "{\"curPage\":1,\"nextPage\":0,\"total\":\"1\",\"info\":["
                + "{\"pm_name\":\"2021款 轩逸\",\"guide_price\":\"10万\",\"car_path\":\"http://127.0.0.1/car.png\",\"vin\":\"LGB123\"}]}")) {
            app.useTestServer();
            TanGeCheListActivity list = Robolectric.buildActivity(TanGeCheListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    TanGeCheListActivity.class).putExtra("type", 2)).setup().get();
            ListView cars = (ListView) list.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> cars.getAdapter() != null);

            // The next carList answer is empty, so the brand result below leaves the list with no
            // cars.
            server.answer("/depot/carList", "{\"curPage\":1,\"nextPage\":0,\"total\":\"0\",\"info\":[]}");
            list.findViewById(R.id.l_top_layout).performClick();
            // The result carries the pbid, psid and pbname extras that the brand picker would
            // return.
            shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("pbid", "9").putExtra("psid", "31").putExtra("pbname", "A4L"));
            // An empty answer removes the adapter instead of keeping the 轩逸 row.
            McgjTestServer.waitFor(() -> cars.getAdapter() == null);

            // Swapped before the second pick so its request gets the 朗逸 car.
            server.answer("/depot/carList", "{\"curPage\":1,\"nextPage\":0,\"total\":\"1\",\"info\":["
                    + "{\"pm_name\":\"2022款 朗逸\",\"guide_price\":\"12万\",\"car_path\":\"http://127.0.0.1/car.png\",\"vin\":\"LSV456\"}]}");
            list.findViewById(R.id.l_top_layout).performClick();
            shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("pbid", "12").putExtra("psid", "40").putExtra("pbname", "朗逸"));
            // The adapter comes back once a brand with cars is picked, showing that the empty
            // state did not stick.
            McgjTestServer.waitFor(() -> cars.getAdapter() != null);
            assertEquals("2022款 朗逸", ((TextView) cars.getAdapter().getView(0, null, cars).findViewById(R.id.itemTitle)).getText().toString());
        }
    }
}
