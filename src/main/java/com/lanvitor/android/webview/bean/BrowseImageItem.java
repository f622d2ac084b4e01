/*
 * Carries a browse request to the image component. It holds the list it was given by reference,
 * not a copy, and it has no setters.
 */
package com.lanvitor.android.webview.bean;

import java.util.ArrayList;

/**
 * 浏览图片的请求: 图片地址, 首张位置, 是否可删除
 */
public class BrowseImageItem {

    private ArrayList<String> pics;
    private int index;
    private boolean enableDelete;

    public BrowseImageItem(ArrayList<String> pics, int index, boolean enableDelete) {
        this.pics = pics;
        this.index = index;
        this.enableDelete = enableDelete;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnableDelete() {
        return enableDelete;
    }
}
