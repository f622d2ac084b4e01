package com.lanvitor.android.sdk.wallet.utils;

import org.json.JSONObject;

/**
 * Reads values of a JSON object that may be absent or null.
 */
public class JsonHelper {

    public static String optString(JSONObject json, String key) {
        return optString(json, key, "");
    }

    /**
     * The value under the key, or the fallback when the key is absent or null.
     */
    public static String optString(JSONObject json, String key, String fallback) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return fallback;
        }
        return json.optString(key, fallback);
    }

    public static int optInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }
}
