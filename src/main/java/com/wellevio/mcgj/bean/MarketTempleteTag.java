/*
 * A serializable tag entry holding a name, two string ids (uid and atid), an int listItemType and
 * a selected flag. Each field is reached through a plain getter and setter.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One tag that a marketing page can carry, and whether it is picked.
 */
public class MarketTempleteTag implements Serializable {
    private int listItemType;
    private String name;
    /**
     * Starts false. setSelected changes only this tag, so keeping a set of picked tags consistent
     * is the caller's job.
     */
    private boolean selected;
    private String uid;
    private String atid;
    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }
    public int getListItemType() {
        return listItemType;
    }
    public String getName() {
        return name;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public void setAtid(String atid) {
        this.atid = atid;
    }
    public String getUid() {
        return uid;
    }
    public String getAtid() {
        return atid;
    }
}
