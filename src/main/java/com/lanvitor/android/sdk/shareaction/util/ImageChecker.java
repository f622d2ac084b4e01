/*
 * Decides whether a path is an image. isImageSuffix goes by the file extension, while
 * checkImagePathValidity requires a non-empty existing file that ImageType.isImage accepts.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.text.TextUtils;

import java.io.File;

public class ImageChecker {
    private static String[] sImageFormat = new String[]{"jpg", "jpeg", "png", "webp", "gif"};

    static boolean isImageSuffix(String imageLocalPath) {
        if (TextUtils.isEmpty(imageLocalPath)) return false;
        // Takes the text after the last dot and lowercases it. A path without a dot uses the whole
        // string, so "photo.JPG" matches and "photo" does not.
        String pathSuffix = imageLocalPath.substring(imageLocalPath.lastIndexOf(".") + 1, imageLocalPath.length());
        return contains(pathSuffix.toLowerCase());
    }

    static boolean checkImagePathValidity(String imageLocalPath) {
        if (TextUtils.isEmpty(imageLocalPath)) return false;
        File imageFile = new File(imageLocalPath);
        if (!imageFile.exists() || imageFile.length() == 0) return false;
        return ImageType.isImage(imageLocalPath);
    }

    private static boolean contains(String pathSuffix) {
        for (int i = 0; i < sImageFormat.length; i++) {
            if (sImageFormat[i].equals(pathSuffix)) {
                return true;
            }
        }
        return false;
    }
}
