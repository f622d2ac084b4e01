package com.lanvitor.android.sdk.library.poster.model.carchoice;

/**
 * One action of the car list's action bar (brand, price, sort, filter...): its type, name, icon
 * text and whether it is selected.
 */
public class ActionItem {

    private final int type;
    private final String name;
    private final String icon;
    private boolean selected;

    public ActionItem(int type, String name, String icon, boolean selected) {
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
