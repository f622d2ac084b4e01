/*
 * Compresses a Bitmap to JPEG bytes in memory and returns whatever path BitmapUtil.savePicture
 * yields for them, or "" when the bitmap is unusable, storage is not writable, or an IO error
 * occurs.
 */
package com.lanvitor.android.sdk.library.poster.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PictureUtil {

    /**
     * 保存经过处理的图片并返回路径
     *
     * @param context
     * @return
     */
    public static String savePosterPic(Context context, Bitmap bitmap) {
        // External storage must be writable before any work is done; otherwise the call returns ""
        // at once.
        if (bitmap == null || bitmap.isRecycled() || !FileUtil.isSDCanWrite()) {
            return "";
        }
        BitmapUtil bitmapUtil = new BitmapUtil(context);
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            // The bytes are the whole compressed image, and the path from BitmapUtil is returned
            // unchanged.
            String picUrl = bitmapUtil.savePicture(baos.toByteArray());
            return picUrl;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // 关闭失败时统一返回空路径
                    return "";
                }
            }
        }
    }
}
