package com.wellevio.mcgj.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianStockActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's stock module shows the counts the server answers; the stock count opens the cars in stock. */
    @Test
    public void showsTheStockCountsAndTheCountOpensTheCarsInStock() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/depot/numTotal", "{\"canAdd\":\"1\",\"list\":["
                + "{\"type\":\"current_num\",\"total\":\"7\",\"num1\":\"5\",\"num2\":\"1\",\"num3\":\"1\"}]}")
                .answer("/depot/carList", "{\"curPage\":1,\"nextPage\":0,\"total\":\"1\",\"lastTime\":\"\",\"info\":["
                        + "{\"pm_name\":\"2020款 思域\",\"guide_price\":\"12.5万\",\"car_path\":\"http://127.0.0.1/car.png\",\"color\":\"白色\",\"vin\":\"LSV123\",\"stock_name\":\"一号库\",\"stock_age\":\"3天\"}]}")) {
            app.useTestServer();
            MenDianStockActivity stock = ConsentedApp.enterModule(MenDianStockActivity.class, "kcgl");
            ListView counts = (ListView) stock.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> counts.getAdapter() != null);
            View current = counts.getAdapter().getView(0, null, counts);
            assertEquals("7", ((TextView) current.findViewById(R.id.itemNum)).getText().toString());
            assertEquals("5", ((TextView) current.findViewById(R.id.itemNum1)).getText().toString());

            counts.performItemClick(current, 0, 0);
            MenDianStockNotOutListActivity cars = Robolectric.buildActivity(MenDianStockNotOutListActivity.class,
                    shadowOf(stock).getNextStartedActivity()).setup().get();
            ListView list = (ListView) cars.findViewById(R.id.id_listview);
            McgjTestServer.waitFor(() -> list.getAdapter() != null);
            assertEquals("1", ((TextView) cars.findViewById(R.id.tv_sum)).getText().toString());
            View car = list.getAdapter().getView(0, null, list);
            assertEquals("2020款 思域", ((TextView) car.findViewById(R.id.itemTitle)).getText().toString());
            assertEquals("VIN LSV123", ((TextView) car.findViewById(R.id.itemVin)).getText().toString());
        }
    }
}
