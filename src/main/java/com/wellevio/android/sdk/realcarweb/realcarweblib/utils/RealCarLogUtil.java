/*
 * Writes to logcat under the tag "RealCar", and only while isDebug is true; d(tag, message) can
 * log under another tag. A null message is printed as the text "null", through String.valueOf.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实车 SDK 日志：i / d 为普通日志，json 把 JSON 文本缩进后输出。
 */
public class RealCarLogUtil {
    private static final String TAG = "RealCar";
    /**
     * Public and mutable, with true as the default; setting it to false silences every method
     * here.
     */
    public static boolean isDebug = true;

    public static void i(String message) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        if (isDebug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void json(String json) {
        if (!isDebug) {
            return;
        }
        String text = String.valueOf(json).trim();
        try {
            if (text.startsWith("{")) {
                // toString(2) indents by two spaces per level; text that starts with a brace but
                // fails to parse is logged trimmed, without indenting.
                text = new JSONObject(text).toString(2);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(2);
            }
        } catch (Exception e) {
            // Not JSON: printed as it is.
        }
        Log.i(TAG, text);
    }
}
