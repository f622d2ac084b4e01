/*
 * Title-only row bean whose getItemType always returns 0, which sets it apart from
 * DealOfOnlineItem01Bean (1) and DealOfOnlineItem02Bean (2) in a MultiItemEntity list.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class DealOfOnlineItem00Bean implements Serializable, MultiItemEntity {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
