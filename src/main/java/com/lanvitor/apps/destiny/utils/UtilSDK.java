package com.lanvitor.apps.destiny.utils;

import android.content.Context;

/**
 * Keeps the application context and the debug switch for the destiny utils.
 */
public final class UtilSDK {

    private static Context sContext;
    private static boolean sDebug;

    private UtilSDK() {
    }

    public static void init(Context context, boolean debug) {
        sContext = context.getApplicationContext();
        sDebug = debug;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
