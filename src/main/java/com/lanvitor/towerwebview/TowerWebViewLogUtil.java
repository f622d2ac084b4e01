/*
 * Sends the library's log lines to android.util.Log under TowerWebView's simple class name, but
 * only while the public DEBUG flag is true, and that flag starts out false.
 */
package com.lanvitor.towerwebview;

import android.util.Log;

public final class TowerWebViewLogUtil {
    private static final String LOG_TAG = TowerWebView.class.getSimpleName();
    public static boolean DEBUG = false;

    static void d(String log) {
        if (DEBUG) Log.d(LOG_TAG, log);
    }

    static void e(String log) {
        if (DEBUG) Log.e(LOG_TAG, log);
    }

    static void i(String log) {
        if (DEBUG) Log.i(LOG_TAG, log);
    }
}
