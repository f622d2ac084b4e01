// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served by the registry here; own code written from its callers.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that lets the page and the app call each other's handlers by name.
 * The page calls window.WebViewJavascriptBridge.callHandler(name, data, callback) and registers its own
 * with registerHandler(name, function(data, responseCallback)); the script that defines this object is
 * put into the page by BridgeWebViewClient when a page finishes loading.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {
    static final String BRIDGE_SCRIPT = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var id='';if(cb){id='cb_'+(uid++);callbacks[id]=cb;}"
            + "__jsbridge_native.send(n,typeof d==='string'?d:JSON.stringify(d),id);},"
            + "_handleMessageFromNative:function(m){var o=JSON.parse(m);"
            + "if(o.responseId){var c=callbacks[o.responseId];if(c){c(o.responseData);delete callbacks[o.responseId];}return;}"
            + "var h=handlers[o.handlerName];if(h){h(o.data,function(r){__jsbridge_native.respond(o.callbackId||'',typeof r==='string'?r:JSON.stringify(r));});}}"
            + "};document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), "__jsbridge_native");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        messageHandlers.remove(handlerName);
    }

    /** Calls the page's handler of that name; its answer comes to the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
            dispatch(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The real JsBridge hands a message with no handler name to the default handler the page sets
     * through its init function. This stub's script has no init and no default, so such a message
     * reaches no handler and its callback is never answered.
     */
    public void send(String data, CallBackFunction callBack) {
        callHandler(null, data, callBack);
    }

    private void dispatch(JSONObject message) {
        final String script = "javascript:window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");";
        post(() -> loadUrl(script));
    }

    private class NativeSide {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            post(() -> {
                BridgeHandler handler = messageHandlers.get(handlerName);
                // A name with no registered handler is dropped here, where the real library passes
                // the call to its default handler.
                if (handler == null) {
                    return;
                }
                handler.handler(data, responseData -> {
                    if (callbackId == null || callbackId.isEmpty()) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", responseData);
                        dispatch(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String responseData) {
            post(() -> {
                CallBackFunction function = responseCallbacks.remove(callbackId);
                if (function != null) {
                    function.onCallBack(responseData);
                }
            });
        }
    }
}
