/*
 * Manages picture files in the app's external files area and turns files into Uris that can be
 * shared. createTmpFile names new files with the multi_image prefix and a timestamp, and
 * deleteTempFile removes only files carrying that prefix from the same folder, so both must keep
 * the same directory and naming. deleteMediaFile removes a video's MediaStore row before its file,
 * and getFileUri chooses a FileProvider or file Uri by API level.
 */
package com.wellevio.mcgj.ch168module.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    public static final String CAMERA_PATH = "/Pictures/";
    public static final String APP_NAME = "multi_image";
    public static final String POSTFIX = ".JPEG";

    public static File createTmpFile(Context context) {
        // The Pictures child folder under this app-specific directory is created on demand.
        File parent = context.getExternalFilesDir("/obvavo");
        File picturePath = new File(parent.getAbsolutePath() + CAMERA_PATH);
        if (!picturePath.exists()) {
            picturePath.mkdirs();
        }
        // The timestamp has second resolution, so two files created within the same second get the
        // same name.
        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String fileName = APP_NAME + "_" + timeStamp;
        return new File(picturePath, fileName + POSTFIX);
    }

    public static String tempFilePath(Context context) {
        // 判断是否带有sd卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath();
        }
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * 删除 pictures 文件夹下面的多图文件
     */
    public static void deleteTempFile(Context context) {
        File parent = context.getExternalFilesDir("/obvavo");
        // When the app directory is unavailable, the scan falls back to tempFilePath's public
        // Pictures folder or the cache folder.
        File file = new File(parent == null ? tempFilePath(context) : parent.getAbsolutePath() + CAMERA_PATH);
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File taker : files) {
            // Only regular files whose names contain multi_image_ are deleted; subfolders are left
            // alone.
            if (taker.isFile() && taker.getName().contains(APP_NAME + "_")) {
                taker.delete();
            }
        }
    }

    /**
     * 从媒体库删除视频记录，成功后再删除文件
     */
    public static void deleteMediaFile(Context context, String videoUrl) {

        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        File deleteFile_orig = new File(videoUrl);

        if (deleteFile_orig.exists()) {
            int delete = context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + "= ?", new String[]{videoUrl});
            // The file is removed only when at least one media row matched its path, so files not
            // in the media library stay on disk.
            if (delete > 0) {
                deleteFile_orig.delete();
            }
        }
    }

    /**
     * 兼容Android 7.0
     *
     * @return 返回文件的Uri
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared in the app manifest, or getUriForFile
            // throws.
            Uri contentUri = FileProvider.getUriForFile(context
                    , context.getPackageName() + ".myfileprovider"
                    , file);
            return contentUri;
        } else {
            return Uri.fromFile(file);
        }
    }

}
