/*
 * Pairs one menu item's title with an int drawable value; both accessors just read or store the
 * field, and drawable reads 0 until set.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;

public class CustomerXpopupMenuBean implements Serializable {
    private int drawable;
    private String title;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
