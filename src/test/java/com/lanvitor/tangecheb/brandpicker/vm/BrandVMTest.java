/*
 * A Robolectric test of BrandVM.getCarBrandInfo against a JDK HttpServer on a free local port.
 * Before each test, setUp starts the server, points the brandpicker.server system property at it,
 * and initialises Sdk as a development build with no login plus RxVM; tearDown stops the server.
 * The handler answers any path with the current answer string and records the request URI. The
 * test therefore swaps answers between calls and checks the query that the view model sent.
 */
package com.lanvitor.tangecheb.brandpicker.vm;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvitor.android.rxvm.DataCallback;
import com.lanvitor.android.rxvm.RxVM;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.tangecheb.brandpicker.data.vo.BrandVO;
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

/**
 * The brand picker's data job: the shop's brands come from the order server (here a local one, the
 * "brandpicker.server" setting), through the stream helper's code check, as BrandVOs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrandVMTest {

    private HttpServer server;
    /**
     * Both fields are volatile because the server's handler thread writes lastQuery and reads
     * answer, while the test thread does the reverse.
     */
    private volatile String answer;
    private volatile String lastQuery;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below with
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastQuery = exchange.getRequestURI().toString();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The declared length is the byte count of the UTF-8 body, not the string length; each
            // of the Chinese characters in the answers takes three bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("brandpicker.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Application application = RuntimeEnvironment.getApplication();
        Sdk.init(application, BuildType.DEV, new Sdk.LazyInitial() {
            @Override
            public AccountInfo getAccountInfo() {
                return AccountInfo.NOT_LOGIN;
            }
        });
        RxVM.init(application, null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void loadsTheShopsBrandsAndReportsServerErrors() throws Exception {
        answer = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"items\":[{\"row\":["
                + "{\"name\":\"奥迪\",\"code\":\"A001\"},{\"name\":\"宝马\",\"code\":\"B001\"}]}]}}";
        final List<BrandVO> brands = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        BrandVM vm = new BrandVM(RuntimeEnvironment.getApplication());
        DataCallback<List<BrandVO>> callback = new DataCallback<List<BrandVO>>(RuntimeEnvironment.getApplication(), false) {
            @Override
            public void onNext(List<BrandVO> model) {
                brands.addAll(model);
            }

            @Override
            public void onError(String message, Throwable throwable) {
                errors.add(message);
            }
        };
        vm.getCarBrandInfo("002166", callback);
        // The wait ends once either list fills, so an error answer stops the wait instead of
        // leaving it on brands alone, and the size check below then reports the failure.
        waitFor(() -> !brands.isEmpty() || !errors.isEmpty());
        assertEquals(2, brands.size());
        // Index 1 checks order and mapping: the answer's second row, name 宝马 and code B001,
        // arrives as showName and value.
        assertEquals("宝马", brands.get(1).showName);
        assertEquals("B001", brands.get(1).value);
        assertTrue(lastQuery, lastQuery.endsWith("getLeaseCarBrands.json?shopcode=002166"));

        // Any code but 200 and 10000 is the server's error, with its message.
        answer = "{\"code\":500,\"msg\":\"门店不存在\"}";
        vm.getCarBrandInfo("000000", callback);
        waitFor(() -> !errors.isEmpty());
        assertEquals("门店不存在", errors.get(0));
        vm.unbind();
    }
}
