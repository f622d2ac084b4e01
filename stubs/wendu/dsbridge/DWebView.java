package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DSBridge-Android's wendu.dsbridge.DWebView (X5 flavour; not served): a web view that
 * lets the page call the @JavascriptInterface methods of the Java objects added with
 * addJavascriptObject, and lets Java call the page's JavaScript handlers.
 * <p>
 * Page to Java: the page calls {@code _dsbridge.call("namespace.method", argsJson)} where argsJson
 * is {@code {"data": value, "_dscbstub": "callbackFunctionName"}}. A method taking
 * (Object, CompletionHandler) runs asynchronously and its complete(value) calls
 * {@code callbackFunctionName({"code":0,"data":value})} in the page; a method taking (Object)
 * returns its value at once. The call returns {@code {"code":0,"data":...}}, or code -1 when no
 * such method is exposed.
 * <p>
 * Java to page: callHandler runs {@code window._dsbridgeHandlers[name].apply(null, args)} and hands
 * the handler's return value, decoded from JSON, to the OnReturnValue.
 */
public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** Exposes the object's @JavascriptInterface methods to the page under the namespace ("" when null). */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        JSONArray arguments = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                arguments.put(arg == null ? JSONObject.NULL : arg);
            }
        }
        final String script = "(function(){var h=window._dsbridgeHandlers&&window._dsbridgeHandlers["
                + JSONObject.quote(String.valueOf(method)) + "];return h?h.apply(null," + arguments + "):null;})()";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, handler == null ? null : new ValueCallback<String>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onReceiveValue(String value) {
                        handler.onValue((T) decode(value));
                    }
                });
            }
        });
    }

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

    private String reply(int code, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException ignored) {
        }
        return result.toString();
    }

    /** The one object the page sees; it looks the called method up among the added objects. */
    private class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            String namespace = "";
            String name = methodName == null ? "" : methodName;
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) {
                return reply(-1, null);
            }
            Object data = null;
            String callback = null;
            try {
                JSONObject args = new JSONObject(argsJson == null ? "{}" : argsJson);
                data = args.opt("data");
                if (data == JSONObject.NULL) {
                    data = null;
                }
                callback = args.optString("_dscbstub", null);
            } catch (JSONException e) {
                return reply(-1, null);
            }
            try {
                Method async = findExposed(target, name, Object.class, CompletionHandler.class);
                if (async != null) {
                    final String callbackName = callback;
                    async.invoke(target, data, new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object retValue) {
                            if (callbackName == null) {
                                return;
                            }
                            final String script = callbackName + "(" + reply(0, retValue) + ")";
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(script, null);
                                }
                            });
                        }
                    });
                    return reply(0, null);
                }
                Method sync = findExposed(target, name, Object.class);
                if (sync != null) {
                    return reply(0, sync.invoke(target, data));
                }
            } catch (Exception e) {
                return reply(-1, null);
            }
            return reply(-1, null);
        }

        private Method findExposed(Object target, String name, Class<?>... parameterTypes) {
            try {
                Method method = target.getClass().getMethod(name, parameterTypes);
                return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
    }
}
