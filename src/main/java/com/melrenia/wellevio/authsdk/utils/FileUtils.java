/*
 * Creates timestamped JPEG file paths in a Pictures folder under the app's external "obvavo"
 * directory for camera capture. It also deletes files whose names carry the same prefix.
 * getFileUri turns a File into a Uri, through FileProvider on Android N and later and as a plain
 * file Uri below that.
 */
package com.melrenia.wellevio.authsdk.utils;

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

    /**
     * These three constants make up names like multi_image_yyyyMMdd_HHmmss.JPEG inside
     * obvavo/Pictures/.
     */
    public static final String CAMERA_PATH = "/Pictures/";
    public static final String APP_NAME = "multi_image";
    public static final String POSTFIX = ".JPEG";

    /**
     * 创建单个拍照文件
     *
     * @param context the context
     *
     * @return 文件 file
     */
    public static File createTmpFile(Context context) {

        // 如果存储目标文件夹不存在则自动创建新目录
        File obvavo = context.getExternalFilesDir("/obvavo");
        // External files storage must be available: there is no null fallback here, unlike in
        // deleteTempFile.
        File fileDir = new File(obvavo.getAbsolutePath() + CAMERA_PATH);
        // The result of mkdirs is not checked.
        if (!fileDir.exists()) fileDir.mkdirs();

        // The timestamp has one-second resolution, so two calls within the same second return the
        // same path. The fixed locale keeps the digits independent of the device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageName = APP_NAME + "_" + timeStamp;
        // Only the path is built; the file is not created on disk.
        return new File(fileDir, imageName + POSTFIX);
    }

    /**
     * 获取temp的路径
     *
     * @param context context 对象
     *
     * @return 文件的路径
     */
    public static String tempFilePath(Context context) {
        // Uses the public Pictures directory when external storage is mounted, otherwise the
        // internal cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        } else {
            return context.getCacheDir().getAbsolutePath();
        }
    }

    /**
     * 删除temp目录下的temp图片文件
     * 方便拍照多次后文件缓存
     *
     * @param context context 对象
     */
    public static void deleteTempFile(Context context) {
        File obvavo = context.getExternalFilesDir("/obvavo");
        // When the app's external directory is null, cleanup runs in tempFilePath's directory
        // instead of obvavo/Pictures/.
        File file = new File(obvavo == null ? FileUtils.tempFilePath(context) : obvavo.getAbsolutePath() + CAMERA_PATH);
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // deleted.
        File[] files = file.listFiles();
        if (null != files) {
            for (File tmp : files) {
                // The match uses contains, not startsWith, so any file with "multi_image_"
                // anywhere in its name is deleted; the result of delete is ignored.
                if (tmp.isFile() && tmp.getName().contains(APP_NAME + "_")) {
                    tmp.delete();
                }
            }
        }
    }

    /**
     * Compat Uri
     */
    public static Uri getFileUri(Context context, File theFile) {
        // From Android N, file Uris passed to other apps raise FileUriExposedException, so a
        // content Uri is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match a provider declared in the manifest, and
            // FileProvider throws IllegalArgumentException for a file outside its configured
            // paths.
            return FileProvider.getUriForFile(context, "com.lanvitor.com.fileProvider", theFile);
        } else {
            return Uri.fromFile(theFile);
        }
    }
}
