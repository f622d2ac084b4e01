package com.melrenia.wellevio.authsdk.utils;

import android.content.Context;

/**
 * Settings that the auth screens show: the customer service phone line.
 */
public class PreferencesUtils {

    /** The service line that the host saved from site/phone (tel_show, CH168_PHONE's PHONE_LINE). */
    public static String getPhoneLine(Context context) {
        return context.getSharedPreferences("CH168_PHONE", Context.MODE_PRIVATE).getString("PHONE_LINE", "");
    }
}
