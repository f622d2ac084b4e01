package com.melrenia.wellevio.authsdk.utils;

import android.content.Context;

import com.melrenia.wellevio.authsdk.R;

/**
 * Settings that the auth screens show: the customer service phone line.
 */
public class PreferencesUtils {

    public static String getPhoneLine(Context context) {
        return context.getString(R.string.auth_service_phone_line);
    }
}
