package com.melrenia.wellevio.authsdk.utils;

import android.util.Log;

/**
 * Debug log of the auth SDK, on while AuthUtils.isLog is true.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        if (Boolean.TRUE.equals(AuthUtils.isLog)) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (Boolean.TRUE.equals(AuthUtils.isLog)) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
