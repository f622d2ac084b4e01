package com.lanvitor.android.sdk.wallet.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import java.util.Locale;

/**
 * Text helpers of the wallet screens.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Empty, or only white space.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /**
     * The text without leading and trailing white space; "" for null.
     */
    public static String trim(String text) {
        return text == null ? "" : text.trim();
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.CHINA, format, args);
    }

    /**
     * A card number in groups of four: "6222020200112233" gives "6222 0202 0011 2233".
     */
    public static String formatBankCardNo(String cardNo) {
        if (isEmpty(cardNo)) {
            return "";
        }
        String digits = cardNo.replace(" ", "");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    public static boolean isHttpOrHttps(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * The text with its last occurrence of the clickable part made clickable.
     */
    public static SpannableString replaceToClickableText(String text, String clickable, ClickableSpan span) {
        SpannableString result = new SpannableString(text);
        int start = text.lastIndexOf(clickable);
        if (start >= 0) {
            result.setSpan(span, start, start + clickable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
