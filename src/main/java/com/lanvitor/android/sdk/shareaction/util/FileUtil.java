/*
 * Supplies the cache locations and file names that the bitmap code uses: an image is stored in the
 * app's cache directory as <name>.jpg, where the name is normally the MD5 hex of the source
 * string. saveImage either re-encodes a Bitmap as JPEG or copies a raw stream byte for byte.
 * checkFileExist lets callers skip a download when a non-empty file is already present. I/O
 * failures in saveImage are reported through its return value.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.content.Context;
import android.graphics.Bitmap;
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

    /**
     * 检查文件是否存在
     *
     * @param filePath 文件的绝对路径
     * @return true 存在且非空，false 不存在或为空
     */
    static boolean checkFileExist(String filePath) {
        File mianFileParseFile = new File(filePath);
        // A zero-length file counts as missing, so an empty file left by a failed write is fetched
        // again.
        return mianFileParseFile.exists() && mianFileParseFile.length() > 0;

    }

    static String getImageTmpPath(Context context, String md5) {
        // The .jpg suffix is added whatever the content, so a PNG stream saved through the
        // InputStream overload keeps its PNG bytes under a .jpg name.
        return getTmpPath(context) + File.separator + md5 + ".jpg";
    }

    static String getTmpPath(Context context) {
        // The fallback order is the external cache directory, then the internal cache directory,
        // then the fixed path /data/local/tmp when neither exists.
        File cachePath = context.getExternalCacheDir();
        String path = "";
        if (cachePath != null && cachePath.exists()) {
            path = cachePath.getAbsolutePath();
        } else {
            cachePath = context.getCacheDir();
            if (cachePath != null && cachePath.exists()) {
                path = cachePath.getAbsolutePath();
            } else {
                path = "/data/local/tmp";
            }
        }
        return path;
    }

    public static String saveImage(Context context, Bitmap bitmap, String imgFileName) {
        String tmpFile = "";
        // A null or recycled bitmap writes nothing and returns "". An IOException also returns "",
        // so callers test the result with TextUtils.isEmpty.
        if (bitmap != null && !bitmap.isRecycled()) {
            FileOutputStream fos = null;
            tmpFile = getImageTmpPath(context, imgFileName);
            try {
                fos = new FileOutputStream(new File(tmpFile));
                // The bitmap is always written as JPEG at quality 100, and JPEG has no alpha
                // channel, so transparency is dropped.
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
        }
        return tmpFile;
    }

    /**
     * Copies the stream in 4 KB chunks and returns null on any IOException. Both streams are
     * closed on every outcome, so the caller must not reuse in.
     */
    static String saveImage(Context context, InputStream in, String imgFileName) {
        String tmpFile = null;
        FileOutputStream fos = null;
        tmpFile = getImageTmpPath(context, imgFileName);
        try {
            fos = new FileOutputStream(new File(tmpFile));
            byte[] buf = new byte[4096];
            int len = -1;
            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tmpFile;
    }

    public static String getImgMd5Name(String imgUrl) {
        String md5Name = toMd5(imgUrl);
        if (TextUtils.isEmpty(md5Name)) {
            // toMd5 returns "" only when MD5 is unavailable. The fallback name then uses the last
            // 12 characters; for example, "photo_1234.png" gives "http_img_oto_1234.png".
            md5Name = "http_img_" + getImgUrlSub(imgUrl);
        }
        return md5Name;
    }

    private static String getImgUrlSub(String imgUrl) {
        return imgUrl.length() > 12 ? imgUrl.substring(imgUrl.length() - 12) : imgUrl;
    }

    private static String toMd5(String input) {
        String md5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Hashes the full UTF-8 bytes; for an ASCII input these are its ASCII bytes.
            byte[] bytes = input.getBytes(Charset.forName("UTF-8"));
            digest.update(bytes, 0, bytes.length);
            byte[] magnitude = digest.digest();
            BigInteger bi = new BigInteger(1, magnitude);
            // The 16-byte digest produces the format "%032x", which zero-pads, so a hash with
            // leading zero bytes still yields 32 hex characters.
            md5 = String.format("%0" + (magnitude.length << 1) + "x", bi);
        } catch (NoSuchAlgorithmException e) {
            Log.e("Share-MD5", input);
            e.printStackTrace();
        }
        return md5;
    }

}
