package com.wellevio.mcgj.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.ch168module.net.NetCommonTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.paybag.PayBagTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The setup matches the city picker test: shadows apply only to instrumented packages, so
 * comapiprotect is listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowCheckCodeUtil.class,
        instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class V40RegisterProvinceActivityTest {

    @After
    public void tearDown() {
        NetCommonTestServer.stop();
    }

    /**
     * mcgj://open/registerProvince opens the province picker, which asks for the provinces and lists
     * them in their groups; a tap on a province opens the city picker for it.
     */
    @Test
    public void registerProvinceRouteListsTheProvincesAndATapOpensItsCities() throws Exception {
        // Two groups: a hot-city group holding 合肥, and an A group holding 安徽, whose cityid is "0".
        String answer = "{\"s\":2,\"l\":["
                + "{\"title\":\"热门城市\",\"l\":[{\"city\":\"合肥\",\"provinceid\":\"12\",\"cityid\":\"1201\",\"city2\":\"合肥市\"}]},"
                + "{\"title\":\"A\",\"l\":[{\"province\":\"安徽\",\"provinceid\":\"12\",\"cityid\":\"0\"}]}]}";
        try (PayBagTestServer server = new PayBagTestServer(answer)) {
            Application app = RuntimeEnvironment.getApplication();
            NetCommonTestServer.use(app, server);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();

            // The route must start the province page for a result, so the host records it as such
            // and getNextStartedActivityForResult finds it.
            Router.start(host, "mcgj://open/registerProvince");
            Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
            assertEquals(V40RegisterProvinceActivity.class.getName(), opened.getComponent().getClassName());

            V40RegisterProvinceActivity activity = Robolectric.buildActivity(V40RegisterProvinceActivity.class, opened)
                    .setup().get();
            ListView list = activity.findViewById(R.id.list1);
            // The adapter is set only once the answer has arrived, so its presence means the list
            // is filled.
            PayBagTestServer.waitFor(() -> list.getAdapter() != null);

            assertEquals("选择省份", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            // The request named the province method.
            assertTrue(server.lastData, server.lastData.contains("\"m\":\"province\""));
            // The adapter reports three rows for an answer with two groups, with the A group at
            // position 1.
            assertEquals(3, list.getAdapter().getCount());
            View group = list.getAdapter().getView(1, null, list);
            assertEquals("A", ((TextView) group.findViewById(R.id.itemContent)).getText().toString());
            // Each group row holds its own ListView of entries.
            ListView provinces = group.findViewById(R.id.itemList);
            View anhui = provinces.getAdapter().getView(0, null, provinces);
            assertEquals("安徽", ((TextView) anhui.findViewById(R.id.itemTitle)).getText().toString());

            // The tap goes to the nested row, not the group row, and that is what opens the city
            // picker.
            provinces.performItemClick(anhui, 0, 0);
            Intent cities = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(V40RegisterCityActivity.class.getName(), cities.getComponent().getClassName());
            // The ids come from the tapped entry as string extras; cityid "0" reaches the city
            // picker unchanged.
            assertEquals("12", cities.getStringExtra("provinceid"));
            assertEquals("0", cities.getStringExtra("cityid"));
        }
    }
}
