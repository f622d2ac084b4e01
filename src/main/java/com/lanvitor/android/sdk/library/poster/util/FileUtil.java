/*
 * File helpers for poster images: storage checks, choosing a cache directory, writing a Bitmap or
 * an InputStream to <dir>/<name>.jpg, and deriving a file name from an image URL. getTmpPath picks
 * the directory, getImageTmpPath builds the path both saveImage variants write to, and
 * getImgMd5Name hashes a URL with a fallback.
 */
package com.lanvitor.android.sdk.library.poster.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * 判断sd卡是否可读
     *
     * @return
     */
    public static boolean isSDCanRead() {
        // Readable only when external storage is mounted and its root directory reports canRead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().canRead()) {
            return true;
        }
        return false;
    }

    /**
     * 判断sd卡是否可写
     * @return
     */
    public static boolean isSDCanWrite() {
        // Writing additionally needs canWrite on the same root, so a read-only mount returns
        // false.
        if (isSDCanRead() && Environment.getExternalStorageDirectory().canWrite()) {
            return true;
        }
        return false;
    }

    /**
     * 根据文件路径判断文件是否存在
     * @param filePath
     * @return
     */
    public static boolean checkFileExist(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 获取图片存储路径
     *
     * @param context
     * @param Name
     * @return
     */
    public static String getImageTmpPath(Context context, final String Name) {
        // Example: with an external cache dir of /x/cache and Name "abc" the result is
        // /x/cache/abc.jpg.
        StringBuilder stringBuilder = new StringBuilder(getTmpPath(context));
        stringBuilder.append(File.separator).append(Name).append(".jpg");
        return stringBuilder.toString();
    }

    public static String getTmpPath(Context context) {
        String path = "";

        // Tries the external cache dir, then the internal cache dir, accepting each only if it is
        // non-null and exists, and otherwise returns the fixed fallback path.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            path = cacheDir.getAbsolutePath();
        } else {
            cacheDir = context.getCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                path = cacheDir.getAbsolutePath();
            } else {
                path = "/data/local/tmp";
            }
        }
        return path;
    }

    /**
     * 保存图片文件
     *
     * @param context
     * @param bitmap
     * @param Name
     * @return
     */
    public static String saveImage(Context context, Bitmap bitmap,
            final String Name) {
        // A null or recycled bitmap cannot be compressed, so the empty string signals failure, as
        // it does for IO errors.
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        String imagePath = "";
        imagePath = getImageTmpPath(context, Name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(imagePath));
            // JPEG at quality 100, matching the .jpg extension that getImageTmpPath adds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imagePath;
    }

    /**
     * 保存图片文件
     *
     * @param context
     * @param is
     * @param Name
     * @return
     */
    public static String saveImage(Context context, InputStream is, final String Name) {
        // Unlike the Bitmap variant, this one returns null on an IO error.
        String imgPath = getImageTmpPath(context, Name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(imgPath));
            int length;
            byte[] bs = new byte[4096];
            while ((length = is.read(bs)) != -1) {
                fos.write(bs, 0, length);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The caller's stream is closed here whether or not the copy succeeded, so it must not
            // be reused after the call.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imgPath;
    }

    /**
     * 获取网络图片文件对于md5名称
     *
     * @param url
     * @return
     */
    public static String getImgMd5Name(String url) {
        // Example: any URL gives a 32-character lowercase hex name; only when toMd5 returns "" is
        // the name built from the last 12 characters of the URL.
        String imgCode = toMd5(url);
        if (TextUtils.isEmpty(imgCode)) {
            imgCode = "http_img_" + getImgUrlSub(url);
        }
        return imgCode;
    }

    /**
     * 直接截取URL的后12位字符串
     *
     * @param url
     * @return
     */
    private static String getImgUrlSub(String url) {
        String temp = url;
        // Example: a 20-character URL gives substring(8), its last 12 characters; a URL of 12 or
        // fewer characters is used whole.
        if (url.length() > 12) {
            temp = url.substring(url.length() - 12);
        }
        return temp;
    }

    /**
     * string转MD5
     *
     * @param source
     * @return
     */
    private static String toMd5(String source) {
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Hashes every UTF-8 byte of source, so distinct URLs give distinct input; for an
            // ASCII URL these are its ASCII bytes.
            byte[] sourceBytes = source.getBytes(Charset.forName("UTF-8"));
            messageDigest.update(sourceBytes, 0, sourceBytes.length);
            byte[] magnitude = messageDigest.digest();
            // Signum 1 keeps the value non-negative, so a digest whose first byte is 0x80 or above
            // gives no minus sign.
            BigInteger bi = new BigInteger(1, magnitude);
            // 16 digest bytes give width 32, so "%032x" zero-pads digests that start with zero
            // bytes to the full length.
            String bs = String.format("%0" + (magnitude.length << 1) + "x", bi);
            result = bs;
        } catch (NoSuchAlgorithmException e) {
            Log.e("Share-MD5", source);
            e.printStackTrace();
        }
        return result;
    }
}
