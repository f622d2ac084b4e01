package com.wellevio.mcgj.utils;

/**
 * dp/px conversion of the app's screens: the old module's view helper, reached under this package.
 */
public class ViewUtils extends com.wellevio.mcgj.android.sdk.old.utils.ViewUtils {
}
