package com.melrenia.wellevio.authsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Reads photos for upload at a bounded size and encodes them as JPEG.
 */
public class AuthImageUtils {

    /** The longest side a normal upload keeps. */
    private static final int MAX_SIDE = 1280;
    /** The longest side a licence photo keeps, so its text stays readable. */
    private static final int MAX_SIDE_BIG = 2560;

    /** The photo at path, scaled down by powers of two to at most 1280 px a side; null if unreadable. */
    public static Bitmap loadBitmap(String path) {
        return load(path, MAX_SIDE);
    }

    /** As loadBitmap, at most 2560 px a side. */
    public static Bitmap loadBitmapBIG(String path) {
        return load(path, MAX_SIDE_BIG);
    }

    private static Bitmap load(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / sample > maxSide || bounds.outHeight / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** JPEG bytes of the bitmap at quality 80; null for no bitmap. */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
