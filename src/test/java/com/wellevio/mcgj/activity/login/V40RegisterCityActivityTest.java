/*
 * Tests for the city picker as the registration address flow reaches it. Each test starts the
 * registerProvince route from a bare host activity, builds the province page from the intent that
 * route started, taps an entry there, and builds the city page from the intent that tap started. A
 * PayBagTestServer is plugged in through NetCommonTestServer to answer the pages' requests, and
 * its lastData shows which request went out last. Results are carried back by hand: a finished
 * page's result intent is handed to its opener with receiveResult, because activities built by
 * separate Robolectric controllers do not pass results to each other.
 */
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

import com.lanvitor.android.router.core.Callback;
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

import java.util.HashMap;
import java.util.Map;

/**
 * The comapiprotect package is listed as instrumented because Robolectric applies shadows such as
 * ShadowCheckCodeUtil only to classes it instruments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowCheckCodeUtil.class,
        instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class V40RegisterCityActivityTest {

    @After
    public void tearDown() {
        // Stops the network hook after each test, so no server from one test answers the next.
        NetCommonTestServer.stop();
    }

    /**
     * Opened on a city (a hot city tapped on the province page), the picker lists that city's counties; the county tapped goes back to the
     * province page, which hands the address to whoever opened registerProvince.
     */
    @Test
    public void countyPickedForACityReachesTheRouteCaller() throws Exception {
        // One county row. county is the short name the list shows, and county2 is the full name
        // the route caller receives as the address, as the assertions below check.
        String answer = "{\"s\":2,\"l\":[{\"provinceid\":\"12\",\"countyid\":\"120102\",\"county\":\"瑶海区\","
                + "\"county2\":\"合肥市瑶海区\"}]}";
        // try-with-resources closes the server even when an assertion fails.
        try (PayBagTestServer server = new PayBagTestServer(answer)) {
            Application app = RuntimeEnvironment.getApplication();
            // Points the app's network calls at this server.
            NetCommonTestServer.use(app, server);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // A one-slot array is used because the anonymous callback may only capture effectively
            // final locals, yet it must store the result. The slot stays null until the province
            // page finishes with a result.
            final Map<String, Object>[] picked = new Map[1];
            Router.parse("mcgj://open/registerProvince").call(host, new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    picked[0] = result;
                }
            });
            // The province page is built from the intent the route started for a result, so it
            // carries whatever the route put in it.
            V40RegisterProvinceActivity province = Robolectric.buildActivity(V40RegisterProvinceActivity.class,
                    shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
            PayBagTestServer.waitFor(() -> server.lastData != null); // the province page's own request first, so that lastData below is the city's

            // These are the keys a hot-city row has. The real cityid, 1201, makes the picker open
            // on that city and show its counties, rather than a province's cities.
            Map<String, String> hotCity = new HashMap<>();
            hotCity.put("provinceid", "12");
            hotCity.put("cityid", "1201");
            province.clickListItem(hotCity);
            // The intent is kept because receiveResult below needs it to match the request.
            Intent toCity = shadowOf(province).getNextStartedActivityForResult().intent;
            V40RegisterCityActivity city = Robolectric.buildActivity(V40RegisterCityActivity.class, toCity).setup().get();
            ListView counties = city.findViewById(R.id.list2);
            // Waits until the county request is answered; the answer holds one county, so the
            // count becomes 1.
            PayBagTestServer.waitFor(() -> counties.getAdapter().getCount() == 1);
            // The last request must name the tapped city; lastData doubles as the failure message.
            assertTrue(server.lastData, server.lastData.contains("\"cityid\":\"1201\""));
            // The county layout is shown when the picker opens on a city.
            assertEquals(View.VISIBLE, city.findViewById(R.id.country_layout).getVisibility());
            View row = counties.getAdapter().getView(0, null, counties);
            assertEquals("瑶海区", ((TextView) row.findViewById(R.id.itemContent)).getText().toString());

            // Tapping the county must finish the city page with RESULT_OK at once, without a
            // further request.
            counties.performItemClick(row, 0, 0);
            assertTrue(city.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
            // Hands the city page's result intent to the province page as if Android had delivered
            // it. The province page then finishes and passes the address on to the route's
            // callback.
            shadowOf(province).receiveResult(toCity, Activity.RESULT_OK, shadowOf(city).getResultIntent());

            // The ids come from both pages: province and city ids from the tapped hot city, and
            // county id and full address from the county row.
            assertEquals("12", picked[0].get(V40RegisterProvinceActivity.PROVINCE_ID_PARAMS));
            assertEquals("1201", picked[0].get(V40RegisterProvinceActivity.CITY_ID_PARAMS));
            assertEquals("120102", picked[0].get(V40RegisterProvinceActivity.COUNTY_ID_PARAMS));
            assertEquals("合肥市瑶海区", picked[0].get(V40RegisterProvinceActivity.ADDRESS_NAME_PARAMS));
            assertTrue(province.isFinishing());
        }
    }

    /**
     * Opened on a province, the picker lists its cities; a city tapped after another shows its own counties, and none
     * when it has none, so no county of the city before is left to pick.
     */
    @Test
    public void aCityWithNoCountiesLeavesNoneOfTheCityTappedBefore() throws Exception {
        // The constructor's empty list serves the province page's request; the keyed answers below
        // serve the city and county lists.
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2,\"l\":[]}")) {
            // Two cities of province 12, 合肥 (1201) and 芜湖 (1202), so the list below waits for a
            // count of 2.
            server.answer("city", "{\"s\":2,\"l\":[{\"provinceid\":\"12\",\"cityid\":\"1201\",\"city\":\"合肥\",\"city2\":\"合肥市\"},"
                    + "{\"provinceid\":\"12\",\"cityid\":\"1202\",\"city\":\"芜湖\",\"city2\":\"芜湖市\"}]}");
            // One county, for whichever city is tapped first.
            server.answer("county", "{\"s\":2,\"l\":[{\"provinceid\":\"12\",\"countyid\":\"120102\",\"county\":\"瑶海区\","
                    + "\"county2\":\"合肥市瑶海区\"}]}");
            Application app = RuntimeEnvironment.getApplication();
            NetCommonTestServer.use(app, server);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            Router.parse("mcgj://open/registerProvince").call(host, new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                }
            });
            V40RegisterProvinceActivity province = Robolectric.buildActivity(V40RegisterProvinceActivity.class,
                    shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
            Map<String, String> anhui = new HashMap<>();
            anhui.put("provinceid", "12");
            // cityid "0" is what the province row carries in the province test, so here the picker
            // opens on the province and lists its cities.
            anhui.put("cityid", "0");
            province.clickListItem(anhui);
            V40RegisterCityActivity city = Robolectric.buildActivity(V40RegisterCityActivity.class,
                    shadowOf(province).getNextStartedActivityForResult().intent).setup().get();
            ListView cities = city.findViewById(R.id.list1);
            ListView counties = city.findViewById(R.id.list2);
            // The adapter can still be null before the city answer arrives, hence the null check.
            PayBagTestServer.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);

            cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
            // Waiting here makes sure the first county answer has arrived before it is swapped.
            // Otherwise the first request could get the empty list.
            PayBagTestServer.waitFor(() -> counties.getAdapter().getCount() == 1);
            // From now on, a county request gets no counties.
            server.answer("county", "{\"s\":2,\"l\":[]}");
            cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);

            // The count falling to 0 shows that 合肥's county was cleared rather than kept when the
            // new answer was empty.
            PayBagTestServer.waitFor(() -> counties.getAdapter().getCount() == 0);
            // The last county request was for 1202, the second city tapped.
            assertTrue(server.lastData, server.lastData.contains("\"cityid\":\"1202\""));
        }
    }
}
