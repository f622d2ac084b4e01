/*
 * Robolectric tests that fetch data center settings from a local HttpServer. Set-up starts the
 * server, points the datacenter.server system property at it and initialises the Sdk as a
 * logged-out dev build. The server counts each request, records its path and answers with a fixed
 * JSON body. One case checks the parsed configuration and that the request path ends in
 * settings-test.json. It also checks that a second request is served from the first result without
 * reaching the server again. The other case sets status 500 and expects a single failure.
 */
package com.lanvitor.datacenter_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.datacenter_setting.data.vo.Configuration;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCenterSettingTest {

    /**
     * Static so it outlives each test instance. The first set-up binds port 0, which picks a free
     * port, and later set-ups bind that same port again.
     */
    private static int port;
    private HttpServer server;
    /**
     * Counts the requests the server has answered in this test.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String path;
    /**
     * The status the handler answers with; a test sets it before making its request.
     */
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        // One port for every case: the server address is read once, when DataCenterSetting loads.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            path = exchange.getRequestURI().getPath();
            byte[] body = "{\"heatmap\":true,\"heatMapCfg\":{\"enableWriteListA\":true,\"writeListA\":[\"MainActivity@home\"]}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        port = server.getAddress().getPort();
        System.setProperty("datacenter.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.DEV, new Sdk.LazyInitial() {
            @Override
            public AccountInfo getAccountInfo() {
                return AccountInfo.NOT_LOGIN;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void fetchesTheTestSettingsOnceAndKeepsThem() throws Exception {
        final List<Configuration> got = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Configuration configuration) {
                got.add(configuration);
            }

            @Override
            public void onFailure(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        };
        DataCenterSetting.getInstance().getConfiguration(callback);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to ten seconds until a configuration arrives, idling the main looper so a
        // result posted to the main thread can run.
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Configuration conf = got.get(0);
        // The path is passed as the failure message, so a wrong file name shows up in the report.
        assertTrue(path, path.endsWith("settings-test.json"));
        assertTrue(conf.heatmap);
        // The '@' annotation is cut off; a list the server left out turns its switch off.
        assertEquals("MainActivity", conf.heatMapCfg.writeListA.get(0));
        assertTrue(conf.heatMapCfg.enableWriteListA);
        assertFalse(conf.heatMapCfg.enableEnterPoint);

        // This request is answered at once from the kept configuration. got gains a second entry
        // that is the same object, and the server count stays at 1.
        DataCenterSetting.getInstance().getConfiguration(callback);
        assertSame(conf, got.get(1));
        assertEquals(1, hits.get());
    }

    @Test
    public void aFailedStatusIsReportedAsAFailure() throws Exception {
        status = 500;
        final List<Throwable> failures = new ArrayList<>();
        DataCenterSetting.getInstance().getConfiguration(new Callback() {
            @Override
            public void onSuccess(Configuration configuration) {
                throw new AssertionError("no configuration expected");
            }

            @Override
            public void onFailure(Throwable throwable) {
                failures.add(throwable);
            }
        }, true);
        long end = System.currentTimeMillis() + 10000;
        while (failures.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one failure must arrive, and onSuccess would throw if it were called.
        assertEquals(1, failures.size());
    }
}
