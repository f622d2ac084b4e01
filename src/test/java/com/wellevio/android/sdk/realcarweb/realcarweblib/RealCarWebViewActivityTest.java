/*
 * Exercises RealCarWebViewActivity under Robolectric in two ways. The first test opens it with a
 * url extra and checks the url its WebView actually loads. The second starts a local HttpServer
 * that records each request path and answers one fixed JSON body, and points RealCarOkhttpUtil's
 * static BASE_URL at that server. It then calls the page bridge's send method as the page's script
 * would and waits until the WebView is handed a result. BASE_URL is read before the change and
 * written back in the finally block, so later tests in the same JVM see the old base.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.sun.net.httpserver.HttpServer;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.network.EnvironmentTypeEnum;
import com.wellevio.android.sdk.realcarweb.realcarweblib.network.RealCarOkhttpUtil;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealCarWebViewActivityTest {

    @Test
    public void loadsTheOrderPageItIsOpenedWithStampedWithTimeAndStatusBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealCarWebViewActivity.class);
        intent.putExtra("url", "http://127.0.0.1:8080/order/detail?id=7");
        RealCarWebViewActivity activity = Robolectric.buildActivity(RealCarWebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The activity keeps the given query and appends "&t=" after it. The time value and the
        // status bar height change from run to run, so only the fixed prefix, the key names and
        // the "&vsdk=13" tail are compared.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:8080/order/detail?id=7&t="));
        assertTrue(loaded, loaded.contains("&statusBarHeight=") && loaded.endsWith("&vsdk=13"));
    }

    @Test
    public void thePagesAlipayAuthAsksTheServerForItsStringAndTellsThePageAlipaysAnswer() throws Exception {
        // The server's handler runs on the HttpServer's own thread while the test thread reads
        // this list, so a thread-safe list is used.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 makes the OS choose a free port. The real port is read back through getAddress()
        // when BASE_URL is rebuilt below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"code\":200,\"data\":\"app_id=2021&sign=s\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // the library set up as the app does, its server base pointed at this machine's test server
        Utils.init(RuntimeEnvironment.getApplication());
        // decrypt hands back its input unchanged, so the server's plain JSON reaches the library
        // as it was sent. encryption only turns the params map into a string.
        RealCarOkhttpUtil.init(RuntimeEnvironment.getApplication(), "U1", EnvironmentTypeEnum.PRODUCTION, 1, "v7.4.0",
                new ChDealLibConfigure.EncryptionCallBackListener() {
                    @Override
                    public String decrypt(String result) {
                        return result;
                    }

                    @Override
                    public String encryption(Map<String, Object> params) {
                        return params.toString();
                    }
                });
        // BASE_URL is a static field, which is only reachable here through reflection. Its value
        // is kept so the finally block can put it back.
        String baseUrl = ReflectionHelpers.getStaticField(RealCarOkhttpUtil.class, "BASE_URL");
        ReflectionHelpers.setStaticField(RealCarOkhttpUtil.class, "BASE_URL", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            PackageInfo alipay = new PackageInfo();
            alipay.packageName = "com.eg.android.AlipayGphone";
            // A package under this name is added to the shadow package manager, so a lookup of
            // that package from the activity succeeds.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealCarWebViewActivity.class)
                    .putExtra("url", "http://127.0.0.1:8080/sell/auth");
            RealCarWebViewActivity activity = Robolectric.buildActivity(RealCarWebViewActivity.class, intent).setup().get();
            WebView webView = activity.findViewById(R.id.webView);

            // The bridge is registered with the WebView under "__jsbridge_native". Its class is
            // only known at run time here, so send(String, String, String) is found by name and
            // parameter types, and setAccessible lets invoke reach it.
            Object bridge = shadowOf(webView).getJavascriptInterface("__jsbridge_native");
            Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
            send.setAccessible(true);
            // Arguments are the handler name, its JSON data ("{}") and an empty callback id.
            send.invoke(bridge, "getAlipayAuth", "{}", "");
            // Runs whatever the bridge call posted to the main looper before the test starts
            // polling.
            shadowOf(Looper.getMainLooper()).idle();

            // The request runs off the main thread, so the test polls until the WebView's last
            // loaded url names the result function.
            McgjTestServer.waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("getAlipayAuthResult"));
            // Exactly one request reached the server, and it went to this path.
            assertEquals(List.of("/alipay/getAuthParams"), asked);
            String told = shadowOf(webView).getLastLoadedUrl();
            // Although the server's reply carried code 200, the page is told a 500 together with
            // "授权失败".
            assertTrue(told, told.contains("500") && told.contains("授权失败"));
        } finally {
            // Puts the saved base back and stops the server, whether the test passed or not.
            ReflectionHelpers.setStaticField(RealCarOkhttpUtil.class, "BASE_URL", baseUrl);
            server.stop(0);
        }
    }
}
