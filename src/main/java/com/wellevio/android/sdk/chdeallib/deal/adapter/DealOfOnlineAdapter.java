/*
 * Abstract multi-type adapter that maps each item's type to a row layout before any binding
 * happens; subclasses supply convert to fill the views.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class DealOfOnlineAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int ITEM_TYPE_000 = -1;
    public static final int ITEM_TYPE_00 = 0;
    public static final int ITEM_TYPE_01 = 1;
    public static final int ITEM_TYPE_02 = 2;
    public DealOfOnlineAdapter(List<MultiItemEntity> data) {
        super(data);

        // Type -1 and type 1 share layout_01, so they inflate identically and differ only in how a
        // subclass binds them.
        addItemType(ITEM_TYPE_000, R.layout.dealsdk_item_deal_of_on_line_layout_01);
        addItemType(ITEM_TYPE_00, R.layout.dealsdk_item_deal_of_on_line_layout_00);
        addItemType(ITEM_TYPE_01, R.layout.dealsdk_item_deal_of_on_line_layout_01);
        addItemType(ITEM_TYPE_02, R.layout.dealsdk_item_deal_of_on_line_layout_02);

    }

}
