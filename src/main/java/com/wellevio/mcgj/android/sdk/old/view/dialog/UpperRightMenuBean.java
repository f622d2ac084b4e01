/*
 * Holds one menu entry: an icon resource id, a label and a selected flag; each setter returns the
 * same object so changes can be chained.
 */
package com.wellevio.mcgj.android.sdk.old.view.dialog;

public class UpperRightMenuBean {
    private int iconId;
    private String text;

    /**
     * Starts false, since the constructor sets only icon and text; changed only through
     * setSelected.
     */
    private boolean isSelected;

    public UpperRightMenuBean(int resId, String text) {
        this.iconId = resId;
        this.text = text;
    }

    public int getIconId() {
        return iconId;
    }

    public UpperRightMenuBean setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public String getText() {
        return text;
    }

    public UpperRightMenuBean setText(String text) {
        this.text = text;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public UpperRightMenuBean setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }
}
