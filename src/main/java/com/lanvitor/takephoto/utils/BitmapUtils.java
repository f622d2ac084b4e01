package com.lanvitor.takephoto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Decodes local pictures no bigger than they are shown, sampling large files down by powers of two.
 */
public class BitmapUtils {

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** The picture's size from its header, without decoding it. */
    public static Size getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(options.outWidth, options.outHeight);
    }

    /** The largest power of two that keeps the picture at least reqWidth x reqHeight. */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** Decodes the file sampled down to about the given size; null if it can't be read. */
    public static Bitmap getSampledBitmap(String path, int reqWidth, int reqHeight) {
        Size size = getImageSize(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateInSampleSize(size.width, size.height, reqWidth, reqHeight);
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadImageByPath(String path, int reqWidth, int reqHeight) {
        return getSampledBitmap(path, reqWidth, reqHeight);
    }

    /** Decodes the file at about the screen's size, as the editors show it. */
    public static Bitmap getSmallBitmap(String path, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return getSampledBitmap(path, metrics.widthPixels, metrics.heightPixels);
    }
}
