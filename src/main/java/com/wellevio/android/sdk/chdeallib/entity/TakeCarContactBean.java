/*
 * Holds a contact's id, name, phone and IDcard strings, read through getters, plus a showDel flag
 * that starts false and is the only field callers can change, through setShowDel.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class TakeCarContactBean implements Serializable {
    private String IDcard;
    private String id;
    private String name;
    private String phone;
    private boolean showDel;

    public String getIDcard() {
        return IDcard;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }
}
