/*
 * Carries one share image as a URL, an original file path, an optional compressed file path and
 * raw icon bytes, all changeable through setters. getImagePath chooses which file to use and
 * prefers the compressed copy.
 */
package com.wellevio.mcgj.android.sdk.share.model;

import android.text.TextUtils;

public class ImageModel {
    private String imageUrl;

    private String originImagePath;

    private String compressedImagePath;
    //二进制图片
    private byte[] iconBytes;

    public ImageModel(String imageUrl, String originImagePath, String compressedImagePath, byte[] iconBytes) {
        this.imageUrl = imageUrl;
        this.originImagePath = originImagePath;
        this.compressedImagePath = compressedImagePath;
        // The byte array is stored by reference, so later changes the caller makes to it show
        // through getIconBytes.
        this.iconBytes = iconBytes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOriginImagePath() {
        return originImagePath;
    }

    public void setOriginImagePath(String originImagePath) {
        this.originImagePath = originImagePath;
    }

    public String getCompressedImagePath() {
        return compressedImagePath;
    }

    public void setCompressedImagePath(String compressedImagePath) {
        this.compressedImagePath = compressedImagePath;
    }

    public String getImagePath() {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to originImagePath,
        // which may itself be null.
        if (!TextUtils.isEmpty(compressedImagePath)) {
            return compressedImagePath;
        }
        return originImagePath;
    }

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }
}
