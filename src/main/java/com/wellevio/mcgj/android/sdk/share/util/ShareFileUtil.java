/*
 * Handles temporary image files for sharing: paths are built in the app cache as the name plus
 * .jpg, and streams are copied there. Bitmap saving and md5 naming go to the share library's
 * FileUtil.
 */
package com.wellevio.mcgj.android.sdk.share.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanvitor.android.sdk.shareaction.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 分享图片的临时文件
 */
public class ShareFileUtil {

    /**
     * 文件存在且非空
     */
    public static boolean checkFileExist(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        // An empty file counts as missing, so a zero-length leftover is not treated as a saved
        // image.
        return file.exists() && file.length() > 0;
    }

    /**
     * 临时图片路径：缓存目录（优先外部）下的 md5.jpg
     */
    public static String getImageTmpPath(Context context, String md5) {
        File cacheDir = context.getExternalCacheDir();
        // An unavailable external cache falls back to the internal one, so a path is still
        // produced.
        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir.getAbsolutePath() + File.separator + md5 + ".jpg";
    }

    /**
     * 图片地址的 md5 名
     */
    public static String getImgMd5Name(String imgUrl) {
        return FileUtil.getImgMd5Name(imgUrl);
    }

    /**
     * 保存 Bitmap，失败时为空串
     */
    public static String saveImage(Context context, Bitmap bitmap, String imgFileName) {
        return FileUtil.saveImage(context, bitmap, imgFileName);
    }

    /**
     * 保存输入流（之后关闭它），失败时为空串
     */
    public static String saveImage(Context context, InputStream in, String imgFileName) {
        String tmpFile = getImageTmpPath(context, imgFileName);
        // Try-with-resources closes both the caller's stream and the output file, on success and
        // on failure.
        try (InputStream input = in; FileOutputStream fos = new FileOutputStream(new File(tmpFile))) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = input.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // On any read or write error the caller gets an empty string instead of the path.
            return "";
        }
        return tmpFile;
    }
}
