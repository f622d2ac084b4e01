/*
 * Static helpers shared by the bridge code: a lazily created Gson, log wrappers that stay silent
 * unless DEBUG is set, a launcher that opens a place search in the first installed of two map
 * apps, and lookups of this app's version name and code.
 */
package com.lanvitor.android.webview.helper.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

public final class InternalUtil {

    private InternalUtil() { }

    // gson 生成
    private static volatile Gson INSTANCE = null;
    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built instance, and the second check inside the lock keeps two threads from each creating
     * one.
     */
    public static Gson getGson() {
        if (INSTANCE == null) {
            synchronized (InternalUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Gson();
                }
            }
        }
        return INSTANCE;
    }

    // 日志调试
    public static boolean DEBUG = false;
    static final String LOG_TAG = "Tower";

    /**
     * Every wrapper logs only while the public DEBUG flag is true; the flag is read on each call,
     * so it can be switched at runtime.
     */
    public static void d(String msg) {
        if (DEBUG) Log.d(LOG_TAG, msg);
    }

    public static void d(String tag, String msg) {
        // Concatenating with "" turns a null message into the text "null". The d(String) overload,
        // both i overloads, v(String) and w(String) pass msg unchanged.
        if (DEBUG) Log.d(tag, "" + msg);
    }

    public static void e(String msg) {
        if (DEBUG) Log.e(LOG_TAG, "" + msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, "" + msg);
    }

    public static void i(String msg) {
        if (DEBUG) Log.i(LOG_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, msg);
    }

    public static void v(String msg) {
        if (DEBUG) Log.v(LOG_TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (DEBUG) Log.v(tag, "" + msg);
    }

    public static void w(String msg) {
        if (DEBUG) Log.w(LOG_TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG) Log.w(tag, "" + msg);
    }

    //// 刷新用 ID
    public static final int ID_REFRESH = 0x00007fff;

    ///// 打开地图
    public static void startMapApplication(Context context, String endPoint) {
        Intent intent = new Intent();
        try {
            // The packages are tried in order: the first is preferred, and the second is used only
            // when the first is absent. Presence is checked through isApplicationInstalled rather
            // than by resolving the intent.
            if (isApplicationInstalled(context, "com.autonavi.minimap")) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The end point is URI-encoded before it is placed in the query, so spaces or
                // ampersands in it cannot split the parameters. %1s and %2s are %s with width 1
                // and leave non-empty values unchanged.
                Uri uri = Uri.parse(String.format("androidamap://poi?sourceApplication=%1s&keywords=%2s&dev=0",
                        "示例应用", Uri.encode(endPoint)));
                intent.setData(uri);
                intent.setPackage("com.autonavi.minimap");
                context.startActivity(intent);
            } else if (isApplicationInstalled(context, "com.baidu.BaiduMap")) {
                Uri uri = Uri.parse(String.format("baidumap://map/place/search?query=%1s", Uri.encode(endPoint)));
                intent.setData(uri);
                intent.setPackage("com.baidu.BaiduMap");
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "检测到您未安装地图应用,请去应用市场下载地图应用", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any failure while launching, for example no activity handling the intent, ends in
            // the same toast as the not-installed case.
            e.printStackTrace();
            Toast.makeText(context, "检测到您未安装地图应用, 请去应用市场下载地图应用", Toast.LENGTH_LONG).show();
        }
    }

    private static boolean isApplicationInstalled(Context context, String packageName) {
        boolean isInstalled;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for an absent package rather than
            // returning null, so a missing app reaches the catch and gives false.
            return (packageManager.getPackageInfo(packageName, 0) != null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isInstalled = false;
        }

        return isInstalled;
    }

    //// APP 版本
    @NonNull
    public static String getVersionName(@NonNull Context _context) {
        // Returned as "-" if the lookup throws; getVersionCode falls back to 0 the same way.
        String result = "-";
        try {
            PackageManager manager = _context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(_context.getPackageName(), 0);
            result = info.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    //// APP 更新版本
    public static int getVersionCode(@NonNull Context _context) {
        int result = 0;
        try {
            PackageManager manager = _context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(_context.getPackageName(), 0);
            result = info.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public static final String WEBV_PLATFORM = "android";
    public static final String WEBV_VERSION = "1";
}
