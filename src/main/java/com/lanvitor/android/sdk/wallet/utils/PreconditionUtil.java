/*
 * Argument checks that throw an IllegalArgumentException with no message when a value is missing
 * or out of range. Otherwise they return the checked value, so a call can sit inline in an
 * assignment.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 参数校验，不符合时抛出 IllegalArgumentException
 */
public final class PreconditionUtil {
    /**
     * 校验条件为真
     */
    public static boolean assertTrue(@Nullable Boolean condition) throws IllegalArgumentException {
        // A null Boolean fails the same way as false.
        if (condition == null || !condition) {
            throw new IllegalArgumentException();
        }
        return true;
    }

    /**
     * 校验参数非空
     */
    @NonNull
    public static <T> T assertNotNull(@Nullable T data) throws IllegalArgumentException {
        // The generic return keeps the caller's type, so no cast is needed after the check.
        if (data == null) {
            throw new IllegalArgumentException();
        }
        return data;
    }

    /**
     * 校验参数正确(正数+0）
     */
    public static int assertNumberPositiveOrEqualToZero(@Nullable Integer number) throws IllegalArgumentException {
        // Zero passes here but fails assertNumberPositive.
        if (number == null || number < 0) {
            throw new IllegalArgumentException();
        }
        return number;
    }

    /**
     * 校验参数正确（正数）
     */
    public static int assertNumberPositive(@Nullable Integer number) throws IllegalArgumentException {
        if (number == null || number <= 0) {
            throw new IllegalArgumentException();
        }
        return number;
    }

    /**
     * 校验参数正确(正数+0）
     */
    public static long assertNumberPositiveOrEqualToZero(@Nullable Long number) throws IllegalArgumentException {
        if (number == null || number < 0) {
            throw new IllegalArgumentException();
        }
        return number;
    }

    /**
     * 校验参数正确（正数）
     */
    public static long assertNumberPositive(@Nullable Long number) throws IllegalArgumentException {
        if (number == null || number <= 0) {
            throw new IllegalArgumentException();
        }
        return number;
    }

    /**
     * 校验String去空格后非空
     */
    @NonNull
    public static String assertNotEmptyAfterTrim(@Nullable String text) throws IllegalArgumentException {
        // Returns the trimmed text, not the original, so callers that assign the result get it
        // without surrounding whitespace.
        String trimmedString = StringUtils.trim(text);
        if (trimmedString.length() == 0) {
            throw new IllegalArgumentException();
        }
        return trimmedString;
    }

    /**
     * Maps null, zero and negatives to null and keeps positive values; for example, 0 becomes null
     * and 3 stays 3.
     */
    @Nullable
    public static Integer setToNullIfNotPositive(@Nullable Integer i) {
        return (i == null || i <= 0) ? null : i;
    }

    @Nullable
    public static Long setToNullIfNotPositive(@Nullable Long l) {
        return (l == null || l <= 0) ? null : l;
    }
}
