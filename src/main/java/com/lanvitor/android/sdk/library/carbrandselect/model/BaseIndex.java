package com.lanvitor.android.sdk.library.carbrandselect.model;

import com.lanvitor.android.sdk.fcadapter.entity.MultiItemEntity;

/**
 * A row of the cascade lists: its index letter, the position of its group's header and its row
 * type (header or content).
 */
public class BaseIndex implements MultiItemEntity {

    private char index;
    private int groupId;
    private int itemType;

    public char getIndex() {
        return index;
    }

    public void setIndex(char index) {
        this.index = index;
    }

    public String getStrIndex() {
        return String.valueOf(index);
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
