/*
 * Carries the addresses left after browsing back to the page.
 */
package com.lanvitor.android.webview.bean;

import java.util.List;

/**
 * 浏览图片后留下的图片
 */
public class ResultBrowseImageItem {

    private List<String> pics;

    public ResultBrowseImageItem(List<String> pics) {
        this.pics = pics;
    }

    public List<String> getPics() {
        return pics;
    }
}
