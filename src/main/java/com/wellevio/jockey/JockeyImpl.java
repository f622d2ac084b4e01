package com.wellevio.jockey;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellevio.jockey.util.JockeyMsgObserver;
import com.wellevio.jockey.util.JockeyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge on an X5 web view. The page sends an event by loading
 * jockey://event/&lt;id&gt;?&lt;url-encoded JSON {"type": name, "payload": {...}}&gt; and answers an event
 * of the app by loading jockey://callback/&lt;id&gt;?&lt;url-encoded JSON&gt;; the app sends with
 * Jockey.trigger(type, id, payload) and answers with Jockey.triggerCallback(id, data) in the page.
 */
public class JockeyImpl implements Jockey {

    private static final String SCHEME = "jockey";

    /** Codes told to the JockeyMsgObserver. */
    private static final int CODE_OK = 0;
    /**
     * These three codes mark the ways handleUrl drops an incoming event.
     */
    private static final int CODE_NO_HANDLER = 1;
    private static final int CODE_HOST_INVALID = 2;
    private static final int CODE_BAD_MESSAGE = 3;

    /**
     * Handlers run in the order they were registered; a handler added twice runs twice.
     */
    private final Map<String, List<JockeyHandler>> mHandlers = new HashMap<>();
    /**
     * An entry stays until a callback url carrying its id arrives.
     */
    private final Map<Integer, JockeyCallback> mCallbacks = new HashMap<>();
    /**
     * Pre-incremented, so the first message sent carries id 1.
     */
    private int mNextId;
    private WebViewClient mClient;
    private OnValidateListener mValidateListener;
    private OnInterceptEventListener mInterceptListener;
    private JockeyMsgObserver mObserver;

    /**
     * Returns a new bridge on each call, so two callers share no handlers or callbacks.
     */
    public static Jockey getDefault() {
        return new JockeyImpl();
    }

    @Override
    public void configure(WebView webView) {
        // Replaces the web view's client; the app's own client must be given through
        // setWebViewClient, where BridgeClient reads it at each call.
        webView.setWebViewClient(new BridgeClient());
    }

    @Override
    public void on(String event, JockeyHandler... jockeyHandlers) {
        // Handlers are appended, never replaced; a call with no handlers still creates an empty
        // entry, which handles() reports as false.
        List<JockeyHandler> list = mHandlers.get(event);
        if (list == null) {
            list = new ArrayList<>();
            mHandlers.put(event, list);
        }
        for (JockeyHandler handler : jockeyHandlers) {
            list.add(handler);
        }
        if (mObserver != null) {
            mObserver.onMsgOn(event);
        }
    }

    @Override
    public void off(String event) {
        // Drops all handlers of the event at once, and the observer is not told.
        mHandlers.remove(event);
    }

    @Override
    public boolean handles(String event) {
        List<JockeyHandler> list = mHandlers.get(event);
        return list != null && !list.isEmpty();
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
        if (mObserver != null) {
            mObserver.onMsgSend(event, payload);
        }
        // The payload is serialized with Gson and the event name is JSON-quoted, so a first
        // send("share", view, null, cb) loads javascript:Jockey.trigger("share",1,{}).
        String json = payload == null ? "{}" : GsonHelper.getInstance().toJson(payload);
        String script = "javascript:Jockey.trigger(" + GsonHelper.getInstance().toJson(event) + "," + id + "," + json + ")";
        JockeyUtil.d(script);
        webView.loadUrl(script);
    }

    @Override
    public void triggerCallbackOnWebView(WebView webView, int callbackId, String response) {
        String answer = response == null ? "null" : GsonHelper.getInstance().toJson(response);
        // The response is encoded as a JSON string, so the page gets text, not an object: {"ok":1}
        // arrives as "{\"ok\":1}", and null arrives as JS null.
        String script = "javascript:Jockey.triggerCallback(\"" + callbackId + "\"," + answer + ")";
        JockeyUtil.d(script);
        webView.loadUrl(script);
        if (mObserver != null) {
            mObserver.msgToWebview(CODE_OK, response);
        }
    }

    @Override
    public void setOnValidateListener(OnValidateListener listener) {
        mValidateListener = listener;
    }

    @Override
    public void setOnInterceptEventListener(OnInterceptEventListener listener) {
        mInterceptListener = listener;
    }

    @Override
    public void setJockeyMsgObserver(JockeyMsgObserver observer) {
        mObserver = observer;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mClient = client;
    }

    /**
     * Handles a jockey:// url that the page loaded; false when it is not one.
     */
    boolean handleUrl(final WebView webView, String url) {
        if (url == null || !url.startsWith(SCHEME + "://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Uri.decode turns the percent-encoded query back into JSON text; a url without a query
        // gives an empty map.
        String query = uri.getEncodedQuery() == null ? null : Uri.decode(uri.getEncodedQuery());
        JockeyWebViewPayload message;
        try {
            // Any RuntimeException from parse, such as a missing or non-numeric id or malformed
            // JSON, is reported as CODE_BAD_MESSAGE, and the url is still consumed.
            message = parse(uri, query);
        } catch (RuntimeException e) {
            JockeyUtil.d("bad bridge url: " + url);
            if (mObserver != null) {
                mObserver.msgToWebview(CODE_BAD_MESSAGE, url);
            }
            return true;
        }
        // Answers to the app's own messages skip host validation, the interceptor and the
        // observer; an id with no stored callback is ignored.
        if ("callback".equals(uri.getHost())) {
            JockeyCallback callback = mCallbacks.remove(message.id);
            if (callback != null) {
                callback.call(message.payload);
            }
            return true;
        }
        String pageUrl = webView.getUrl();
        // The host that gets validated belongs to the page now in the view, not to the bridge url;
        // it is null when the view has no url, and with no validate listener every host passes.
        message.host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        if (mObserver != null) {
            mObserver.msgFromWebview(message);
        }
        try {
            validate(message.host);
        } catch (HostValidationException e) {
            if (mObserver != null) {
                mObserver.jockeyHandlerFind(message, CODE_HOST_INVALID, "host not valid: " + message.host, true);
            }
            return true;
        }
        // A message without a type, or one the interceptor claims, is consumed without any
        // observer report.
        if (TextUtils.isEmpty(message.type)
                || (mInterceptListener != null && mInterceptListener.onIntercept(message.type))) {
            return true;
        }
        List<JockeyHandler> handlers = mHandlers.get(message.type);
        if (handlers == null || handlers.isEmpty()) {
            JockeyUtil.d("no handler for " + message.type);
            if (mObserver != null) {
                mObserver.jockeyHandlerFind(message, CODE_NO_HANDLER, "no handler for " + message.type, true);
            }
            return true;
        }
        if (mObserver != null) {
            mObserver.jockeyHandlerFind(message, CODE_OK, message.type, true);
        }
        final int id = message.id;
        // A copy is iterated, so a handler may call on or off while it runs; each handler gets its
        // own listener, so each one that completes answers the page under the same id.
        for (JockeyHandler handler : new ArrayList<>(handlers)) {
            handler.perform(message.payload, new JockeyHandler.OnCompletedListener() {
                @Override
                public void onCompleted(String data) {
                    triggerCallbackOnWebView(webView, id, data);
                }
            });
        }
        return true;
    }

    private void validate(String host) throws HostValidationException {
        if (mValidateListener != null && !mValidateListener.validate(host)) {
            throw new HostValidationException();
        }
    }

    /** The id from the path and, for an event, type and payload from the JSON; a callback's JSON is its payload. */
    @SuppressWarnings("unchecked")
    private static JockeyWebViewPayload parse(Uri uri, String json) throws JsonSyntaxException {
        JockeyWebViewPayload message = new JockeyWebViewPayload();
        message.id = Integer.parseInt(uri.getPathSegments().get(0));
        Map<Object, Object> map = TextUtils.isEmpty(json) ? null
                : (Map<Object, Object>) GsonHelper.getInstance().fromJson(json, new com.google.gson.reflect.TypeToken<Map<Object, Object>>() {}.getType());
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        if ("callback".equals(uri.getHost())) {
            message.payload = map;
            return message;
        }
        // A non-string type is turned into text; a payload that is not a JSON object becomes an
        // empty map.
        message.type = map.get("type") == null ? null : String.valueOf(map.get("type"));
        Object payload = map.get("payload");
        message.payload = payload instanceof Map ? (Map<Object, Object>) payload : new LinkedHashMap<Object, Object>();
        return message;
    }

    /** Sees the bridge's urls first and hands everything else to the app's client. */
    private final class BridgeClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Bridge urls stop here; any other url goes to the app's client, and when there is
            // none the web view loads it.
            if (handleUrl(view, url)) {
                return true;
            }
            return mClient != null && mClient.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Only these four callbacks are forwarded; the app client's other WebViewClient methods
         * are never called.
         */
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
    }
}
