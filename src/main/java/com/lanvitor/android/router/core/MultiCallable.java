package com.lanvitor.android.router.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Several routes parsed from one protocol, called one after the other. A route that did not resolve
 * has no method info and is skipped (and logged) when called.
 */
public class MultiCallable implements Callable<List<Object>> {

    private final List<Callable<?>> mCallables;

    MultiCallable(List<Callable<?>> callables) {
        mCallables = callables;
    }

    public int size() {
        return mCallables.size();
    }

    /**
     * The method of the i-th route, or null when it did not resolve.
     */
    public MethodInfo getMethodInfo(int i) {
        Callable<?> callable = mCallables.get(i);
        return callable instanceof MethodCallable ? ((MethodCallable<?>) callable).getMethodInfo() : null;
    }

    public Map<String, Object> getParams(int i) {
        Callable<?> callable = mCallables.get(i);
        return callable instanceof MethodCallable ? ((MethodCallable<?>) callable).getParams() : null;
    }

    /**
     * The request code of the first route that resolved, or -1.
     */
    public int getRequestCode() {
        for (Callable<?> callable : mCallables) {
            if (callable instanceof MethodCallable) {
                return ((MethodCallable<?>) callable).getRequestCode();
            }
        }
        return -1;
    }

    @Override
    public List<Object> call(Context context) {
        return call(context, null);
    }

    @Override
    public List<Object> call(Context context, Callback callback) {
        List<Object> results = new ArrayList<>();
        for (Callable<?> callable : mCallables) {
            results.add(callable.call(context, callback));
        }
        return results;
    }
}
