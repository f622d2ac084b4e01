/*
 * Every method reads only the image header, using inJustDecodeBounds, and never decodes pixels.
 * The size methods feed the width and height to computeSampleSize with a long-side cap of 1920 for
 * large WeChat images or 320 for icons.
 */
package com.wellevio.mcgj.android.sdk.share.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * 分享图片的采样率计算
 */
public class ShareBitmapUtil {
    /**
     * 微信大图的最长边
     */
    private static final int WECHAT_LARGE_IMAGE_MAX_SIDE = 1920;
    /**
     * 缩略图的最长边
     */
    private static final int ICON_MAX_SIDE = 320;

    /**
     * 地址是存在的、可解码的图片文件
     */
    public static boolean checkImagePathValidity(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // When decoding fails the bounds stay at -1, so a file that exists but is not an image
        // returns false.
        return options.outWidth > 0 && options.outHeight > 0;
    }

    public static int computeSampleSizeForWeChatLargeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return computeSampleSize(options.outWidth, options.outHeight, WECHAT_LARGE_IMAGE_MAX_SIDE);
    }

    public static int computeSampleSizeForIcon(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return computeSampleSize(options.outWidth, options.outHeight, ICON_MAX_SIDE);
    }

    public static int computeSampleSizeForIcon(byte[] data) {
        if (data == null || data.length == 0) {
            // Null or empty data gives 1, meaning no down-sampling.
            return 1;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return computeSampleSize(options.outWidth, options.outHeight, ICON_MAX_SIDE);
    }

    /**
     * 最小的 2 的幂，使最长边缩小到不超过 maxSide；尺寸未知时为 1
     */
    static int computeSampleSize(int width, int height, int maxSide) {
        int longSide = Math.max(width, height);
        int sampleSize = 1;
        // For example, 4000x3000 with maxSide 1920 goes 4000 > 1920 to 2, then 2000 > 1920 to 4,
        // then 1000 stops the loop at 4. Unknown sizes of -1 never enter the loop and give 1.
        while (longSide / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
