/*
 * Holds one entry for the title bar or the more menu. In UIDelegate's menu rows, a nonzero iconRes
 * is shown in preference to iconUrl, and the id decides between reload and sending a click event.
 */
package com.lanvitor.android.webview.bean;

/**
 * 标题栏或更多菜单中的一项: id, 文字, 图标地址, 本地图标
 */
public class MenuItem {

    private int id;
    private String title;
    private String iconUrl;
    private int iconRes;

    public MenuItem() {
    }

    public MenuItem(String title) {
        this.title = title;
    }

    public MenuItem(String title, String iconUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
    }

    /**
     * Chains through the title and icon constructor; the shorter constructors leave id and iconRes
     * at 0.
     */
    public MenuItem(int id, String title, String iconUrl) {
        this(title, iconUrl);
        this.id = id;
    }

    public MenuItem(int id, String title, String iconUrl, int iconRes) {
        this(id, title, iconUrl);
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconRes() {
        return iconRes;
    }
}
