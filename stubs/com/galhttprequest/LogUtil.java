// Stand-in for LogUtil of the GalHttpRequest library (com.galhttprequest), which no registry here
// serves. Written from the callers in this tree (d/2, e/2, i/1, i/2); it logs through android.util.Log.
package com.galhttprequest;

import android.util.Log;

/** Log lines under a tag; the one-argument form logs under this library's tag. */
public class LogUtil {

    private static final String TAG = "GalHttpRequest";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
