/*
 * Binds the model picker's list across three view types: model rows showing the short name and
 * price, a fixed-label row in the same layout, and type 2 rows that get only their layout.
 */
package com.wellevio.mcgj.android.sdk.ch168.carbrandselector.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.entity.CarModelSelectorEntity;

import java.util.List;

public class CarModelSelectorAdapter extends AbstractMultiItemAdapter<CarModelSelectorEntity> {

    private CarModelSelectorEntity mSelectedItem;

    public CarModelSelectorAdapter(List<CarModelSelectorEntity> data) {
        super(data);
    }

    @Override
    public void addItemTypeForAdapter() {
        addItemType(1, R.layout.car_brand_selector_recycle_item_select_model);
        addItemType(3, R.layout.car_brand_selector_recycle_item_select_model);
        addItemType(2, R.layout.car_brand_selector_recycle_item_select_car_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarModelSelectorEntity item) {
        int itemViewType = helper.getItemViewType();
        if (1 == itemViewType) {
            helper.setText(R.id.tv_name, item.getLBean().getSname())
                    .setText(R.id.tv_price, item.getLBean().getPrice())
                    .setGone(R.id.tv_price, TextUtils.isEmpty(item.getLBean().getPrice()));
        } else if (3 == itemViewType) {
            // Hiding the price matters here because this row shares the model row's layout.
            helper.setText(R.id.tv_name, "不限车型")
                    .setGone(R.id.tv_price, true);
        }
    }

    public CarModelSelectorEntity getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(CarModelSelectorEntity selectedItem) {
        mSelectedItem = selectedItem;
    }
}
