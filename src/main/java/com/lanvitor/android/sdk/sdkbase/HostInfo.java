package com.lanvitor.android.sdk.sdkbase;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * What the libraries know of the host app: its application, build type, name, scheme and version.
 */
public class HostInfo {

    private final Application application;
    private final BuildType buildType;
    private final String appName;
    private final String versionName;
    private final int versionCode;

    HostInfo(Application application, BuildType buildType) {
        this.application = application;
        this.buildType = buildType;
        String packageName = application.getPackageName();
        // The app is named by the last segment of its package (ASCII, so it fits in HTTP headers).
        this.appName = packageName.substring(packageName.lastIndexOf('.') + 1);
        String name = "";
        int code = 0;
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(packageName, 0);
            name = info.versionName;
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        this.versionName = name;
        this.versionCode = code;
    }

    public Application getApplication() {
        return application;
    }

    public BuildType getBuildType() {
        return buildType;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The app's own URL scheme ("scheme://open/..."), which is its name.
     */
    public String getScheme() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
