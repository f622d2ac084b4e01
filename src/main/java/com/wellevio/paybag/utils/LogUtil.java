package com.wellevio.paybag.utils;

import android.util.Log;

/**
 * Debug log of the pay bag; the tag falls back to "PayBag" when empty.
 */
public class LogUtil {

    public static boolean isLog = true;

    public static void i(String tag, String msg) {
        if (isLog) {
            Log.i(tag == null || tag.isEmpty() ? "PayBag" : tag, String.valueOf(msg));
        }
    }
}
