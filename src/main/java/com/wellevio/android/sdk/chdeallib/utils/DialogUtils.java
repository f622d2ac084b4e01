/*
 * Static dialog helpers. One shows a confirmation dialog that runs a callback on confirm. Another
 * offers to open a companion app by explicit component, trying a release package and then a debug
 * package, and otherwise opens its app-store listing. isAppInstalled backs that choice by checking
 * each package through the application's PackageManager. Exceptions while building or showing
 * either dialog are swallowed, so a failure shows nothing.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;

public class DialogUtils {
    /**
     * 确认弹框
     */
    public static void showDialog(Context context, String title, String msg, OnCallBackListener onCallBackListener) {
        try {
            CommonDialog dialog = new CommonDialog(context, msg, new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // The dialog is dismissed on either button. The callback runs only on confirm,
                    // and only when a listener was given.
                    dialog.dismiss();
                    if (confirm) {
                        if (onCallBackListener != null) {
                            onCallBackListener.onCallBack();
                        }
                    }

                }
            }, 1);
            dialog.setTitle(title).setPositiveButton("确定").show();
        } catch (Exception e) {

        }
    }

    public static void toOpen168Dialog(Context context,String title, String msg) {
        try {
            LCustomAlertDialog dialog = new LCustomAlertDialog(context);
                dialog.builder()
                    .setGone()
                    .setTitle(title)
                    .setMsg(msg)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开应用", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The release package is tried first, then the debug package, both at
                            // the same splash activity. NEW_TASK with CLEAR_TASK starts that app
                            // in a fresh task.
                            if (isAppInstalled("com.melrenia.wellevio")) {
                                Intent intent = new Intent();
                                ComponentName componentName = new ComponentName("com.melrenia.wellevio", "com.melrenia.wellevio.V40SplashActivity");
                                intent.setComponent(componentName);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
                            }
                            else if(isAppInstalled("com.melrenia.wellevio.debug")){
                                Intent intent = new Intent();
                                ComponentName componentName = new ComponentName("com.melrenia.wellevio.debug", "com.melrenia.wellevio.V40SplashActivity");
                                intent.setComponent(componentName);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
                            }
                            else{
                                // Neither package is installed, so a market: URI asks for the
                                // store listing instead.
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=com.melrenia.wellevio"));//需要跳转的应用包名
                                // NEW_TASK lets this start even from a context that is not an
                                // Activity. With no store app, ActivityNotFoundException is caught
                                // and nothing opens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).setCancelable(true).show();
        } catch (Exception e) {
        }
    }

    private void toMCGJ() {

    }

    public static boolean isAppInstalled (String uri) {
        // Uses the application from Utils.getApp rather than a passed Context. getApplicationInfo
        // throws NameNotFoundException for a package that is absent, and that maps to false.
        PackageManager pm = Utils.getApp().getPackageManager();
        boolean installed =false;
        try {
            ApplicationInfo packageInfo = pm.getApplicationInfo(uri,0);
            if(packageInfo !=null){                    //存在
                installed =true;
            }else{
                installed =false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed =false;
        }
        return installed;
    }

    public interface OnCallBackListener {
        public void onCallBack();
    }
}
