/*
 * Both getters open the same private preferences file and return an empty string when their key
 * has never been written. The class never writes these values; it only exposes the key names
 * KEY_PHONE and KEY_PHONE_LINE.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取主程序保存的客服电话（site/phone 的 tel_call 与 tel_show，存于 CH168_PHONE）
 */
public class PreferencesUtils {
    public static final String KEY_PHONE = "PHONE";
    public static final String KEY_PHONE_LINE = "PHONE_LINE";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("CH168_PHONE", Context.MODE_PRIVATE);
    }

    public static String getPhone(Context context) {
        return preferences(context).getString(KEY_PHONE, "");
    }

    public static String getPhoneLine(Context context) {
        return preferences(context).getString(KEY_PHONE_LINE, "");
    }
}
