/*
 * Sends messages to LogUtil under one tag. json trims the text, re-indents an object or array by
 * two spaces and logs it at debug level. Text that is neither an object nor an array, or that
 * fails to parse, goes to the error log instead.
 */
package com.wellevio.android.sdk.network.utils.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络库的日志：经 LogUtil 输出（LogUtil.isDebug 为 false 时不写），json 先排版再输出
 */
public class Logger {

    private static final String TAG = "NetworkSdk";

    public static void e(String message) {
        LogUtil.e(TAG, message);
    }

    public static void json(String json) {
        if (json == null) {
            // A null string is passed through to the debug log as is.
            LogUtil.d(TAG, null);
            return;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(2);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(2);
            } else {
                LogUtil.e(TAG, "Invalid Json: " + text);
                return;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "Invalid Json: " + text);
            return;
        }
        LogUtil.d(TAG, text);
    }
}
