package com.wellevio.mcgj.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.tower.Host;
import com.wellevio.mcgj.utils.IndexMenDianModuleDictionaryUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class OrderListActivityTest {

    private String serverHost;

    /** The app's setup after the privacy consent. */
    @Before
    public void appSetUp() {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        serverHost = Host.INSTANCE.getServerHost();
    }

    @After
    public void clearPreferences() {
        Host.INSTANCE.setServerHost(serverHost);
        SPStaticUtils.clear();
    }

    /** The store's order module lists the orders the server answers; an order opens its details, with its car. */
    @Test
    public void listsTheOrdersAndAnOrderOpensItsDetails() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/order/orderListApi", "{\"total\":1,\"nextPage\":0,\"list\":["
                + "{\"businessType\":1,\"168_orderId\":\"901\",\"status\":\"已签约\",\"carModel\":\"A4L\",\"VIN\":\"LFV123\",\"sysName\":\"张三\"}]}")
                .answer("/order/order", "{\"title\":\"已预约\",\"carInfo\":{\"carModel\":\"2020款 A4L\",\"color\":\"白色\",\"VIN\":\"LFV123\"}}")) {
            Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            IndexMenDianModuleDictionaryUtils.enterModule(from, "ddgl");
            OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            ListView list = (ListView) orders.findViewById(R.id.id_listview);
            McgjTestServer.waitFor(() -> list.getAdapter() != null);
            assertEquals("共1条订单", ((TextView) orders.findViewById(R.id.tv_sum)).getText().toString());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("张三", ((TextView) row.findViewById(R.id.sysName)).getText().toString());

            list.performItemClick(row, 0, 0);
            OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                    shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();
            TextView car = (TextView) details.findViewById(R.id.car_name_tv);
            McgjTestServer.waitFor(() -> car.getText().length() > 0);
            assertEquals("2020款 A4L", car.getText().toString());
            assertEquals("901", server.sent.get("/order/order").replaceAll(".*orderId=([0-9]+).*", "$1"));
        }
    }
}
