/*
 * Row bean with a list of value strings; getItemType is fixed at 2 whatever the separate type
 * field holds, and that field defaults to 0 until setType is called.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class DealOfOnlineItem02Bean implements Serializable, MultiItemEntity {
    private String title;
    private int type;
    private List<String> values;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<String> getValues() {
        return values;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Keeps the given list reference as it is, so later changes the caller makes to that list show
     * through getValues.
     */
    public void setValues(List<String> values) {
        this.values = values;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
