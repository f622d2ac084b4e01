/*
 * Gives the upper-case first character of a string, e.g. "abc" gives 'A', and '*' for null or
 * empty input.
 */
package com.lanvitor.android.sdk.library.poster.util;

import android.text.TextUtils;

public class CharacterUtil {

    /**
     * 返回字符串首字母的大写形式，字符串为空时返回'*'
     */
    public static Character getUpperCharacter(String item) {
        return TextUtils.isEmpty(item) ? '*' : Character.isUpperCase(item.charAt(0))
                ? item.charAt(0) : Character.toUpperCase(item.charAt(0));
    }
}
