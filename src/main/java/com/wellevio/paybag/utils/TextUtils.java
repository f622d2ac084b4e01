package com.wellevio.paybag.utils;

/**
 * Text checks of the pay screens.
 */
public class TextUtils {

    /** Whether the text is a plain decimal number such as "500" or "12.50" (no sign, no spaces). */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }
}
