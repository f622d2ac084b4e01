/*
 * Keeps the application context passed to init in a static field for later lookup, and initializes
 * ToastUtil with the same context.
 */
package com.lanvitor.segment;

import android.app.Application;
import android.content.Context;

import com.lanvitor.android.utils.ToastUtil;

public class Segment {

    private static Context mContext;

    public static void init(Application context) {
        mContext = context;
        ToastUtil.init(context);
    }

    /**
     * Returns null until init has been called.
     */
    public static Context getContext() {
        return mContext;
    }

}
