/*
 * Stores a few user apply-status flags in one named SharedPreferences file through SPUtils, with
 * one key per flag and a static save and read method for each key. Every read and write catches
 * any exception and prints its stack trace, so a failed read returns the method's default (null
 * for strings, 0 for ints) instead of throwing. It also checks whether a typed phone number has
 * the expected shape.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ApplyStatusUtil {

    /**
     * Name of the SharedPreferences file that every method here reads and writes; renaming it
     * leaves earlier saved values behind in the old file.
     */
    private static final String APPLY_STATUS_VALUE_FILE = "apply_status_value_file";

    /**
     * Keys inside that file; each save method has a read method that uses the same key.
     */
    private static final String APPLY_STATUS_USER_EXP_ROLE = "apply_status_user_exp_role";
    private static final String APPLY_STATUS_USER_EXP_AUTH = "apply_status_user_exp_auth";
    private static final String APPLY_STATUS_USER_EXP_TIME = "apply_status_user_exp_time";
    private static final String APPLY_STATUS_USER_EXP_ALERT = "apply_status_user_exp_alert";

    /**
     * True only when the stored string is exactly "1"; a missing key, a failed read (value stays
     * null) or any other text such as "true" gives false.
     */
    public static boolean isUserExpRole(Context context) {
        String value = null;
        try {
            value = SPUtils.getInstance(APPLY_STATUS_VALUE_FILE).getString(APPLY_STATUS_USER_EXP_ROLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.equals(value, "1");
    }

    /**
     * Stores the string as given; only "1" later reads back as true in isUserExpRole.
     */
    public static void saveUserExpRole(Context context, String value) {
        try {
            SPUtils.getInstance(APPLY_STATUS_VALUE_FILE).put(APPLY_STATUS_USER_EXP_ROLE, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isUserExpAuth(Context context) {
        String value = null;
        try {
            value = SPUtils.getInstance(APPLY_STATUS_VALUE_FILE).getString(APPLY_STATUS_USER_EXP_AUTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.equals(value, "1");
    }

    public static void saveUserExpAuth(Context context, String value) {
        try {
            SPUtils.getInstance(APPLY_STATUS_VALUE_FILE).put(APPLY_STATUS_USER_EXP_AUTH, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the read throws, the initial 0 is returned.
     */
    public static int getUserExpTime(Context context) {
        int value = 0;
        try {
            value = SPUtils.getInstance(APPLY_STATUS_VALUE_FILE).getInt(APPLY_STATUS_USER_EXP_TIME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void saveUserExpTime(Context context, String value) {
        try {
            SPUtils.getInstance(APPLY_STATUS_VALUE_FILE).put(APPLY_STATUS_USER_EXP_TIME, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getUserAlert(Context context) {
        try {
            SPUtils.getInstance(APPLY_STATUS_VALUE_FILE).getInt(APPLY_STATUS_USER_EXP_ALERT, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void saveUserAlert(Context context, String value) {
        try {
            SPUtils.getInstance(APPLY_STATUS_VALUE_FILE).put(APPLY_STATUS_USER_EXP_ALERT, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pattern.matches needs the whole input to match: a "1" followed by exactly ten digits, eleven
     * in all. For example, "13800138000" passes, while "1380013800" (ten digits) and
     * "+8613800138000" fail. Only PatternSyntaxException is caught, so callers should pass a
     * non-null string.
     */
    public static boolean isInputPhoneNumberRight(String phoneNumber) {
        //用户输入的手机号合法性判断
        boolean isValid = false;
        try {
            isValid = Pattern.matches("1[0-9]{10}", phoneNumber);
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
        return isValid;
    }
}
