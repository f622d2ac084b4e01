package com.wellevio.mcgj.tangeche;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class TanGeCheMainActivityTest {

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

    /** Opened as a customer's follow page opens it for a store with stock: its stock entry lists the stock cars the server answers. */
    @Test
    public void theStockEntryListsTheStockCars() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/depot/carList", "{\"curPage\":1,\"nextPage\":0,\"total\":\"1\",\"info\":["
                + "{\"pm_name\":\"2021款 轩逸\",\"guide_price\":\"10万\",\"car_path\":\"http://127.0.0.1/car.png\",\"vin\":\"LGB123\"}]}")) {
            Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
            TanGeCheMainActivity main = Robolectric.buildActivity(TanGeCheMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    TanGeCheMainActivity.class).putExtra("ishavestock", true).putExtra("from", "tgc_from_client_follow")).setup().get();
            assertEquals(View.VISIBLE, main.findViewById(R.id.id_stock_ll).getVisibility());
            main.findViewById(R.id.id_stock).performClick();
            TanGeCheListActivity stock = Robolectric.buildActivity(TanGeCheListActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            ListView list = (ListView) stock.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter() != null);
            View car = list.getAdapter().getView(0, null, list);
            assertEquals("2021款 轩逸", ((TextView) car.findViewById(R.id.itemTitle)).getText().toString());
            assertEquals("3", field(server.sent.get("/depot/carList"), "lease_status"));
        }
    }

    private static String field(String sent, String name) {
        return sent.replaceAll("(?s).*[&\\n]" + name + "=([^&\\r\\n]*).*", "$1");
    }
}
