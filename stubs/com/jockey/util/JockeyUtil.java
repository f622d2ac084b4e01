/*
 * Stand-in for JockeyJS Android's com.jockey.util.JockeyUtil (no published artifact): the debug
 * switch of the bridge's logging.
 */
package com.jockey.util;

import android.util.Log;

public class JockeyUtil {

    public static boolean DEBUG = false;

    public static void d(String message) {
        if (DEBUG) {
            Log.d("Jockey", message);
        }
    }
}
