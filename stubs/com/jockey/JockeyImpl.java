/*
 * Stand-in for JockeyJS Android's com.jockey.JockeyImpl (no published artifact), written from this
 * app's calls. The page sends an event by loading
 *   jockey://event/<id>?<url-encoded JSON {"type": name, "payload": {...}}>
 * and answers an event of the app by loading
 *   jockey://callback/<id>?<url-encoded JSON payload>;
 * the app sends an event with Jockey.trigger(type, id, payload) and answers one with
 * Jockey.triggerCallback(id, data) in the page's script.
 */
package com.jockey;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jockey.util.JockeyUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JockeyImpl implements Jockey {

    private static final String SCHEME = "jockey";

    private final Map<String, List<JockeyHandler>> mHandlers = new HashMap<>();
    private final Map<Integer, JockeyCallback> mCallbacks = new HashMap<>();
    private int mNextId;
    private WebViewClient mClient;
    private OnInterceptEventListener mInterceptListener;

    public static Jockey getDefault() {
        return new JockeyImpl();
    }

    @Override
    public void configure(WebView webView) {
        webView.setWebViewClient(new BridgeClient());
    }

    @Override
    public void on(String event, JockeyHandler... handlers) {
        List<JockeyHandler> list = mHandlers.get(event);
        if (list == null) {
            list = new ArrayList<>();
            mHandlers.put(event, list);
        }
        for (JockeyHandler handler : handlers) {
            list.add(handler);
        }
    }

    @Override
    public void off(String event) {
        mHandlers.remove(event);
    }

    @Override
    public void send(String event, WebView webView) {
        send(event, webView, null, null);
    }

    @Override
    public void send(String event, WebView webView, Object payload) {
        send(event, webView, payload, null);
    }

    @Override
    public void send(String event, WebView webView, JockeyCallback callback) {
        send(event, webView, null, callback);
    }

    @Override
    public void send(String event, WebView webView, Object payload, JockeyCallback callback) {
        int id = ++mNextId;
        if (callback != null) {
            mCallbacks.put(id, callback);
        }
        String json = payload == null ? "{}" : toJson(payload);
        String script = "javascript:Jockey.trigger(" + JSONObject.quote(event) + "," + id + "," + json + ")";
        JockeyUtil.d(script);
        webView.loadUrl(script);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mClient = client;
    }

    @Override
    public void setOnInterceptEventListener(OnInterceptEventListener listener) {
        mInterceptListener = listener;
    }

    /**
     * Handles a jockey:// url the page loaded; false when it is not one.
     */
    boolean handleUrl(final WebView webView, String url) {
        if (url == null || !url.startsWith(SCHEME + "://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String kind = uri.getHost();
        List<String> segments = uri.getPathSegments();
        final int id;
        try {
            id = Integer.parseInt(segments.get(0));
        } catch (RuntimeException e) {
            Log.w("Jockey", "bad bridge url: " + url);
            return true;
        }
        Map<Object, Object> json = parse(uri.getEncodedQuery() == null ? null : Uri.decode(uri.getEncodedQuery()));
        if ("callback".equals(kind)) {
            JockeyCallback callback = mCallbacks.remove(id);
            if (callback != null) {
                callback.call(json);
            }
            return true;
        }
        String type = json.get("type") == null ? null : String.valueOf(json.get("type"));
        Object payload = json.get("payload");
        @SuppressWarnings("unchecked")
        Map<Object, Object> data = payload instanceof Map ? (Map<Object, Object>) payload : new LinkedHashMap<>();
        if (type == null) {
            return true;
        }
        if (mInterceptListener != null) {
            mInterceptListener.onIntercept(type);
        }
        List<JockeyHandler> handlers = mHandlers.get(type);
        if (handlers == null || handlers.isEmpty()) {
            JockeyUtil.d("no handler for " + type);
            return true;
        }
        for (JockeyHandler handler : new ArrayList<>(handlers)) {
            handler.perform(data, new JockeyHandler.OnCompletedListener() {
                @Override
                public void onCompleted(String result) {
                    String answer = result == null ? "null" : JSONObject.quote(result);
                    webView.loadUrl("javascript:Jockey.triggerCallback(\"" + id + "\"," + answer + ")");
                }
            });
        }
        return true;
    }

    private static Map<Object, Object> parse(String json) {
        if (json == null || json.isEmpty()) {
            return new LinkedHashMap<>();
        }
        try {
            @SuppressWarnings("unchecked")
            Map<Object, Object> map = (Map<Object, Object>) read(new JSONObject(json));
            return map;
        } catch (Exception e) {
            Log.w("Jockey", "bad bridge payload: " + json);
            return new LinkedHashMap<>();
        }
    }

    /** JSON to maps and lists; whole numbers as Long. */
    private static Object read(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, read(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(read(array.get(i)));
            }
            return list;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            // Whole numbers come out as Long here, so {"n":2} gives 2L and {"n":2.5} gives 2.5;
            // the JockeyJS library decodes payloads with Gson, which puts every number of an
            // untyped map in as a Double, so a handler that casts a payload number can act
            // differently under this stub.
            return n.doubleValue() == n.longValue() ? (Object) n.longValue() : (Object) n.doubleValue();
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static String toJson(Object payload) {
        Object json = JSONObject.wrap(payload instanceof Collection || payload instanceof Map || payload instanceof String
                || payload instanceof Number || payload instanceof Boolean ? payload : beanToMap(payload));
        return json == null ? "null" : json instanceof String ? JSONObject.quote((String) json) : json.toString();
    }

    /** The public fields of an object the app sends as payload. */
    private static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (java.lang.reflect.Field field : bean.getClass().getFields()) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                try {
                    map.put(field.getName(), field.get(bean));
                } catch (IllegalAccessException e) {
                    // not readable: left out
                }
            }
        }
        return map;
    }

    /** Sees the bridge's urls first and hands everything else to the app's client. */
    private final class BridgeClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (handleUrl(view, url)) {
                return true;
            }
            return mClient != null && mClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mClient != null) {
                mClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mClient != null) {
                mClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mClient != null) {
                mClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, android.webkit.WebResourceRequest request,
                                        android.webkit.WebResourceResponse errorResponse) {
            if (mClient != null) {
                mClient.onReceivedHttpError(view, request, errorResponse);
            }
        }
    }
}
