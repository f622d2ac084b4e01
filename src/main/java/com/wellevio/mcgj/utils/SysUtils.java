package com.wellevio.mcgj.utils;

/**
 * Screen, status-bar and version helpers of the app's screens: the app's common system helper,
 * reached under this package.
 */
public class SysUtils extends com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils {
}
