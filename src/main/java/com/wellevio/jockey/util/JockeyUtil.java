/*
 * Debug-only logging under the "Jockey" tag, gated by a flag initialised from BuildConfigX5.DEBUG.
 */
package com.wellevio.jockey.util;

import android.util.Log;

import com.wellevio.jockey.BuildConfigX5;

public class JockeyUtil {
    static final String LOG_TAG = "Jockey";

    public static boolean DEBUG = BuildConfigX5.DEBUG;

    public static void d(String message) {
        if (DEBUG) {
            Log.d(LOG_TAG, message);
        }
    }
}
