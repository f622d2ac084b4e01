package com.lanvitor.android.router.core;

import android.content.Context;

/**
 * What {@link Router#parse(String)} hands back: a resolved route that can be called with a context.
 */
public interface Callable<T> {

    T call(Context context);

    /**
     * Registers the callback under this call's request code, then calls.
     */
    T call(Context context, Callback callback);
}
