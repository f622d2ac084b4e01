/*
 * Manages temporary camera images. createTmpFile returns a timestamped path under the app's
 * external files directory, getFileUri turns such a file into a Uri, and deleteTempFile later
 * removes those files by their multi_image_ name prefix. tempFilePath points to a different place,
 * either the public Pictures directory or the cache directory.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    public static final String POSTFIX = ".JPEG";
    public static final String APP_NAME = "multi_image";
    public static final String CAMERA_PATH = "/Pictures/";

    /**
     * 删除文件
     * @param context context
     */
    public static void deleteTempFile(Context context){
        // Uses the same obvavo/Pictures folder as createTmpFile. It returns quietly when external
        // storage is unavailable (null directory) or the folder is missing or cannot be listed
        // (null list).
        File externalFilesDir = context.getExternalFilesDir("/obvavo");
        if (null == externalFilesDir) return;
        File[] fileList = new File(externalFilesDir.getAbsolutePath() + CAMERA_PATH).listFiles();
        if (null == fileList)return;
        for (File file:fileList){
            // The name test matches the APP_NAME + "_" prefix that createTmpFile writes.
            // Subfolders are left alone.
            if (file.isFile() && file.getName().contains("multi_image_")) file.delete();
        }
    }

    public static String tempFilePath(Context context){
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        // Falls back to the internal cache when external storage is not mounted. Neither result
        // matches the folder used by createTmpFile and deleteTempFile.
        return sdCardExist ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() : context.getCacheDir().getAbsolutePath();
    }

    /**
     * 创建临时文件
     */
    public static File createTmpFile(Context context) {
        // Files are named multi_image_yyyyMMdd_HHmmss.JPEG under obvavo/Pictures/, so two calls
        // in the same second return the same File.
        File externalFilesDir = context.getExternalFilesDir("/obvavo");
        File pictures = new File(externalFilesDir.getAbsolutePath() + CAMERA_PATH);
        if (!pictures.exists()) {
            pictures.mkdirs();
        }
        //Pictures路径保存
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String timeStamp = sdf.format(new Date());
        String fileName = APP_NAME + "_" + timeStamp;
        // Only the folder is created on disk; the returned File does not exist yet.
        return new File(pictures, fileName + POSTFIX);
    }

    public static Uri getFileUri(Context context,File file){
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0 以上版本，使用FileProvider兼容
            imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }
}
