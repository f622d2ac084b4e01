/*
 * Plain mutable holder: title and value stay null and select stays false until the setters run, so
 * a fresh item shows as unselected.
 */
package com.wellevio.mcgj.android.sdk.uikit.filter;

/**
 * 筛选弹窗中的一项：显示文字、取值与是否选中
 */
public class McgjFilterPartBean {
    private String title;
    private String value;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
