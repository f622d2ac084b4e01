/*
 * Carries a plain-text share.
 */
package com.lanvitor.android.webview.bean;

/**
 * 文本分享
 */
public class ShareTextItem {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
