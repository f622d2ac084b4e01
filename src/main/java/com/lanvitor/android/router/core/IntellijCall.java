/*
 * Binds a resolved routed method to a parameter map and a request code, so the method can be
 * invoked later. Calls are built from a router URL, from module and method names, or from a
 * RouteIntent. put and putAll then adjust the params, and call runs MethodInfo.invoke with them.
 * The request code is taken from an integer "__RouterId__" param when there is one, and otherwise
 * comes from the router's generator. Callbacks are registered under that code.
 */
package com.lanvitor.android.router.core;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class IntellijCall {

    public static
    @NonNull
    IntellijCall[] create(String routerUrl) {
        final Callable callable = Router.parseOrThrow(routerUrl);
        final IntellijCall[] calls;
        if (callable instanceof MethodCallable) {
            MethodCallable<?> mc = (MethodCallable) callable;
            calls = new IntellijCall[]{new IntellijCall(mc.getMethodInfo(), mc.getParams())};

        } else if (callable instanceof MultiCallable) {
            MultiCallable mc = (MultiCallable) callable;
            calls = new IntellijCall[mc.size()];
            for (int i = 0; i < mc.size(); i++) {
                MethodInfo mi = mc.getMethodInfo(i);
                // A MultiCallable entry without a MethodInfo leaves a null slot, so callers must
                // check each element of the array.
                calls[i] = mi == null ? null : new IntellijCall(mi, mc.getParams(i));
            }

        } else {
            // Only MethodCallable and MultiCallable are handled, and any other Callable throws.
            throw new UnsupportedOperationException("should never happen");
        }

        return calls;
    }

    /**
     * Never returns null: a module or method that is not registered throws
     * IllegalArgumentException.
     */
    public static MethodInfo findMethod(String moduleName, String methodName) {
        BaseModule module = RouteModules.get(moduleName);

        if (module == null) {
            throw new IllegalArgumentException("can't find module named: " + moduleName);
        }

        MethodInfo mi = module.method(methodName);
        if (mi == null) {
            throw new IllegalArgumentException("can't find method named: " + methodName);
        }

        return mi;
    }

    public static
    @NonNull
    IntellijCall create(String moduleName, String methodName) {
        MethodInfo mi = findMethod(moduleName, methodName);
        return new IntellijCall(mi, null);
    }

    public static
    @NonNull
    IntellijCall create(RouteIntent intent) {
        MethodInfo mi = findMethod(intent.getModuleName(), intent.getMethodName());
        // Typed params are copied as they are by the constructor. Raw string params then go
        // through put, which converts them to the declared types, and they overwrite any typed
        // value with the same key.
        return new IntellijCall(mi, intent.getParams()).putAll(intent.getRawParams());
    }

    private final int mRequestCode;
    private final MethodInfo mMethodInfo;
    private final Map<String, Object> mParams = new HashMap<>();

    private IntellijCall(@NonNull MethodInfo mi, Map<String, Object> params) {
        this.mMethodInfo = mi;
        if (params != null) {
            mParams.putAll(params);
        }

        // Only an Integer counts here. A String "5", for example, falls through to the generator.
        Object requestCode = mParams.get("__RouterId__");
        if (requestCode instanceof Integer) {
            this.mRequestCode = (Integer) requestCode;
        } else {
            this.mRequestCode = Router.getRequestCodeGenerator().requestCodeOf(mi);
        }
    }

    @SuppressWarnings({"unchecked"})
    public IntellijCall put(String key, Object value) {
        // An undeclared key is logged and stored unchanged, and a null is stored as null. A value
        // that is already an instance of the declared raw type is kept, and anything else goes
        // through the param parser. A parser failure is rethrown as IllegalArgumentException.
        MethodInfo.ParamInfo pi = mMethodInfo.paramInfo(key);
        if (pi == null) {
            System.out.println("redundant param: " + key);
            mParams.put(key, value);

        } else if (value == null) {
            mParams.put(key, null);
        } else if (Utils.getRawType(pi.typeOf()).isInstance(value)) {
            mParams.put(key, value);

        } else {
            try {
                mParams.put(key, Router.getParamParser().convert(pi.typeOf(), key, value));
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }

        }

        return this;
    }

    public IntellijCall putAll(List<String> params) {
        if (params == null) {
            return this;
        }

        // the list alternates key, value, key, value...
        Map<String, Object> map = new HashMap<>();
        // A list with an odd number of items makes the second next() throw NoSuchElementException.
        // If a key repeats, its last value wins.
        for (Iterator<String> it = params.iterator(); it.hasNext(); ) {
            String key = it.next();
            String value = it.next();
            map.put(key, value);
        }

        return putAll(map);
    }

    public IntellijCall putAll(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }

        return this;
    }

    /**
     * This also removes any "__RouterId__" entry, but the request code chosen at construction does
     * not change.
     */
    public IntellijCall clearAll() {
        mParams.clear();
        return this;
    }


    public RouteIntent toRouteIntent() {
        return RouteIntent.createWithParams(
                mMethodInfo.declareModule().moduleName(),
                mMethodInfo.name(),
                mParams);
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    @SuppressWarnings({"unchecked"})
    public <T> T call() {
        // Unlike call(Context), this variant neither adds a Context nor writes "__RouterId__" into
        // the params.
        return (T) mMethodInfo.invoke(mParams);
    }


    @SuppressWarnings({"unchecked"})
    public <T> T call(Context context) {
        // The context is added only for this invocation and removed in finally, even when invoke
        // throws. The request id stays in the params.
        mParams.put(Router.Param.Context, context);
        mParams.put("__RouterId__", mRequestCode);
        try {
            return (T) mMethodInfo.invoke(mParams);
        } finally {
            mParams.remove(Router.Param.Context);
        }
    }

    public <T> T call(Callback callback) {
        // Passes a null context, so the Context param is still set, with the value null, during
        // the call.
        return call(null, callback);
    }

    public <T> T call(Context context, Callback callback) {
        // The callback is stored under the request code before the method runs, so it is already
        // there when the method uses it. A null callback just invokes.
        if (callback != null) {
            Router.CallbackManager.addCallback(mRequestCode, callback);
        }
        return call(context);
    }
}
