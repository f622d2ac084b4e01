/*
 * Binds the series picker's mixed list by view type: section titles, series rows highlighted when
 * they are the selected entity, a fixed-label row in the series layout, a header showing the
 * chosen brand's name, and type 3 rows left as inflated. Selection is compared by reference, so
 * setSelectedItem needs the same instance that is held in the list, followed by a refresh to
 * repaint.
 */
package com.wellevio.mcgj.android.sdk.ch168.carbrandselector.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.entity.CarSerieSelectorEntity;

import java.util.List;

public class CarSerieSelectorAdapter extends AbstractMultiItemAdapter<CarSerieSelectorEntity> {

    private CarSerieSelectorEntity mSelectedItem;

    public CarSerieSelectorAdapter(List data) {
        super(data);
    }

    @Override
    public void addItemTypeForAdapter() {
        addItemType(1, R.layout.car_brand_selector_recycle_item_select_car_title);
        addItemType(3, R.layout.car_brand_selector_recycle_item_select_car_line);
        addItemType(2, R.layout.car_brand_selector_recycle_item_select_car_item);
        addItemType(5, R.layout.car_brand_selector_recycle_item_select_car_item);
        addItemType(4, R.layout.car_brand_selector_recycle_item_selected_brand);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarSerieSelectorEntity item) {
        int itemViewType = helper.getItemViewType();
        if (1 == itemViewType) {
            helper.setText(R.id.tv_label, item.getCarLabel());
        } else if (2 == itemViewType) {
            helper.setText(R.id.tv_name, item.getLBean().getName())
                    .setTextColor(R.id.tv_name, ColorUtils.getColor(mSelectedItem == item ? R.color.ui_primary_color_0055FF : R.color.ui_base_font_black_1B1C33));
        } else if (5 == itemViewType) {
            // Type 5 shares type 2's layout and replaces only the text.
            helper.setText(R.id.tv_name, "不限车系");
        } else if (4 == itemViewType) {
            helper.setText(R.id.tv_brand, item.getBrandName());
        }
    }

    public CarSerieSelectorEntity getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(CarSerieSelectorEntity selectedItem) {
        mSelectedItem = selectedItem;
    }

}
