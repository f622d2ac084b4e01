/*
 * Static helpers for popups: building a shareable Uri for a file, formatting timestamps, and
 * checking or requesting the permission to install packages from unknown sources. The permission
 * methods act only from Android 8.0 (API 26) onward.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class McgjPopupsUtils {


    /**
     * Passed to startActivityForResult, so the settings screen's result reaches the activity's
     * onActivityResult under request code 2.
     */
    private static final int REQUEST_CODE_UNKNOWN_APP = 2;

    //兼容7.0
    public static Uri getFileUri(Context context, File file) {
        Uri apkUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //设置authority
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".myfileprovider", file);      }
        else {
            apkUri = Uri.fromFile(file);
        }
        return apkUri;
    }

    /**
     * 按照specifyFormat格式转换时间
     */
    public static String timeFormat(long timeInMillis, String specifyFormat){
        // A new formatter is built on each call, and the result uses the device's default time
        // zone. In UTC+8, 0 formats as 1970-01-01 with "yyyy-MM-dd".
        SimpleDateFormat format=new SimpleDateFormat(specifyFormat, Locale.CHINA);
        return format.format(new Date(timeInMillis));
    }

    public static String formatPhotoDate(long time){

        return timeFormat(time,"yyyy-MM-dd");
    }

    /**
     * 检测是否安装权限
     */
    public static boolean hasUnknownSourcePermission(Activity activity){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//8.0位安装需要权限
            boolean isAllow = activity.getPackageManager().canRequestPackageInstalls();
            return isAllow;
        }
        // Before API 26 no per-app install permission exists, so this always reports true.
        return true;
    }

    /**
     * 发起安装权限申请
     */
    public static void startInstallPermissionSettingActivity(Activity activity) {
        // Below API 26 this does nothing, matching hasUnknownSourcePermission returning true
        // there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//8.0 进行申请
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            activity.startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP);
        }
    }
}
