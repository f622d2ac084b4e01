package com.lanvitor.android.sdk.scan_identitylib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Loads, turns, saves and shrinks the scanned pictures.
 */
public final class ImageUtil {

    /**
     * Pictures are shrunk until they fit in this many bytes.
     */
    private static final int MAX_BYTES = 300 * 1024;

    private ImageUtil() {
    }

    /**
     * @param options decoding options, or null
     * @param degrees the turn to apply, clockwise (negative: counter-clockwise)
     * @return the picture, or null when the file cannot be decoded
     */
    public static Bitmap loadBitmap(String path, BitmapFactory.Options options, int degrees) {
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Writes the picture as JPEG (quality 100); a null picture writes nothing.
     */
    public static void saveBitmapToJPEGFile(String path, Bitmap bitmap) {
        saveBitmap(path, bitmap, 100);
    }

    /**
     * Re-encodes the JPEG with lower quality, step by step, until it fits the size limit.
     */
    public static void compressBitmap(File file) {
        if (file.length() <= MAX_BYTES) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        int quality = 90;
        do {
            saveBitmap(file.getAbsolutePath(), bitmap, quality);
            quality -= 10;
        } while (file.length() > MAX_BYTES && quality > 10);
        bitmap.recycle();
    }

    /**
     * @return the file's MD5 in lower-case hex
     */
    public static String md5sum(File file) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void saveBitmap(String path, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(path, false);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Cannot write picture to " + path);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
