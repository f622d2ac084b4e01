package com.wellevio.mcgj.android.sdk.customercare.utils;

import java.io.Serializable;

/**
 * One choice of a care setting: k is the value sent to the server, v the text shown, and selected
 * is 1 when the choice is picked.
 */
public class MenuItemBean implements Serializable {
    private String k;
    private String v;
    private int selected;

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
