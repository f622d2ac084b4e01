/*
 * Builds a mixed list of title rows, series rows and divider rows from ModelDataSelectCarEntity
 * items, picking the layout by each item's type. Titles bind the entity's label and series rows
 * bind the series name of its cars bean.
 */
package com.wellevio.mcgj.android.sdk.modeldata.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.R;
import com.wellevio.mcgj.android.sdk.modeldata.entity.ModelDataSelectCarEntity;

import java.util.List;

public class ModelDataSerieAdapter extends AbstractMultiItemAdapter<ModelDataSelectCarEntity> {


    public ModelDataSerieAdapter(List<ModelDataSelectCarEntity> data) {
        super(data);
    }

    @Override
    public void addItemTypeForAdapter() {
        // item types: 2 = title, 3 = serie, 4 = divider line
        addItemType(2, R.layout.model_data_recycle_item_select_car_title);
        addItemType(3,R.layout.model_data_recycle_item_select_serie_item);
        addItemType(4,R.layout.model_data_recycle_item_select_car_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelDataSelectCarEntity item) {
        // Type 4 dividers fall through both branches and bind nothing, because their layout has no
        // data.
        int itemType = item.getItemType();
        if(2 == itemType){
            helper.setText(R.id.tv_quotation_select_car_title,item.getCarLabel());
        }else if(3 == itemType){
            // Series rows read getCarsBean(), so items of type 3 must carry a cars bean.
            helper.setText(R.id.tv_quotation_select_car_item,item.getCarsBean().getPsname());
        }
    }

}
