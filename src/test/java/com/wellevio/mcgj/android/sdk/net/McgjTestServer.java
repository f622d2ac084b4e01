package com.wellevio.mcgj.android.sdk.net;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A server on this machine for the module tests: it answers each path with the body given for it
 * (an envelope around data), and the network module is pointed at it as the host app would.
 */
public class McgjTestServer implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    /** Where it listens, e.g. http://127.0.0.1:40000/, for the settings that name a library's server. */
    public final String url;
    public final List<String> paths = new CopyOnWriteArrayList<>();
    /** What was sent to each path last (its query and body, decoded), for the screens that send what was typed. */
    public final Map<String, String> sent = new ConcurrentHashMap<>();
    /** The answers wait till it is completed (60 s at most), for a test that looks at a screen while its request is out. */
    public volatile CompletableFuture<Void> hold = CompletableFuture.completedFuture(null);

    public McgjTestServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String got = exchange.getRequestURI().getRawQuery() + "&"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                sent.put(path, URLDecoder.decode(got, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException upload) { // a file's bytes are no form: kept as they came
                sent.put(path, got);
            }
            paths.add(path);
            hold.completeOnTimeout(null, 60, TimeUnit.SECONDS).join();
            String data = answers.get(path);
            byte[] body = bodies.getOrDefault(path, "{\"error\":0,\"data\":" + (data == null ? "{}" : data) + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        McgjHttpPlugins.YI_LU_BASE_URL = url;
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

    public McgjTestServer answer(String path, String data) {
        answers.put(path, data);
        return this;
    }

    /** Answers the path with this whole body, for the libraries whose servers wrap their answers otherwise. */
    public McgjTestServer answerBody(String path, String body) {
        bodies.put(path, body);
        return this;
    }

    /** Answers the path with that error code around the data (the modules' own subscribers take 200 for success). */
    public McgjTestServer answer(String path, int error, String data) {
        return answerBody(path, "{\"error\":" + error + ",\"data\":" + data + "}");
    }

    /** The field of that name in what was last sent to the path. */
    public String field(String path, String name) {
        return sent.get(path).replaceAll("(?s)(.*[&\\n])?" + name + "=([^&\\r\\n]*).*", "$2");
    }

    /**
     * Runs the main looper until the condition holds, and fails when it never does: the bound (60 s) is far
     * past what a busy machine needs, so that it only ends a test whose condition can't come true.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited 60 s for a condition that never held");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
