/*
 * Serializable base that gives list beans an int listItemType, which is 0 until setListItemType is
 * called.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;

public class BaseListTypeItemBean implements Serializable {
    /**
     * 列表项类型，取值由子类定义
     */
    private int listItemType;

    public int getListItemType() {
        return listItemType;
    }

    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }
}
