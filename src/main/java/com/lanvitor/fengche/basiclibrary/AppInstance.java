/*
 * Resolves the running Application once, when the class is loaded, by calling
 * ActivityThread.currentApplication through reflection. It then looks up that application's
 * ApplicationInfo with meta-data.
 */
package com.lanvitor.fengche.basiclibrary;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The running application and its manifest info (with meta-data), found without a context.
 */
public final class AppInstance {

    public static final Application APP_INSTANCE = currentApplication();

    public static final ApplicationInfo INFO_INSTANCE = applicationInfo(APP_INSTANCE);

    private AppInstance() {
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflection failure leaves APP_INSTANCE null, and applicationInfo then returns
            // null as well.
            return null;
        }
    }

    private static ApplicationInfo applicationInfo(Application app) {
        if (app == null) {
            return null;
        }
        try {
            return app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the context's own ApplicationInfo when the package lookup fails.
            return app.getApplicationInfo();
        }
    }
}
