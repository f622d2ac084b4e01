// Stand-in for Stetho (com.facebook.stetho), not served by the registry here; own code written from its callers.
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
