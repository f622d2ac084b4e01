package com.wellevio.mcgj.ch168module.utils;

/**
 * View size helpers of the ch168 screens: the common view size helpers (dip2px), reached under
 * this package.
 */
public class ViewUtils extends com.wellevio.mcgj.android.sdk.old.utils.ViewUtils {
}
