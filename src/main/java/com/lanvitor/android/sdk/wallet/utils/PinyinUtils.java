/*
 * Converts Chinese text to lowercase pinyin with pinyin4j, one character at a time. charToPinyin
 * looks up a single character. hanziToPinyin splits a string into segments: one per converted
 * character and one per run of unconverted characters. hanziToPinyinArrWithoutPhonetic strips tone
 * digits from those segments and can join them with a separator.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音。支持多音字
 * 拼音的声调用数字表示，如 3 表示三声
 */
public class PinyinUtils {
    private static final String TAG = "PinyinUtils";

    /**
     * 汉字转拼音，去掉末尾表示声调的数字
     */
    public static String[] hanziToPinyinArrWithoutPhonetic(String context) {
        // context must be non-null and still hold text after trimming. An empty result makes
        // hanziToPinyin return null, and reading strings.length then throws.
        String src = context.trim();
        String[] strings = hanziToPinyin(src, false, null);
        String[] result = new String[strings.length];
        // pos walks src alongside the segments so each segment is checked against the character it
        // started from. An unconverted run advances pos by its length, a converted character by
        // one. For example, "ab长c" gives segments "ab", "chang", "c" with pos at 0, 2, 3.
        int pos = 0;
        for (int i = 0; i < strings.length; i++) {
            String s = strings[i];
            char c = src.charAt(pos);
            boolean converted = !charToPinyin(c, false, null).equals("" + c);
            pos += converted ? 1 : s.length();
            // Drops one trailing tone digit from converted segments, e.g. "qing4" becomes "qing".
            boolean hasTone = converted && s.length() > 0 && Character.isDigit(s.charAt(s.length() - 1));
            result[i] = hasTone ? s.substring(0, s.length() - 1) : s;
        }
        return result;
    }

    /**
     * 汉字转不带声调的拼音，各段之间用 separator 连接
     */
    public static String hanziToPinyinArrWithoutPhonetic(String context, String separator) {
        StringBuilder pinyingStr = new StringBuilder();
        String[] strings = hanziToPinyinArrWithoutPhonetic(context);
        for (int i = 0; i < strings.length; i++) {
            pinyingStr.append(strings[i]);
            // The separator goes only between segments and only when non-empty; null or "" simply
            // concatenates them, so "ab长c" with "-" gives "ab-chang-c".
            if (i < strings.length - 1 && !TextUtils.isEmpty(separator)) {
                pinyingStr.append(separator);
            }
        }
        return pinyingStr.toString();
    }

    /**
     * Returns null for null or empty input. Characters whose charToPinyin result equals the
     * character itself collect in pre until a converted character arrives, so "ab长c" gives ["ab",
     * "chang", "c"].
     */
    public static String[] hanziToPinyin(String src, boolean isPolyphone, String separator) {

        // 判断字符串是否为空，如果为空，直接返回null
        if ("".equals(src) || null == src) {
            return null;
        }
        // 将字符串转换成字符数组
        char[] srcChar = src.toCharArray();
        int srcCount = srcChar.length;
        List<String> result = new ArrayList<String>();
        StringBuilder pre;
        pre = new StringBuilder();
        for (int i = 0; i < srcCount; i++) {

            // 汉字转换成拼音
            String cp = charToPinyin(srcChar[i], isPolyphone, separator);
            // 未转换的字符连续拼接为一段
            if (cp.equals("" + srcChar[i])) {
                pre.append(cp);
                continue;
            }

            if (pre.length() > 0) {
                result.add(pre.toString());
                pre = new StringBuilder();
            }

            result.add(cp);
        }
        if (pre.length() > 0) {
            result.add(pre.toString());
        }

        // A zero-length array lets toArray allocate one of the right size.
        String[] resultStr = new String[0];
        return result.toArray(resultStr);
    }

    public static String charToPinyin(char src, boolean isPolyphone, String separator) {

        // 创建汉字转拼音输出格式
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();

        // Lowercase, with the tone as a trailing digit that hanziToPinyinArrWithoutPhonetic later
        // removes.
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
        StringBuilder tempPinying = new StringBuilder();
        // 如果是中文
        if (src > 128) {
            // Only characters above 128 reach this lookup; smaller ones are appended unchanged in
            // the else branch.
            try {
                // 转换得出结果

                String[] strs = PinyinHelper.toHanyuPinyinStringArray(src,
                        defaultFormat);
                // 多音字会返回多个拼音
                if (strs == null) {
                    // With no reading, the character itself is kept, and hanziToPinyin then treats
                    // it as unconverted.
                    Log.d(TAG,src+" 不是汉字?");
                    tempPinying.append(src);
                } else {
                    if (strs.length > 1) {
                        Log.d(TAG, src + "{多音字}=" + Arrays.toString(strs));
                    }
                    // All readings are joined only when isPolyphone is set and separator is
                    // non-null; otherwise a single reading is chosen.
                    if (isPolyphone && separator!=null) {
                        for (int i=0; i < strs.length; i++) {
                            tempPinying.append(strs[i]);
                            if (strs.length != (i+1)) {
                                // 多音字之间用特殊符号间隔起来
                                // 返回的全拼
                                tempPinying.append(separator);
                            }
                        }
                    } else {
                        // 部分多音字固定使用常用读音
                        if(src=='长'){
                            // These fixed readings carry no tone digit, unlike the strs[0] values.
                            tempPinying.append("chang");
                        } else if(src=='厦'){
                            tempPinying.append("xia");
                        } else if(src=='重'){
                            tempPinying.append("chong");
                        } else {
                            tempPinying.append(strs[0]);
                        }
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On a format error nothing is appended, so the character yields an empty string.
                e.printStackTrace();
            }
        } else {
            tempPinying.append(src);
        }
        return tempPinying.toString();
    }

}
