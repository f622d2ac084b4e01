/*
 * Carries a pick result. count is stored as given and is not derived from the size of urls.
 */
package com.lanvitor.android.webview.bean;

import java.util.List;

/**
 * 选图结果: 张数与上传后的地址
 */
public class ResultPickImageItem {

    private int count;
    private List<String> urls;

    public ResultPickImageItem(int count, List<String> urls) {
        this.count = count;
        this.urls = urls;
    }

    public int getCount() {
        return count;
    }

    public List<String> getUrls() {
        return urls;
    }
}
