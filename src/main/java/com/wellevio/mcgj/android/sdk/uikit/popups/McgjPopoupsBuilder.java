/*
 * Mutable options holder for the attached list popup. Each setter stores one value and returns the
 * same builder so calls chain, and McgjPopupsUtils.showListPopups reads the values back through
 * the getters. Nothing is validated or copied; the arrays are kept by reference.
 */
package com.wellevio.mcgj.android.sdk.uikit.popups;

import android.graphics.drawable.Drawable;

import com.lxj.xpopup.enums.PopupPosition;

public class McgjPopoupsBuilder {
    private String[] items;
    private int[] icons;
    /**
     * Null leaves the popup's default background in place.
     */
    private Drawable bgDrawable = null;
    /**
     * Passed unchanged to the XPopup builder; it starts as null.
     */
    private PopupPosition popupPosition;
    private int itemLayoutId;
    /**
     * Both offsets are passed unchanged to the XPopup builder and start at 0.
     */
    private int offsetY;
    private int offsetX;
    /**
     * 0 selects the light item layout in McgjPopupsUtils; any other value selects the black one.
     */
    private int stylePop = 0;

    public String[] getItems() {
        return items;
    }

    public McgjPopoupsBuilder setItems(String[] items) {
        this.items = items;
        return this;
    }

    public int[] getIcons() {
        return icons;
    }

    public McgjPopoupsBuilder setIcons(int[] icons) {
        this.icons = icons;
        return this;
    }

    public Drawable getBgDrawable() {
        return bgDrawable;
    }

    public McgjPopoupsBuilder setBgDrawable(Drawable bgDrawable) {
        this.bgDrawable = bgDrawable;
        return this;
    }

    public PopupPosition getPopupPosition() {
        return popupPosition;
    }

    public McgjPopoupsBuilder setPopupPosition(PopupPosition popupPosition) {
        this.popupPosition = popupPosition;
        return this;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public McgjPopoupsBuilder setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
        return this;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public McgjPopoupsBuilder setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public McgjPopoupsBuilder setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public int getStylePop() {
        return stylePop;
    }

    public McgjPopoupsBuilder setStylePop(int stylePop) {
        this.stylePop = stylePop;
        return this;
    }
}
