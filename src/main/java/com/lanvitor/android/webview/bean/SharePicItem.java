/*
 * Carries a single-image share as full and thumbnail image strings, both null until set.
 */
package com.lanvitor.android.webview.bean;

/**
 * 单张图片分享
 */
public class SharePicItem {

    private String fullImage;
    private String thumbnailImage;

    public String getFullImage() {
        return fullImage;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }
}
