/*
 * Tests call the React Native bridge's routes through Router from a plain activity and collect
 * each route's answer into the answer map, then check the keys the route put there. The location
 * routes get their fix from ShadowAMapLocationClient, whose static sNextLocation each location
 * test sets after granting both location permissions. The privilege test initialises Sdk and
 * HostUtils itself. The MobStat test installs an interceptor that tearDown removes. The
 * brand-picker test writes a bundle file under the manager's release directory and deletes it in a
 * finally block.
 */
package com.wellevio.mcgj.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.mobstat.lib.entry.EventEntry;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageEntry;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.tower.HostUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The routes that the React Native pages call (mcgj://<method>/<module>) reach RNNativeModuleSupport, and the route
 * that opens a React Native page reaches the app's React Native manager (set up by the app's start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class RNNativeModuleSupportRouteTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /**
     * Caller handed to every route; rebuilt before each test.
     */
    private Activity activity;
    /**
     * Receives each route's answer; JUnit creates a new test instance per test, so the map starts
     * empty every time.
     */
    private final Map<String, Object> answer = new HashMap<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The interceptor is static on MobStat, so it must be cleared or it would catch later
        // tests' events.
        MobStat.setInterceptor(null);
    }

    private void call(String protocol) {
        // The route's answer map is copied into answer; idling the main looper then runs work the
        // route posted there, so the answer is in place before the asserts.
        Router.parse(protocol).call(activity, answer::putAll);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One fix whose parts the tests expect back: latitude and longitude joined as "30.27,120.15",
     * and street and number joined as "文三路88号".
     */
    private static AMapLocation fix() {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        fix.setDistrict("西湖区");
        fix.setStreet("文三路");
        fix.setNumber("88号");
        return fix;
    }

    @Test
    public void getGpsAnswersTheAddressOfTheFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The shadow hands this fix to the listener as soon as startLocation runs.
        ShadowAMapLocationClient.sNextLocation = fix();

        call("mcgj://open/getGPS");

        // The province comes back as state and the district as subLocality.
        assertEquals("浙江省", answer.get("state"));
        assertEquals("杭州市", answer.get("city"));
        assertEquals("西湖区", answer.get("subLocality"));
        assertEquals("30.27,120.15", answer.get("geopoint"));
        assertEquals("文三路88号", answer.get("street"));
    }

    @Test
    public void getGpsLatLonAnswersTheCoordinatesOfTheFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowAMapLocationClient.sNextLocation = fix();

        call("mcgj://open/getGPSLatLon");

        // The coordinates come back as strings, not numbers.
        assertEquals("30.27", answer.get("lat"));
        assertEquals("120.15", answer.get("lon"));
    }

    @Test
    public void privilegeAnswersTheAccountAndItsResourcesAsFlags() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("nickName", "Li");
        extra.put("saleId", "s9");
        extra.put("resources", Arrays.asList("car-edit", "order-list"));
        // PROD build type, with an account whose extra map carries the nick name, sale id and a
        // list of resource names.
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.PROD, () -> new AccountInfo("u1", "t1", "shop7", "13800000000", extra));
        HostUtils.init(RuntimeEnvironment.getApplication(), BuildType.PROD);

        call("mcgj://get/privilege");

        assertEquals("13800000000", answer.get("userPhone"));
        assertEquals("Li", answer.get("userName"));
        assertEquals("shop7", answer.get("storeId"));
        // "online" is the answer expected with HostUtils set up for PROD.
        assertEquals("online", answer.get("setting"));
        // Each resource name comes back as a key with its hyphen turned into an underscore and the
        // value "1", so "car-edit" becomes car_edit.
        assertEquals("1", answer.get("car_edit"));
        assertEquals("1", answer.get("order_list"));
    }

    @Test
    public void mobStatReportsTheEventWithItsValues() {
        final EventEntry[] reported = new EventEntry[1];
        // Captures the entry MobStat reports; the one-element array lets the anonymous class write
        // it.
        MobStat.setInterceptor(new MobStat.Interceptor() {
            @Override
            public EventEntry onEvent(EventEntry entry) {
                reported[0] = entry;
                return null;
            }

            @Override
            public PageEntry onPageEvent(PageEntry entry) {
                return null;
            }
        });

        // typeId becomes the event id, and vals is passed on unchanged as the event's attributes.
        Router.start(activity, "mcgj://onEvent/MobStat?typeId=RN_CLICK&vals={\"from\":\"guest\"}");

        assertNotNull(reported[0]);
        assertEquals("RN_CLICK", reported[0].getEventId());
        assertEquals("{\"from\":\"guest\"}", reported[0].getAttributes());
    }

    @Test
    public void openWeixinStartsWeChatsLauncher() {
        Router.start(activity, "mcgj://open/openWeixin");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The route starts the launcher activity it names, with ACTION_MAIN.
        assertEquals("com.tencent.mm.ui.LauncherUI", intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
    }

    /**
     * The brand picker (mcgj://open/carBrandSelection) opens its React Native page through the reactnative route: the
     * manager looks for the page's bundle where it releases bundles, then in the app's assets, which ship none, and
     * says so; with the page's bundle released, it starts the React Native screen, and what the page picks comes back
     * to the picker's caller.
     */
    @Test
    public void theBrandPickerOpensItsReactNativePageThroughTheManager() throws Exception {
        // the manager opens nothing while the bundle check of the app's start runs
        McgjTestServer.waitFor(() -> {
            // Reads the manager's private static check task by reflection; null means no check was
            // started.
            AsyncTask<?, ?, ?> check = ReflectionHelpers.getStaticField(RNManager.class, "sFetchUploadTask");
            return check == null || check.getStatus() == AsyncTask.Status.FINISHED;
        });
        // With no bundle released and none in assets, this first call only toasts.
        call("mcgj://open/carBrandSelection?brandUrl=33");
        McgjTestServer.waitFor(() -> "本地bundle不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Mode 0 is Context.MODE_PRIVATE; the page's directory is named after the component the
        // manager opens.
        File page = new File(RNManager.getApplication().getDir("N3JSBundle", 0), "RNCarBrandSelect");
        File bundle = new File(page, "index.android.jsbundle");
        try {
            page.mkdirs();
            // Only the file's presence matters; its content is never run.
            Files.write(bundle.toPath(), "/* the page */".getBytes());
            call("mcgj://open/carBrandSelection?brandUrl=33");
            Intent screen = shadowOf(activity).getNextStartedActivity();
            assertEquals(SCRNActivity.class.getName(), screen.getComponent().getClassName());
            assertEquals("RNCarBrandSelect", RNManager.getInstance().getComponentName());
            // brandUrl 33 reaches the page as its brand prop.
            assertEquals("33", RNManager.getInstance().getProps().get("brand"));

            Map<String, Object> series = new HashMap<>();
            series.put("code", "692");
            series.put("name", "A4L");
            Map<String, Object> brand = new HashMap<>();
            brand.put("code", "33");
            brand.put("name", "奥迪");
            brand.put("items", Arrays.asList(series));
            // The callback id travels to the screen as an intent extra (-1 if absent); the data
            // nests brand inside items and series inside the brand's items.
            RNManager.handleData(screen.getIntExtra(RNManager.KEY_CALLBACK_ID, -1),
                    new HashMap<>(Collections.singletonMap("items", Arrays.asList(brand))));
            // The picker's caller receives the first brand's name and its first series' name.
            assertEquals("奥迪", answer.get("brandName"));
            assertEquals("A4L", answer.get("seriesName"));
        } finally { // the released bundle goes with the test
            bundle.delete();
            // The directory is deleted after its file, because File.delete only removes an empty
            // directory.
            page.delete();
        }
    }
}
