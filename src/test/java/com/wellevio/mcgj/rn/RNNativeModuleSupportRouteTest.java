package com.wellevio.mcgj.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.mobstat.lib.entry.EventEntry;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageEntry;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.wellevio.mcgj.tower.HostUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The routes that the React Native pages call (mcgj://<method>/<module>) reach RNNativeModuleSupport. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowAMapLocationClient.class,
        instrumentedPackages = "com.amap.api.location")
public class RNNativeModuleSupportRouteTest {

    private Activity activity;
    private final Map<String, Object> answer = new HashMap<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        MobStat.setInterceptor(null);
    }

    private void call(String protocol) {
        Router.parse(protocol).call(activity, answer::putAll);
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        ShadowAMapLocationClient.sNextLocation = fix();

        call("mcgj://open/getGPS");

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

        assertEquals("30.27", answer.get("lat"));
        assertEquals("120.15", answer.get("lon"));
    }

    @Test
    public void privilegeAnswersTheAccountAndItsResourcesAsFlags() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("nickName", "Li");
        extra.put("saleId", "s9");
        extra.put("resources", Arrays.asList("car-edit", "order-list"));
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.PROD, () -> new AccountInfo("u1", "t1", "shop7", "13800000000", extra));
        HostUtils.init(RuntimeEnvironment.getApplication(), BuildType.PROD);

        call("mcgj://get/privilege");

        assertEquals("13800000000", answer.get("userPhone"));
        assertEquals("Li", answer.get("userName"));
        assertEquals("shop7", answer.get("storeId"));
        assertEquals("online", answer.get("setting"));
        assertEquals("1", answer.get("car_edit"));
        assertEquals("1", answer.get("order_list"));
    }

    @Test
    public void mobStatReportsTheEventWithItsValues() {
        final EventEntry[] reported = new EventEntry[1];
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

        Router.start(activity, "mcgj://onEvent/MobStat?typeId=RN_CLICK&vals={\"from\":\"guest\"}");

        assertNotNull(reported[0]);
        assertEquals("RN_CLICK", reported[0].getEventId());
        assertEquals("{\"from\":\"guest\"}", reported[0].getAttributes());
    }

    @Test
    public void openWeixinStartsWeChatsLauncher() {
        Router.start(activity, "mcgj://open/openWeixin");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
    }
}
