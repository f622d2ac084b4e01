package com.wellevio.mcgj.android.sdk.customercare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerCareSettingActivityTest {

    private HttpServer server;
    private volatile String lastPath;

    @Before
    public void setUp() throws Exception {
        final byte[] body = ("{\"error\":0,\"data\":{\"tip\":\"提醒会在早上9点发出\",\"set_options\":[{\"field\":\"birth_set_mul\","
                + "\"title1\":\"生日提醒\",\"title2\":\"生日\",\"list\":[{\"k\":\"1\",\"v\":\"当天\",\"selected\":1},"
                + "{\"k\":\"3\",\"v\":\"提前3天\",\"selected\":0},{\"k\":\"7\",\"v\":\"提前7天\",\"selected\":1}]}]}}")
                .getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastPath = exchange.getRequestURI().getPath();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        McgjHttpPlugins.YI_LU_BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        McgjHttpPlugins.setupHttpPlugins(false, new McgjHttpPlugins.McgjHttpPluginsDelete() {
            @Override public Context getApplicationContext() { return RuntimeEnvironment.getApplication(); }
            @Override public String getDeviceId() { return "device-1"; }
            @Override public String getToken() { return "token-1"; }
            @Override public void checkUserPermission(String resources) { }
            @Override public void ch168SignOut() { }
            @Override public void onEventPoint(String pointKey) { }
            @Override public void onEventPoint(String pointKey, Map<String, String> map) { }
            @Override public String getApiVersion() { return "v7.4.0"; }
            @Override public String getAppVersion() { return "160"; }
            @Override public String getFromeType() { return "1"; }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheTipAndEachSettingWithOnlyItsChosenValues() throws Exception {
        CustomerCareSettingActivity activity = Robolectric.buildActivity(CustomerCareSettingActivity.class).setup().get();
        View tipBanner = activity.findViewById(R.id.llTag);
        waitFor(() -> tipBanner.getVisibility() == View.VISIBLE);

        assertEquals("/customerCare/settingPage", lastPath);
        assertEquals("提醒会在早上9点发出", ((TextView) activity.findViewById(R.id.tvTag)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("生日提醒", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        RecyclerView tags = row.findViewById(R.id.tagRecycler);
        assertEquals(2, tags.getAdapter().getItemCount());
        assertTrue(tags.getAdapter() instanceof com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerFilterTag3Adapter);
        assertEquals("当天", ((com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerFilterTag3Adapter) tags.getAdapter()).getItem(0));
        assertEquals("提前7天", ((com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerFilterTag3Adapter) tags.getAdapter()).getItem(1));
    }
}
