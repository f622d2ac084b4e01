/*
 * Asks the package manager for the package's info with no flags; NameNotFoundException means it is
 * not installed, so false is returned.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether an app is installed on this device.
 */
public class AppAvailableUtil {
    public static boolean isAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
