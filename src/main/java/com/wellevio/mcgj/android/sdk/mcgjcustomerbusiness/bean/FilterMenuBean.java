/*
 * One selectable filter option holding a name, an int value and a select flag, offered to a
 * multi-type adapter through MultiItemEntity.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FilterMenuBean implements Serializable, MultiItemEntity {
    @Override
    public int getItemType() {
        // Every option returns 0, so all of them share one view type in the adapter.
        return 0;
    }

    private String name;
    private boolean select;
    private int value;

    /**
     * isSelect and getSelect both return this field, so either reflects the last setSelect call.
     */
    public boolean isSelect() {
        return select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
