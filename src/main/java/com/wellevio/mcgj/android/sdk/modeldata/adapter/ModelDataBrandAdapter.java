/*
 * Multi-type adapter for the header, content and divider entity list used on the car selection
 * screens. Header rows show a label. Content rows show a name and a logo loaded by URL. Divider
 * rows use a fixed layout with nothing bound.
 */
package com.wellevio.mcgj.android.sdk.modeldata.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.modeldata.R;
import com.wellevio.mcgj.android.sdk.modeldata.entity.ModelDataSelectCarEntity;

import java.util.List;

public class ModelDataBrandAdapter extends AbstractMultiItemAdapter<ModelDataSelectCarEntity> {

    public ModelDataBrandAdapter(List<ModelDataSelectCarEntity> data) {
        super(data);
    }

    @Override
    public void addItemTypeForAdapter() {
        // 2: header, 3: content, 4: divider line
        addItemType(2, R.layout.model_data_recycle_item_select_car_title);
        // These type codes must match the values set on entities with setType by the code that
        // builds the list.
        addItemType(3, R.layout.model_data_recycle_item_select_car_item);
        addItemType(4, R.layout.model_data_recycle_item_select_car_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelDataSelectCarEntity item) {

        int type = item.getItemType();

        // Type 4 rows fall through both branches, because the divider layout needs no data.
        if(2 == type){

            helper.setText(R.id.tv_quotation_select_car_title, item.getCarLabel());

        }else if(3 == type){

            // Content rows read getListBean(), which must be non-null for type 3 entities.
            helper.setText(R.id.tv_quotation_select_car_item, item.getListBean().getName());

            // The logo is loaded from the bean's pic URL, center-cropped, into iv_logo.
            McgjImageLoader.getInstance().loadImage(getContext(), item.getListBean().getPic(),
                    new ImageLoaderOptions.Builder()
                            .centerCrop()
                            .build())
                    .into((ImageView) helper.getView(R.id.iv_logo));

        }

    }
}
