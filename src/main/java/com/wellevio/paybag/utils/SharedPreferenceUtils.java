package com.wellevio.paybag.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * String values kept in a preferences file; a null or empty file name means the pay bag's own.
 */
public class SharedPreferenceUtils {

    private static final String DEFAULT_FILE = "pay_bag";

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(TextUtils.isEmpty(fileName) ? DEFAULT_FILE : fileName, Context.MODE_PRIVATE);
    }

    public static void saveValue(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    /** The stored value, or "" when there is none. */
    public static String getValue(Context context, String fileName, String key) {
        return prefs(context, fileName).getString(key, "");
    }
}
