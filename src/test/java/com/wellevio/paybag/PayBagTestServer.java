package com.wellevio.paybag;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.paybag.utils.GlobalUtils;
import com.wellevio.paybag.utils.NetWorkUtils;

import net.tsz.afinal.FinalHttp;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * A pay bag server on this machine for tests: it answers every post with one fixed body (or the one
 * set for the request's "m") and keeps the last "data" field it got, and the last of each "m". The
 * host's encryption is plain JSON here.
 */
public class PayBagTestServer implements AutoCloseable {

    private final HttpServer server;
    public volatile String lastData;
    /** The "data" field last sent with each "m". */
    public final Map<String, String> sent = new ConcurrentHashMap<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    public PayBagTestServer(final String answer) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String form = read(exchange.getRequestBody());
            String m = "";
            for (String pair : form.split("&")) {
                if (pair.startsWith("data=")) {
                    lastData = URLDecoder.decode(pair.substring(5), "UTF-8");
                    m = lastData.replaceAll("(?s).*\"m\":\"([^\"]*)\".*", "$1");
                    sent.put(m, lastData);
                }
            }
            byte[] body = answers.getOrDefault(m, answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Answers the requests of that "m" with data from now on. */
    public PayBagTestServer answer(String m, String data) {
        answers.put(m, data);
        return this;
    }

    /** Sets the pay bag up as a host would, then points it at this server. */
    public void initPayBag(Application app) {
        initPayBag(app, null);
    }

    /** As initPayBag, with the host's callbacks. */
    public void initPayBag(Application app, GlobalUtils.OnCallBackListener host) {
        GlobalUtils.getInstance().init(app, "7", "1", new HashMap<String, String>(), "U1", "PROD",
                code -> { }, host, new GlobalUtils.OnParmListener() {
                    @Override
                    public String encryptionToServer(Map<String, Object> params) {
                        return new JSONObject(params).toString();
                    }

                    @Override
                    public String decryptStringFromServer(String stringEncrypted) {
                        return stringEncrypted;
                    }
                });
        usePayBag();
    }

    /** Points the pay bag, as its host set it up, at this server. */
    public void usePayBag() {
        NetWorkUtils.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/a_sdk_pay_bag.php";
    }

    /** Runs the main looper until the condition holds, as McgjTestServer.waitFor does. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        McgjTestServer.waitFor(condition);
    }

    /** Runs the main looper until the pay bag's client has no request in flight: all that the screens sent by now came in. */
    public static void waitForAnswers() throws Exception {
        Field client = FinalHttp.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(NetWorkUtils.client)).dispatcher();
        ShadowLooper.idleMainLooper();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
