package com.wellevio.android.sdk.chdeallib.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {
    /** A number with an optional sign and decimal part, e.g. "12", "-3.5". */
    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && str.matches("-?\\d+(\\.\\d+)?");
    }

    /** Two digits for a month or day: 3 becomes "03", 12 stays "12". */
    public static String formatTime(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** The items joined with commas, e.g. [a, b] becomes "a,b". */
    public static String parseListToStr(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return TextUtils.join(",", list);
    }
}
