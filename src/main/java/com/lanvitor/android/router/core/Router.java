package com.lanvitor.android.router.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The router. A route is a protocol {@code scheme://method/module?key=value&...} (the scheme is not
 * looked at) or a {@link RouteIntent}; the module is the class {@code RouteModules$$<module>}.
 * {@link #parse(String)} resolves it to a {@link Callable}; {@link #start(Context, String)} resolves
 * and calls it with a context and hands back its request code. A route that starts something for a
 * result sends the result with {@link #invokeCallback(int, Map)} under that request code.
 */
public final class Router {

    private static final String TAG = "Router";

    private Router() {
    }

    /**
     * Keys of the params map that a method's invoke reads besides its declared params.
     */
    public static final class Param {
        /**
         * The calling context is kept under the null key.
         */
        public static final String Context = null;

        private Param() {
        }
    }

    public interface ProtocolParser {
        @NonNull
        RouteIntent[] parse(String protocolStr) throws Exception;
    }

    public interface ParamParser {
        /**
         * The value converted to the declared type.
         */
        Object convert(Type type, String key, Object value) throws Exception;
    }

    public interface RequestCodeGenerator {
        int requestCodeOf(MethodInfo methodInfo);
    }

    /**
     * One route a protocol: the host is the method, the path the module, the query (decoded) the raw
     * params.
     */
    public static final ProtocolParser DEFAULT_PROTOCOL_PARSER = new ProtocolParser() {
        @NonNull
        @Override
        public RouteIntent[] parse(String protocolStr) throws Exception {
            Uri uri = Uri.parse(protocolStr);
            String module = uri.getPath();
            while (module.startsWith("/")) {
                module = module.substring(1);
            }
            while (module.endsWith("/")) {
                module = module.substring(0, module.length() - 1);
            }
            if (module.isEmpty() || uri.getHost().isEmpty()) {
                throw new IllegalArgumentException("no module or method in: " + protocolStr);
            }
            return new RouteIntent[]{RouteIntent.createWithRawParams(module, uri.getHost(),
                    QueryString.parseToList(uri.getQuery(), true))};
        }
    };

    /**
     * Text (or a value of another type) to the declared type: String, the numbers and booleans
     * (primitive or boxed), String[] (from a JSON array or a collection) and Map (from a JSON object).
     */
    public static final ParamParser DEFAULT_PARAM_PARSER = new ParamParser() {
        @Override
        public Object convert(Type type, String key, Object value) throws Exception {
            Class<?> target = Utils.box(Utils.getRawType(type));
            if (value == null || target.isInstance(value)) {
                return value;
            }
            if (target == String.class) {
                return String.valueOf(value);
            }
            if (target == Boolean.class) {
                if (value instanceof Number) {
                    return ((Number) value).intValue() != 0;
                }
                String text = value.toString().trim();
                if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                    return true;
                }
                if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
                    return false;
                }
                throw new IllegalArgumentException(key + ": not a boolean: " + value);
            }
            if (Number.class.isAssignableFrom(target)) {
                Number number;
                if (value instanceof Number) {
                    number = (Number) value;
                } else if (target == Float.class || target == Double.class) {
                    number = Double.valueOf(value.toString().trim());
                } else {
                    number = Long.valueOf(value.toString().trim());
                }
                if (target == Integer.class) return number.intValue();
                if (target == Long.class) return number.longValue();
                if (target == Float.class) return number.floatValue();
                if (target == Double.class) return number.doubleValue();
                if (target == Short.class) return number.shortValue();
                if (target == Byte.class) return number.byteValue();
            }
            if (target == String[].class) {
                if (value instanceof Collection) {
                    List<String> list = new ArrayList<>();
                    for (Object o : (Collection<?>) value) {
                        list.add(o == null ? null : o.toString());
                    }
                    return list.toArray(new String[0]);
                }
                JSONArray array = new JSONArray(value.toString());
                String[] strings = new String[array.length()];
                for (int i = 0; i < strings.length; i++) {
                    strings[i] = array.isNull(i) ? null : array.get(i).toString();
                }
                return strings;
            }
            if (target == Map.class || target == HashMap.class) {
                return toMap(new JSONObject(value.toString()));
            }
            throw new IllegalArgumentException(key + ": can't convert " + value.getClass().getName() + " to " + type);
        }
    };

    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String name = it.next();
            Object value = json.get(name);
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.get(i);
                    list.add(item instanceof JSONObject ? toMap((JSONObject) item) : item == JSONObject.NULL ? null : item);
                }
                value = list;
            } else if (value == JSONObject.NULL) {
                value = null;
            }
            map.put(name, value);
        }
        return map;
    }

    /**
     * A request code a method: the same method gets the same code, within the 16 bits an activity
     * result can carry.
     */
    public static final RequestCodeGenerator DEFAULT_REQUEST_CODE_GENERATOR = new RequestCodeGenerator() {
        @Override
        public int requestCodeOf(MethodInfo methodInfo) {
            int code = methodInfo.toString().hashCode() & 0xffff;
            return code == 0 ? 1 : code;
        }
    };

    private static volatile ProtocolParser sProtocolParser;
    private static final List<ParseInterceptor> sInterceptors = new CopyOnWriteArrayList<>();

    /**
     * @return the parser that was set before (null when there was none and the default was used)
     */
    public static ProtocolParser setProtocolParser(ProtocolParser parser) {
        ProtocolParser old = sProtocolParser;
        sProtocolParser = parser;
        return old;
    }

    public static void addParseInterceptor(ParseInterceptor interceptor) {
        sInterceptors.add(interceptor);
    }

    public static ParamParser getParamParser() {
        return DEFAULT_PARAM_PARSER;
    }

    public static RequestCodeGenerator getRequestCodeGenerator() {
        return DEFAULT_REQUEST_CODE_GENERATOR;
    }

    /**
     * Resolves the protocol; a protocol that can't be parsed or resolved gives an
     * {@link ExceptionCallable}.
     */
    @NonNull
    public static Callable parse(String protocol) {
        try {
            return parseOrThrow(protocol);
        } catch (RuntimeException e) {
            return new ExceptionCallable(e);
        }
    }

    @NonNull
    public static Callable parse(RouteIntent routeIntent) {
        try {
            return intercept(new RouteIntent[]{routeIntent});
        } catch (RuntimeException e) {
            return new ExceptionCallable(e);
        }
    }

    /**
     * Resolves the protocol or throws (IllegalArgumentException when it can't be parsed or its
     * module or method is not registered).
     */
    @NonNull
    public static Callable parseOrThrow(String protocol) {
        if (protocol == null) {
            throw new IllegalArgumentException("no route protocol");
        }
        ProtocolParser parser = sProtocolParser == null ? DEFAULT_PROTOCOL_PARSER : sProtocolParser;
        RouteIntent[] intents;
        try {
            intents = parser.parse(protocol);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("can't parse route: " + protocol, e);
        }
        return intercept(intents);
    }

    /**
     * Parses and calls the route with the context; gives its request code (-1 when nothing was
     * resolved).
     */
    public static int start(Context context, String protocol) {
        return start(context, parse(protocol));
    }

    public static int start(Context context, RouteIntent routeIntent) {
        return start(context, parse(routeIntent));
    }

    private static int start(Context context, Callable<?> callable) {
        callable.call(context);
        if (callable instanceof MethodCallable) {
            return ((MethodCallable<?>) callable).getRequestCode();
        }
        if (callable instanceof MultiCallable) {
            return ((MultiCallable) callable).getRequestCode();
        }
        return -1;
    }

    /**
     * Hands the result to the callback registered under the request code, if any. The callback stays
     * registered until {@link #removeCallback(int)} or another call registers under the same code.
     */
    @SuppressWarnings("unchecked")
    public static void invokeCallback(int requestCode, Map<String, ?> result) {
        Callback callback = CallbackManager.getCallback(requestCode);
        if (callback == null) {
            Log.w(TAG, "no callback for request code " + requestCode);
            return;
        }
        callback.onResult((Map<String, Object>) result);
    }

    /**
     * As {@link #invokeCallback(int, Map)}; a final invoke also removes the callback, so a caller that
     * answers more than once keeps it registered until its last answer.
     */
    public static void invokeCallback(int requestCode, Map<String, ?> result, boolean isFinalInvoke) {
        invokeCallback(requestCode, result);
        if (isFinalInvoke) {
            removeCallback(requestCode);
        }
    }

    public static void removeCallback(int requestCode) {
        CallbackManager.removeCallback(requestCode);
    }

    private static Callable<?> intercept(RouteIntent[] intents) {
        return new InterceptorChain(0, intents).proceed(intents);
    }

    private static final class InterceptorChain implements ParseInterceptor.Chain {
        private final int mIndex;
        private final RouteIntent[] mIntents;

        InterceptorChain(int index, RouteIntent[] intents) {
            mIndex = index;
            mIntents = intents;
        }

        @Override
        public RouteIntent[] routeIntents() {
            return mIntents;
        }

        @Override
        public Callable<?> proceed(RouteIntent[] routeIntents) {
            if (mIndex < sInterceptors.size()) {
                return sInterceptors.get(mIndex).intercept(new InterceptorChain(mIndex + 1, routeIntents));
            }
            return resolve(routeIntents);
        }
    }

    private static Callable<?> resolve(RouteIntent[] intents) {
        if (intents == null || intents.length == 0) {
            throw new IllegalArgumentException("no route");
        }
        if (intents.length == 1) {
            return resolve(intents[0]);
        }
        List<Callable<?>> callables = new ArrayList<>();
        for (RouteIntent intent : intents) {
            try {
                callables.add(resolve(intent));
            } catch (RuntimeException e) {
                callables.add(new ExceptionCallable(e));
            }
        }
        return new MultiCallable(callables);
    }

    /**
     * Finds the method and converts the raw params to its declared types.
     */
    private static MethodCallable<?> resolve(RouteIntent intent) {
        MethodInfo mi = IntellijCall.findMethod(intent.getModuleName(), intent.getMethodName());
        IntellijCall call = IntellijCall.create(intent);
        Map<String, Object> params = call.toRouteIntent().getParams();
        if (mi instanceof ActivityMethodInfo) {
            return new ActivityCallable((ActivityMethodInfo) mi, params, call.getRequestCode());
        }
        return new MethodCallable<>(mi, params, call.getRequestCode());
    }

    public static final class CallbackManager {

        private static final Map<Integer, Callback> sCallbacks = new HashMap<>();

        private CallbackManager() {
        }

        public static synchronized void addCallback(int requestCode, Callback callback) {
            sCallbacks.put(requestCode, callback);
        }

        public static synchronized Callback getCallback(int requestCode) {
            return sCallbacks.get(requestCode);
        }

        public static synchronized void removeCallback(int requestCode) {
            sCallbacks.remove(requestCode);
        }
    }
}
