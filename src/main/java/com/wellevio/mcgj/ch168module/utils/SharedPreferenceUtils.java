package com.wellevio.mcgj.ch168module.utils;

import android.content.Context;

/**
 * String preferences of the ch168 screens, kept in the same files as the hybrid module's helper.
 */
public class SharedPreferenceUtils extends com.wellevio.mcgj.android.sdk.mcgjhybirdmission.rolehome.SharedPreferenceUtils {

    /**
     * The stored value, or defValue when the key is missing or there is no context.
     */
    public static String getValue(Context context, String fileName, String key, String defValue) {
        String value = getValue(context, fileName, key);
        return value == null || context == null ? defValue : value;
    }
}
