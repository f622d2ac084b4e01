package com.wellevio.mcgj.android.sdk.modeldata.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures for a WeChat share: saved to files, and shrunk to what WeChat takes for a mini program
 * cover (under 128 KB).
 */
public class WXShareImageUtils {

    /**
     * WeChat refuses a mini program cover of 128 KB or more.
     */
    private static final int MAX_SHARE_IMAGE_BYTES = 128 * 1024;

    /**
     * A file name made from the md5 of the given text, so the same text always names the same file.
     */
    public static String getImgMd5Name(String text) {
        return EncryptUtils.encryptMD5ToString(text) + ".png";
    }

    /**
     * Saves the bitmap as PNG under the app's cache folder and returns the file's path, or null
     * when it could not be written.
     */
    public static String saveImage(Context context, Bitmap bitmap, String fileName) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, fileName);
        return ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG) ? file.getAbsolutePath() : null;
    }

    /**
     * Writes the bitmap to path as JPEG, lowering the quality and then halving the size until it
     * is under the WeChat limit. Returns false when the file could not be written.
     */
    public static boolean scaleImag(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        Bitmap scaled = bitmap;
        byte[] bytes;
        int quality = 100;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            if (bytes.length < MAX_SHARE_IMAGE_BYTES || scaled.getWidth() <= 1 || scaled.getHeight() <= 1) {
                break;
            }
            if (quality > 40) {
                quality -= 20;
            } else {
                scaled = Bitmap.createScaledBitmap(scaled, scaled.getWidth() / 2, scaled.getHeight() / 2, true);
            }
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
