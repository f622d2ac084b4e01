package com.wellevio.mcgj.android.sdk.store.utils;

/**
 * Null-safe texts for the store screens (null or "" shows as ""): the android.sdk.chdeallib.utils
 * helper, reached under this package.
 */
public class StringNullUtils extends com.wellevio.android.sdk.chdeallib.utils.StringNullUtils {
}
