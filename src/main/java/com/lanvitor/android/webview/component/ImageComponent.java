/*
 * Pairs each request bean with its result bean through a typed tower: PickImageItem with
 * ResultPickImageItem, BrowseImageItem with ResultBrowseImageItem, and CutImageItem with
 * ResultCutImageItem.
 */
package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;

/**
 * Picks, browses and cuts images for the page; each answers through the tower's setResult.
 */
public interface ImageComponent extends IComponent {

    void onPickPic(Tower<PickImageItem, ResultPickImageItem> tower);

    void onBrowsePics(Tower<BrowseImageItem, ResultBrowseImageItem> tower);

    void onCutImage(Tower<CutImageItem, ResultCutImageItem> tower);
}
