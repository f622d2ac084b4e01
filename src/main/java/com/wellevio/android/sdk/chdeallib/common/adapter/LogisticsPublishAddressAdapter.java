/*
 * Lists map POI search results as address rows, showing each title and marking the row whose POI
 * matches the hosting activity's current selection. The selection is held in the activity's
 * selectPostion field, not in this adapter, so the list has to be refreshed after that field
 * changes for the marker to follow.
 */
package com.wellevio.android.sdk.chdeallib.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.activity.LogisticsPublishAddressActivity;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 类描述:物流地址适配器
 */
public class LogisticsPublishAddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    private Context context;
    public LogisticsPublishAddressAdapter(@Nullable Context context, @Nullable List<PoiItem> data) {
        super(R.layout.dealsdk_popcar_publish_address_items, data);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.itemContent, item.getTitle());

        // The marker is shown only when the host is that activity. When the context is anything
        // else, every row hides it.
        if(context instanceof LogisticsPublishAddressActivity){
            PoiItem poiItem=((LogisticsPublishAddressActivity) context).selectPostion;
            // POI ids are compared with TextUtils.equals, so two null ids count as a match.
            if(poiItem!=null&&TextUtils.equals(poiItem.getPoiId(),item.getPoiId())){
                helper.getView(R.id.selectIcon).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.selectIcon).setVisibility(View.GONE);
            }
        }else{
            helper.getView(R.id.selectIcon).setVisibility(View.GONE);
        }

    }

}
