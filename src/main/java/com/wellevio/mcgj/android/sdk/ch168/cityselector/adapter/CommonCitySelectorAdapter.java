/*
 * Binds city-selector entries into line, city and title row layouts, choosing the layout by each
 * entry's item type. It tracks one selected entry, and the flag is stored on the entity itself so
 * that convert can read it when colouring the name.
 */
package com.wellevio.mcgj.android.sdk.ch168.cityselector.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.entity.CommonCitySelectorEntity;
import com.wellevio.mcgj.android.sdk.cityselector.R;

import java.util.List;

public class CommonCitySelectorAdapter extends AbstractMultiItemAdapter<CommonCitySelectorEntity> {

    /**
     * Null until setSelectedEntity is first called.
     */
    private CommonCitySelectorEntity mSelectedEntity;

    public CommonCitySelectorEntity getSelectedEntity() {
        return mSelectedEntity;
    }

    /**
     * Unflags the previous entry before flagging the new one. It does not refresh any rows, so the
     * caller must notify the adapter. A null argument fails when it is flagged.
     */
    public void setSelectedEntity(CommonCitySelectorEntity selectedEntity) {
        if (this.mSelectedEntity != null) {
            this.mSelectedEntity.setSelected(false);
        }
        this.mSelectedEntity = selectedEntity;
        this.mSelectedEntity.setSelected(true);
    }


    public CommonCitySelectorAdapter(List<CommonCitySelectorEntity> data) {
        super(data);
    }

    @Override
    public void addItemTypeForAdapter() {
        // Line rows only inflate their layout; convert binds nothing for them.
        addItemType(CommonCitySelectorEntity.TYPE_CITY_LINE, R.layout.city_selector_recycle_item_line);
        addItemType(CommonCitySelectorEntity.TYPE_CITY_NORMAL, R.layout.city_selector_recycle_item_normal);
        addItemType(CommonCitySelectorEntity.TYPE_CITY_TITLE, R.layout.city_selector_recycle_item_title);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommonCitySelectorEntity item) {
        // Selected city names use the primary colour and all others the black font colour, while
        // title rows show the bean name as the heading.
        if (item.getItemType() == CommonCitySelectorEntity.TYPE_CITY_NORMAL) {
            helper.setText(R.id.tv_name, item.getCityBean().getName())
                    .setTextColor(R.id.tv_name, ColorUtils.getColor(item.isSelected() ? R.color.ui_primary_color_0055FF : R.color.ui_base_font_black_1B1C33));
        } else if (item.getItemType() == CommonCitySelectorEntity.TYPE_CITY_TITLE) {
            helper.setText(R.id.tv_title, item.getCityBean().getName());
        }
    }
}
