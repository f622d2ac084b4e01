package com.wellevio.mcgj.ch168module.utils;

/**
 * Screen sizes and dp conversion for the ch168 screens: the deal library's screen helper, reached
 * under this package.
 */
public class ScreenUtils extends com.wellevio.android.sdk.chdeallib.utils.ScreenUtils {
}
