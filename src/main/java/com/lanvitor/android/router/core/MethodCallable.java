package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One resolved route: the method and its params, already converted to the declared types.
 */
public class MethodCallable<T> implements Callable<T> {

    private static final String ROUTER_ID = "__RouterId__";

    private final MethodInfo mMethodInfo;
    private final Map<String, Object> mParams;
    private final int mRequestCode;

    MethodCallable(MethodInfo methodInfo, Map<String, Object> params, int requestCode) {
        mMethodInfo = methodInfo;
        mParams = params == null ? new HashMap<String, Object>() : params;
        mRequestCode = requestCode;
    }

    public MethodInfo getMethodInfo() {
        return mMethodInfo;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    @Override
    public T call(Context context) {
        return call(context, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T call(Context context, Callback callback) {
        if (callback != null) {
            Router.CallbackManager.addCallback(mRequestCode, callback);
        }
        return (T) invoke(mMethodInfo, paramsFor(context));
    }

    /**
     * The params with the context under the null key and the request code as "__RouterId__".
     */
    Map<String, Object> paramsFor(Context context) {
        Map<String, Object> params = new HashMap<>(mParams);
        params.put(Router.Param.Context, context);
        params.put(ROUTER_ID, mRequestCode);
        return params;
    }

    Object invoke(MethodInfo methodInfo, Map<String, Object> params) {
        return methodInfo.invoke(params);
    }
}
