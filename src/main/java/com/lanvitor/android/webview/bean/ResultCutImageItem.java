/*
 * Carries one cut image's address back to the page.
 */
package com.lanvitor.android.webview.bean;

/**
 * 裁剪后的图片地址
 */
public class ResultCutImageItem {

    private String imageUrl;

    public ResultCutImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
