/*
 * Runs Request objects over HttpURLConnection on one background thread, one at a time in
 * submission order, and posts each outcome back to the main looper. init creates the executor and
 * main-thread handler on its first call and sets the shared User-Agent and the debug log flag;
 * addToRequestQueue throws until init has run. On the worker, perform sends the request and reads
 * the reply, the request parses it, and failures are turned into an error Response, so deliver
 * runs on the main thread with either a result or an error.
 */
package com.pingan.bank.libs.pavolley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pingan.bank.libs.volley.AuthFailureError;
import com.pingan.bank.libs.volley.NetworkResponse;
import com.pingan.bank.libs.volley.Request;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library's request queue: requests run one after another on a worker thread, their results
 * are delivered on the main thread. init must come first; it fixes the User-Agent of every request.
 */
public class PAVolley {
    /**
     * The connect and the read each time out after 15 seconds.
     */
    private static final int TIMEOUT_MS = 15000;

    private static String sUserAgent;
    private static ExecutorService sExecutor;
    private static Handler sMainHandler;

    public static synchronized void init(Context context, String userAgent, boolean debug) {
        sUserAgent = userAgent;
        VolleyLog.DEBUG = debug;
        // Later init calls only update the User-Agent and the log flag; the executor and handler
        // from the first call are kept.
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadExecutor();
            sMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static synchronized <T> void addToRequestQueue(final Request<T> request) {
        if (sExecutor == null) {
            throw new IllegalStateException("PAVolley not initialized");
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    // perform throws a VolleyError on network failures and on statuses outside
                    // 2xx, so parsing only ever sees a 2xx reply.
                    response = request.parse(perform(request));
                } catch (VolleyError error) {
                    response = Response.error(error);
                } catch (RuntimeException e) {
                    // A RuntimeException from parsing or from getBody (such as a null param) is
                    // wrapped, so the error listener still hears about it instead of the exception
                    // escaping the task.
                    response = Response.error(new VolleyError(e));
                }
                final Response<T> result = response;
                // Delivery is posted to the main looper, so listeners can touch views.
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliver(result);
                    }
                });
            }
        });
    }

    /**
     * Sends the request over HTTP; a status outside 2xx becomes a VolleyError carrying the response.
     */
    private static NetworkResponse perform(Request<?> request) throws VolleyError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            if (sUserAgent != null) {
                connection.setRequestProperty("User-Agent", sUserAgent);
            }
            // Request headers are set after the User-Agent, so a request's own User-Agent header
            // replaces the shared one.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            switch (request.getMethod()) {
                case Request.Method.POST:
                    connection.setRequestMethod("POST");
                    break;
                case Request.Method.PUT:
                    connection.setRequestMethod("PUT");
                    break;
                case Request.Method.DELETE:
                    connection.setRequestMethod("DELETE");
                    break;
                default:
                    connection.setRequestMethod("GET");
                    break;
            }
            // GET never sends a body; other methods send one only when getBody returns non-null,
            // so a POST with no params sends no body and no Content-Type.
            byte[] body = request.getMethod() == Request.Method.GET ? null : request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int statusCode = connection.getResponseCode();
            Map<String, String> headers = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line appears under a null key and is skipped; for a repeated header
                // only its first value is kept.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            // From 400 up the body comes from the error stream, which can be null; readAll then
            // returns an empty array.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = readAll(in);
            // notModified is true only for 304, which still counts as an error below because it
            // lies outside 2xx.
            NetworkResponse networkResponse = new NetworkResponse(statusCode, data, headers, statusCode == 304);
            if (statusCode < 200 || statusCode > 299) {
                // 401 and 403 become AuthFailureError so callers can tell authentication failures
                // apart; a 500, for example, becomes a plain VolleyError that carries its body.
                throw statusCode == 401 || statusCode == 403
                        ? new AuthFailureError(networkResponse) : new VolleyError(networkResponse);
            }
            return networkResponse;
        } catch (IOException e) {
            // I/O failures, including timeouts, are wrapped so they reach the error listener as a
            // VolleyError.
            throw new VolleyError(e);
        } finally {
            if (connection != null) {
                // The connection is released on every path, after success or after an error.
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toByteArray();
    }
}
