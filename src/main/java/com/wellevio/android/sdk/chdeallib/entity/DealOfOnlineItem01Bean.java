/*
 * Row bean with a title, an int type and one value string. Its item type is the fixed constant 1
 * and does not depend on the type field, so setType never changes what getItemType returns.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class DealOfOnlineItem01Bean implements Serializable, MultiItemEntity {
    private String title;
    private int type;
    private String value;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
