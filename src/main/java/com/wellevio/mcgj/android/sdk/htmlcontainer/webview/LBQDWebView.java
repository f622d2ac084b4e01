/*
 * Bridges page scripts and Java code. The constructor registers one Bridge object as _dsbridge,
 * and addJavascriptObject files Java objects by namespace. Bridge.call splits "namespace.method",
 * finds the object and its annotated method, and either returns the value at once or answers later
 * through callBack. callHandler goes the other way: it builds a script that applies the page's
 * handler to JSON arguments and decodes the result for LBQOnReturnValue. Bridge.call runs on the
 * WebView's bridge thread, while both script paths post to the main thread, where
 * evaluateJavascript must run.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The html container's bridged web view (a platform WebView, same page protocol as the app's
 * wendu.dsbridge.DWebView): the page calls {@code _dsbridge.call("namespace.method", argsJson)} with
 * argsJson {@code {"data": value, "_dscbstub": "callbackName"}}; an exposed method taking
 * (Object, LBQCompletionHandler) answers through the handler, which calls
 * {@code callbackName({"code":0,"data":value})} in the page; one taking (Object) returns its value at
 * once. callHandler runs the page's {@code window._dsbridgeHandlers[name]} with the arguments.
 */
public class LBQDWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";

    /**
     * Maps each namespace to its object. Adding a second object for the same namespace replaces
     * the first.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LBQDWebView(Context context) {
        this(context, null);
    }

    public LBQDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Exposes the object's @JavascriptInterface methods to the page under the namespace ("" when null). */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            // A null namespace is stored as "", which is the key Bridge.call uses for a method
            // name with no dot, such as "ping".
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    public void callHandler(String method, Object[] args) {
        // Without a value callback, the handler's result is dropped.
        callHandler(method, args, null);
    }

    public <T> void callHandler(String method, Object[] args, final LBQOnReturnValue<T> handler) {
        // Each argument becomes one JSON array item, and null becomes JSON null. For example, {1,
        // "a", null} gives [1,"a",null].
        JSONArray arguments = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                arguments.put(arg == null ? JSONObject.NULL : arg);
            }
        }
        // JSONObject.quote escapes the name, so quotes inside it cannot end the string. For the
        // name "login", the script reads window._dsbridgeHandlers["login"], and a missing handler
        // gives null instead of a script error.
        final String script = "(function(){var h=window._dsbridgeHandlers&&window._dsbridgeHandlers["
                + JSONObject.quote(String.valueOf(method)) + "];return h?h.apply(null," + arguments + "):null;})()";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Passes no value callback when the caller gave no handler.
                evaluateJavascript(script, handler == null ? null : new ValueCallback<String>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onReceiveValue(String value) {
                        // The cast is unchecked, so T must match what decode returns: JSONObject,
                        // JSONArray, String, Number, Boolean or null.
                        handler.onValue((T) decode(value));
                    }
                });
            }
        });
    }

    /**
     * evaluateJavascript returns the result as JSON text. "\"ok\"" decodes to ok, "3" to 3, and
     * "null" or a null string to null. Text that is not valid JSON is returned unchanged.
     */
    private static Object decode(String json) {
        if (json == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            return json;
        }
    }

    /**
     * Builds the reply the page reads. For example, reply(0, 5) gives {"code":0,"data":5}, and
     * null data becomes JSON null so the data key is always written.
     */
    private static String reply(int code, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException ignored) {
        }
        // If put throws, for example on a non-finite number, the reply keeps only what was put
        // before, such as {"code":0}.
        return result.toString();
    }

    /**
     * A null callback name means the page asked for no answer, so nothing is sent.
     */
    private void callBack(String callbackName, Object value) {
        if (callbackName == null) {
            return;
        }
        // For example, callback "cb1" with value "x" runs cb1({"code":0,"data":"x"}) in the page.
        final String script = callbackName + "(" + reply(0, value) + ")";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /** The one object the page sees; it looks the called method up among the added objects. */
    private class Bridge {

        /**
         * Called by the page and run on the WebView's bridge thread. The returned string is the
         * page's immediate result: -1 if the namespace, arguments or method is missing or the call
         * fails, 0 otherwise.
         */
        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            String namespace = "";
            String name = methodName == null ? "" : methodName;
            // Splits at the last dot, so "a.b.c" gives namespace "a.b" and method "c".
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) {
                return reply(-1, null);
            }
            Object data;
            final String callbackName;
            try {
                // Null arguments are read as {}, so there is no data and no callback. Malformed
                // JSON returns -1 before any method runs.
                JSONObject args = new JSONObject(argsJson == null ? "{}" : argsJson);
                data = args.opt("data");
                if (data == JSONObject.NULL) {
                    data = null;
                }
                // Without _dscbstub, callbackName is null and every later callBack does nothing.
                callbackName = args.optString("_dscbstub", null);
            } catch (JSONException e) {
                return reply(-1, null);
            }
            try {
                // The async form (Object, LBQCompletionHandler) is tried first. An object that
                // exposes both forms therefore always answers through the handler.
                Method async = findExposed(target, name, Object.class, LBQCompletionHandler.class);
                if (async != null) {
                    // Every handler call sends code 0 under the same callback name.
                    // setProgressData can answer several times, and complete() sends null data.
                    async.invoke(target, data, new LBQCompletionHandler<Object>() {
                        @Override
                        public void setProgressData(Object value) {
                            callBack(callbackName, value);
                        }

                        @Override
                        public void complete() {
                            callBack(callbackName, null);
                        }

                        @Override
                        public void complete(Object value) {
                            callBack(callbackName, value);
                        }
                    });
                    // This immediate reply carries no data. The value arrives later through the
                    // callback.
                    return reply(0, null);
                }
                Method sync = findExposed(target, name, Object.class);
                if (sync != null) {
                    // The method's return value becomes data. An object that is not a JSON type is
                    // stored as it is and written out through its toString.
                    return reply(0, sync.invoke(target, data));
                }
            } catch (Exception e) {
                // Any failure answers -1, including an exception thrown inside the called method,
                // which arrives wrapped in an InvocationTargetException.
                return reply(-1, null);
            }
            // Reached when neither form of the method exists or is annotated.
            return reply(-1, null);
        }

        private Method findExposed(Object target, String name, Class<?>... parameterTypes) {
            try {
                // getMethod finds only public methods, inherited ones included, whose parameter
                // types match exactly. A method taking String instead of Object is not found.
                Method method = target.getClass().getMethod(name, parameterTypes);
                // Only methods annotated with @JavascriptInterface are callable, even though
                // getMethod found a match.
                return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
    }
}
