/*
 * Plain Serializable bean with a getter and setter per field, so a whole tag can travel in an
 * Intent or Bundle; atid, uid and name hold the tag's data, while selected and listItemType are
 * list state kept on the same object.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.bean;

import java.io.Serializable;

/**
 * One activity tag (articles/getActiveTag): its id (atid), owner uid and name; listItemType 1 for
 * the add-tag row; selected when ticked.
 */
public class MarketTempleteTag implements Serializable {

    private String atid;
    private String uid;
    private String name;
    private boolean selected;
    /**
     * Defaults to 0, the ordinary tag row, when never set.
     */
    private int listItemType;

    public String getAtid() {
        return atid;
    }

    public void setAtid(String atid) {
        this.atid = atid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getListItemType() {
        return listItemType;
    }

    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }
}
