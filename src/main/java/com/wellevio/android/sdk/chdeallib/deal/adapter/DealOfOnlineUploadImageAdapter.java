/*
 * Abstract multi-type adapter for upload-image rows; both item types use the same layout, so the
 * type only steers how a subclass's convert binds a row, not which view is inflated.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class DealOfOnlineUploadImageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int ITEM_TYPE_00 = 0;
    public static final int ITEM_TYPE_01 = 1;

    public DealOfOnlineUploadImageAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(ITEM_TYPE_00, R.layout.dealsdk_item_dealsdk_on_line_upload_image);
        addItemType(ITEM_TYPE_01, R.layout.dealsdk_item_dealsdk_on_line_upload_image);

    }
}
