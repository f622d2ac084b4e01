/*
 * Holds a menu item's title, fixed at construction, and reads back the icon field; neither field
 * has a setter.
 */
package com.wellevio.mcgj.android.sdk.uikit.bean;

import androidx.annotation.DrawableRes;

/**
 * 气泡菜单中的一项：文字与可选的左侧图标（图标资源 id，0 表示没有）
 */
public class BaseUiXpopupMenuBean {
    private String title;
    @DrawableRes
    private int drawable;

    public BaseUiXpopupMenuBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }
}
