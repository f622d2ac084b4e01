package com.lanvitor.android.router.core;

import android.content.Intent;

import java.util.Map;

/**
 * A resolved route that opens an activity; intent flags can be added before the call.
 */
public class ActivityCallable extends MethodCallable<Object> {

    private int mFlags;

    ActivityCallable(ActivityMethodInfo methodInfo, Map<String, Object> params, int requestCode) {
        super(methodInfo, params, requestCode);
    }

    /**
     * The activity is brought to the top of its task, closing the ones above it.
     */
    public ActivityCallable addClearTopFlag() {
        mFlags |= Intent.FLAG_ACTIVITY_CLEAR_TOP;
        return this;
    }

    @Override
    Object invoke(MethodInfo methodInfo, Map<String, Object> params) {
        return ((ActivityMethodInfo) methodInfo).start(params, mFlags);
    }
}
