package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower case letters typed into a field (the VIN) as upper case ones.
 */
public class InputLowerToUpper extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
