package com.lanvitor.android.router.core;

import android.content.Context;
import android.util.Log;

/**
 * What {@link Router#parse(String)} hands back when the route can't be resolved: calling it only
 * logs why.
 */
public class ExceptionCallable implements Callable<Object> {

    private final Throwable mException;

    ExceptionCallable(Throwable exception) {
        mException = exception;
    }

    public Throwable getException() {
        return mException;
    }

    @Override
    public Object call(Context context) {
        Log.w("Router", "route not called", mException);
        return null;
    }

    @Override
    public Object call(Context context, Callback callback) {
        return call(context);
    }
}
