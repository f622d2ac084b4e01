package com.wellevio.android.sdk.chdeallib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellevio.android.sdk.chdeallib.utils.sp.SpConstant;

/**
 * 读取本库配置中保存的用户手机号与客服电话
 */
public class PreferencesUtils {
    public static final String KEY_PHONE = "CH_DEAL_LIB_PHONE";
    public static final String KEY_PHONE_LINE = "CH_DEAL_LIB_PHONE_LINE";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(SpConstant.CONFIG, Context.MODE_PRIVATE);
    }

    public static String getPhone(Context context) {
        return preferences(context).getString(KEY_PHONE, "");
    }

    public static String getPhoneLine(Context context) {
        return preferences(context).getString(KEY_PHONE_LINE, "");
    }
}
