/*
 * Carries a cut request to the image component: the source address and the wanted size, which are
 * fixed at construction.
 */
package com.lanvitor.android.webview.bean;

/**
 * 裁剪图片的请求: 图片地址与裁剪宽高
 */
public class CutImageItem {

    private String imageUrl;
    private int width;
    private int height;

    public CutImageItem(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
