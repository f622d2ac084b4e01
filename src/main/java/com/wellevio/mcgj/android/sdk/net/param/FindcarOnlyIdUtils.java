/*
 * Supplies two values used to identify the client in requests: a device ID from the utilcode
 * DeviceUtils library, and the app's version name read through the PackageManager.
 */
package com.wellevio.mcgj.android.sdk.net.param;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.DeviceUtils;

/**
 * 设备唯一号与App版本
 */
public class FindcarOnlyIdUtils {

    public static String getOnlyID(Context context) {
        return DeviceUtils.getUniqueDeviceId("mcgj");
    }

    /**
     * App版本名，取不到时为空串
     */
    public static String getAppVersion(Context context) {
        try {
            // Flag 0 asks for no extra package data, because only versionName is needed.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
