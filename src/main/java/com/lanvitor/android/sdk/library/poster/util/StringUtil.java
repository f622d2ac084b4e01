package com.lanvitor.android.sdk.library.poster.util;

/**
 * Strings that are never null.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static String getNoNullString(String value) {
        return value == null ? "" : value;
    }

    /**
     * @return the object's text, or "" for null
     */
    public static String objectToString(Object value) {
        return value == null ? "" : value.toString();
    }
}
