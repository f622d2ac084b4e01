package com.wellevio.mcgj.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;

public class DownDialogUtils {
    /**
     * Any exception while building or showing the dialog is swallowed, so a bad context just means
     * no dialog appears. The negative button is given a null listener.
     */
    public static void toOpen168Dialog(Context context, String title,String des){
        try {
            final LCustomAlertDialog dialog = new LCustomAlertDialog(context).builder();
            dialog.setGone();
            dialog
                    .setTitle(title)
                    .setMsg(des)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开应用", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Runs on the button click, using the context captured from the outer
                            // call.
                            openDialog(context);
                        }
                    })
                    .setCancelable(true)
                    .show();
        }catch (Exception e){

        }
    }

    /**
     * The release package is checked before the debug one, so when both are installed the release
     * build is launched; both point at the same splash activity class name.
     */
    public static void openDialog(Context context){
        if (isAppInstalled("com.melrenia.wellevio")) {
            //包名、类名
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.melrenia.wellevio", "com.melrenia.wellevio.V40SplashActivity");
            intent.setComponent(cn);
            // NEW_TASK lets this start from a non-activity context, and together with CLEAR_TASK
            // it clears the target's existing task before the splash starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }else if (isAppInstalled("com.melrenia.wellevio.debug")) {
            //包名、类名
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.melrenia.wellevio.debug", "com.melrenia.wellevio.V40SplashActivity");
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }else {
            openBrowser(context);
        }
    }

    /**
     * Opens a store details page rather than a web page. The first matching branch wins, so branch
     * order sets the store priority, and the initial value only seeds the first check. If no
     * listed store is installed, an empty package is passed, which makes launchAppDetail leave the
     * intent unrestricted.
     */
    public static void openBrowser(Context context) {
        //打开某款APP应用商店渠道应用详情
        String otherMarketPkg = "com.huawei.appmarket";
        if (isAppInstalled(otherMarketPkg)) {
            otherMarketPkg = "com.huawei.appmarket";//华为应用商店id
        } else if (isAppInstalled("com.tencent.android.qqdownloader")) {
            otherMarketPkg = "com.tencent.android.qqdownloader";//应用宝id
        } else if (isAppInstalled("com.qihoo.appstore")) {
            otherMarketPkg = "com.qihoo.appstore";//360手机助手id
        } else if (isAppInstalled("com.baidu.appsearch")) {
            otherMarketPkg = "com.baidu.appsearch";//百度手机助手id
        } else if (isAppInstalled("com.xiaomi.market")) {
            otherMarketPkg = "com.xiaomi.market";//小米应用商店id
        } else if (isAppInstalled("com.wandoujia.phoenix2")) {
            otherMarketPkg = "com.wandoujia.phoenix2";//豌豆荚应用商店id
        } else if (isAppInstalled("com.tencent.android.qqdownloader")) {
            otherMarketPkg = "com.tencent.android.qqdownloader";//应用宝
        } else if (isAppInstalled("com.hiapk.marketpho")) {
            otherMarketPkg = "com.hiapk.marketpho";//安卓市场
        } else {
            otherMarketPkg = "";//未找到已知的应用市场
        }
        launchAppDetail(context, "com.melrenia.wellevio", otherMarketPkg);//主应用包名
    }

    public static void launchAppDetail(Context context,String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the package manager of the application context from the utility library, so no caller
     * context is needed. A missing package throws NameNotFoundException, which is printed and
     * turned into false. Other exceptions are not caught here.
     */
    public static boolean isAppInstalled(String packagename) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = Utils.getApp().getPackageManager().getApplicationInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationInfo = null;
        }
        if (applicationInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
