/*
 * Helpers for taking photos and saving downloads. createTmpFile picks a JPEG path. getFileUri
 * turns that path into a Uri that a camera app can write to. writeFile2Disk streams an OkHttp
 * response body into a file chosen by the caller.
 */
package com.wellevio.mcgj.android.sdk.old.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

public class FileUtils {
    /**
     * 先创建个临时用的文件来存储相机拍好的照片
     */
    public static File createTmpFile(Context context) {
        File tmpFile;
        // When external storage is mounted, the shared Pictures directory is used; otherwise the
        // app's private cache directory. Only a File path is built here; nothing is created on
        // disk.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            final File path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!path.exists()) {
                try {
                    // A false return from mkdirs is not checked; only a SecurityException is
                    // caught and printed.
                    path.mkdirs();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            // The name is multi_image_ plus a timestamp down to the second, then .jpg, so two
            // calls within the same second return the same path.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.CHINA).format(new Date());
            String imageFileName = "multi_image_" + timeStamp;
            tmpFile = new File(path, imageFileName + ".jpg");
        } else {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                try {
                    cacheDir.mkdirs();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.CHINA).format(new Date());
            String imageFileName = "multi_image_" + timeStamp;
            tmpFile = new File(cacheDir, imageFileName + ".jpg");
        }
        return tmpFile;
    }

    /**
     * 获取文件的uri
     */
    public static Uri getFileUri(Context context, File tmpFile) {
        return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, context.getPackageName() + ".myfileprovider", tmpFile) : Uri.fromFile(tmpFile);
    }

    /**
     * If FileNotFoundException is thrown, the file was never opened for writing, so it is not
     * deleted. The finally block closes whichever streams exist, whatever the outcome.
     */
    public static void writeFile2Disk(ResponseBody responseBody, File file) {
        OutputStream os = null;

        // The body is copied in 1 KB chunks. I/O errors are printed, and a partly written file is
        // deleted.
        InputStream is = responseBody.byteStream();

        try {
            os = new FileOutputStream(file);
            int len;
            byte[] buff = new byte[1024];
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
