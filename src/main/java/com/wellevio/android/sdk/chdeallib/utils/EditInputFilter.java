/*
 * Filters what is typed into an amount field. It rejects characters other than digits and '.', a
 * second '.', a '0' typed at the start, and digits beyond POINTER_LENGTH decimal places, and it
 * undoes edits whose result exceeds MAX_VALUE. Android calls filter for each edit with the
 * inserted text and the range it replaces. Returning "" drops an insertion, returning other text
 * substitutes it, and returning the source accepts it.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputFilter implements InputFilter {

    /**
     * Upper bound on the resulting value; a negative value turns the bound check off.
     */
    private double MAX_VALUE = 500;
    private static final String POINTER = ".";
    /**
     * Digits allowed after the point; 0 or less forbids typing a point at all.
     */
    private int POINTER_LENGTH = 2;
    Pattern p;

    public EditInputFilter(double max, int length) {
        this.MAX_VALUE = max;
        this.POINTER_LENGTH = length;
        // Any run of digits and points matches, including the empty string, so this checks the
        // character set only and not the number format.
        p = Pattern.compile("([0-9]|\\.)*");
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //source    新输入的字符串
        //start     新输入字符串的起始下标，一般为0
        //end       新输入字符串的结束下标，一般为source长度
        //dest      输入之前文本框内容
        //dstart    原内容中被替换部分的起始坐标
        //dend      原内容中被替换部分的结束坐标

        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // A deletion that starts at the front while the point sits at index 1, such as
            // removing the '5' from "5.25", is replaced by "0" so the field reads "0.25" and not
            // ".25". Returning "" for other deletions accepts them, because the replacement is
            // empty anyway.
            if (dstart == 0 && destText.indexOf(POINTER) == 1) {
                return "0";
            }
            return "";
        }
        Matcher m = p.matcher(source);//只允许输入数字和小数点
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!m.matches()) {
                return "";
            } else {
                if (POINTER.equals(source)) { //只能输入一个小数点
                    return "";
                }
                //验证小数位精度是否正确
                int index = destText.indexOf(POINTER);
                // len counts the point plus the digits after it. With POINTER_LENGTH 2, "12.3"
                // gives index 2 and len 2, so one more decimal is allowed, while "12.34" gives len
                // 3 and further typing after the point is refused. Edits at or before the point
                // skip this check.
                int len = destText.trim().length() - index;
                if (len > POINTER_LENGTH && dstart > index) {
                    return "";
                }
            }
        } else {
            //没有输入小数点的情况下，只能输入数字和小数点
            if (!m.matches()) {
                return "";
            } else {
                if (POINTER_LENGTH > 0) {
                    if (POINTER.equals(source) && dstart == 0) {
                        // A point typed at the front becomes "0." so the value never starts with a
                        // bare point.
                        return "0" + POINTER;
                    } else if ("0".equals(source) && dstart == 0) {
                        return "";
                    }
                } else {
                    if (POINTER.equals(source)) {
                        return "";
                    } else if ("0".equals(source) && dstart == 0) {
                        return "";
                    }
                }

            }
        }
        //验证输入金额的大小
        double sumText = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend, destText.length()));
        if (sumText > MAX_VALUE && MAX_VALUE >= 0) {
            // Returning the slice being replaced keeps the old text; for an insertion that slice
            // is empty. Example: with MAX_VALUE 500, typing "1" after "50" gives 501, so the edit
            // is refused.
            return dest.subSequence(dstart, dend);
        }
        return sourceText;
    }
}
