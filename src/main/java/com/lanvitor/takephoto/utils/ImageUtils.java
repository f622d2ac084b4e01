package com.lanvitor.takephoto.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lanvitor.takephoto.stick.stickinf.StickerItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

/**
 * Turns, saves and fetches the pictures of the camera and the editors. Saved pictures are JPEGs in
 * the app's picture folder (its cache when there is no external storage).
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * Decodes the camera's JPEG at about the screen's size and turns it by the rotation (degrees).
     */
    public static Bitmap roatePic(int rotation, byte[] data, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // the photo is turned afterwards, so its long side is matched to the screen's long side
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        boolean landscape = options.outWidth >= options.outHeight;
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight,
                landscape ? longSide : shortSide, landscape ? shortSide : longSide);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null || rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static File pictureDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Saves the picture as a new JPEG; with isKownMeida the media scanner is told of it, so it
     * shows in the gallery.
     *
     * @return the file's uri, or null when it could not be written
     */
    public static Uri savePic(Context context, Bitmap bitmap, boolean isKownMeida) {
        if (context == null || bitmap == null) {
            return null;
        }
        File file = new File(pictureDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            Log.e(TAG, "savePic", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        Uri uri = Uri.fromFile(file);
        if (isKownMeida) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        return uri;
    }

    /**
     * Fetches a picture from its address, sampled down to about the given size; null on failure.
     */
    public static Bitmap loadBitmap(String url, Context context, int reqWidth, int reqHeight) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            byte[] data = bytes.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            Log.e(TAG, "loadBitmap " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Draws the stickers onto a copy of the picture and saves it. The stickers sit in the view's
     * coordinates; imageViewMatrix maps the picture into the view, so its inverse brings them onto
     * the picture.
     *
     * @return the saved file's path, or null when it could not be saved
     */
    public static String saveStick(Context context, Matrix imageViewMatrix, LinkedHashMap<Integer, StickerItem> stickers, Bitmap bitmap) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Matrix inverse = new Matrix();
        if (imageViewMatrix != null && imageViewMatrix.invert(inverse)) {
            canvas.concat(inverse);
        }
        for (StickerItem item : stickers.values()) {
            item.draw(canvas);
        }
        Uri uri = savePic(context, result, false);
        result.recycle();
        return uri == null ? null : uri.getPath();
    }
}
