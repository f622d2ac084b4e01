/*
 * Carries what the page hands to onSetShareParams. It is fixed at construction, and the component
 * answers it with the panel's channels.
 */
package com.lanvitor.android.webview.bean;

/**
 * 页面给出的原生分享内容
 */
public class ShareParams {

    private String title;
    private String content;
    private String url;
    private String image;
    /**
     * An int passed through as given; nothing here checks its value.
     */
    private int beauty;

    public ShareParams(String title, String content, String url, String image, int beauty) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.image = image;
        this.beauty = beauty;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public int getBeauty() {
        return beauty;
    }
}
