/*
 * Turns a text into an uppercase spelling in which Chinese characters become toneless pinyin, then
 * reduces that spelling to the A to Z letter or "#" used to group it. The output format is shared
 * and is set once in the static block.
 */
package com.wellevio.android.sdk.chdeallib.view.indexablelayout;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.Locale;

/**
 * Pinyin of a text (Chinese characters spelled out, other characters kept) and its index letter.
 */
class PinyinUtil {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    static String getPingYin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // The text is trimmed, so leading spaces do not decide the index letter.
        for (char c : text.trim().toCharArray()) {
            String[] spellings = null;
            try {
                // For characters with several readings, only the first is used.
                spellings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (Exception e) {
                // Not a Chinese character.
            }
            // pinyin4j returns null for non-Chinese characters, which are kept uppercased, so
            // "ab1" gives "AB1".
            if (spellings != null && spellings.length > 0) {
                builder.append(spellings[0]);
            } else {
                builder.append(Character.toUpperCase(c));
            }
        }
        return builder.toString();
    }

    /** A to Z for texts that start with a letter (after spelling), else "#". */
    static String getIndex(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        // Locale.ENGLISH keeps the case mapping from depending on the device locale; e.g. "1ABC"
        // gives "#".
        String first = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
        char c = first.charAt(0);
        return c >= 'A' && c <= 'Z' ? first : "#";
    }
}
