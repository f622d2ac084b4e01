/*
 * Serializable base holding one int list-row type code, which stays 0 until setListItemType
 * changes it.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.bean;

import java.io.Serializable;

public class BaseListTypeItemBean implements Serializable {

    private int listItemType;

    public int getListItemType() {
        return listItemType;
    }

    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }
}
