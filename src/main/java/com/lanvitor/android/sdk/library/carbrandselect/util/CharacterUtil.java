/*
 * Returns the upper-case first character of a string, or '*' for null or empty input; for example
 * "audi" gives 'A'.
 */
package com.lanvitor.android.sdk.library.carbrandselect.util;

import android.text.TextUtils;

public class CharacterUtil {
    /**
     * 将输入字符串的首字符转为大写的Character,如果输入为空返回 * 号
     */
    public static Character getUpperCharacter(String first) {
        return TextUtils.isEmpty(first) ? '*' :
                Character.isUpperCase(first.charAt(0)) ? Character.valueOf(first.charAt(0)) :
                        Character.valueOf(Character.toUpperCase(first.charAt(0)));
    }
}
