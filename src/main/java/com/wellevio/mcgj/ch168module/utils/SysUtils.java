package com.wellevio.mcgj.ch168module.utils;

/**
 * Screen, status-bar and version helpers of the ch168 screens: the app's common system helper,
 * reached under this package.
 */
public class SysUtils extends com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils {
}
