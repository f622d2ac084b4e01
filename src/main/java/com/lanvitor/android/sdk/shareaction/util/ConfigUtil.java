/*
 * Checks whether the host app's manifest declares the activities <package>.wxapi.WXEntryActivity
 * and <package>.ddshare.DDShareActivity, by asking PackageManager about a component in the app's
 * own package. When the activity is absent, each check logs the missing class name and returns
 * false.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class ConfigUtil {

    public static boolean isConfigWeChat(Context context) {
        try {
            ComponentName componentName = new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            // getActivityInfo throws NameNotFoundException when no such activity is declared; the
            // returned info is not read, only whether the call throws.
            context.getPackageManager().getActivityInfo(componentName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // The log text names the missing class and asks for it to be added to
            // AndroidManifest.xml.
            Log.e("ShareConfig", "没有在AndroidManifest.xml中检测到" +
                    context.getPackageName() + ".wxapi.WXEntryActivity,请加上" +
                    context.getPackageName() + ".wxapi.WXEntryActivity");
            return false;
        }
    }

    public static boolean isConfigDingDing(Context context) {
        try {
            ComponentName componentName = new ComponentName(context.getPackageName(), context.getPackageName() + ".ddshare.DDShareActivity");
            context.getPackageManager().getActivityInfo(componentName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ShareConfig", "没有在AndroidManifest.xml中检测到" +
                    context.getPackageName() + ".ddshare.DDShareActivity,请加上" +
                    context.getPackageName() + ".ddshare.DDShareActivity");
            return false;
        }
    }

}
