/*
 * Binds the car model list, which has two row types: model rows (type 8) and divider rows (type
 * 12). A model row shows the full name and the guide price. The price view is hidden when the
 * price text is empty. Divider rows use a fixed layout with nothing bound.
 */
package com.wellevio.mcgj.android.sdk.modeldata.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.R;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataModelBean;
import com.wellevio.mcgj.android.sdk.modeldata.entity.ModelDataModelEntitiy;

import java.util.List;

public class ModelDataModelAdapter extends AbstractMultiItemAdapter<ModelDataModelEntitiy> {

    /**
     * The context argument is not stored or used.
     */
    public ModelDataModelAdapter(Activity context,List<ModelDataModelEntitiy> data) {
        super(data);
    }

    @Override
    public void addItemTypeForAdapter() {

        // 8: model item, 12: divider line
        addItemType(8, R.layout.model_data_recycle_item_select_model_item);
        addItemType(12, R.layout.model_data_recycle_item_select_car_line);

    }

    @Override
    protected void convert(BaseViewHolder helper, ModelDataModelEntitiy item) {

        int type = item.getItemType();

        // Type 12 divider rows need no binding, so only type 8 is handled.
        if(8 == type){

            ModelDataModelBean.ListBean modelBean = item.getCarModelBean();
            // getCarModelBean() must be non-null for type 8 entities.
            helper.setText(R.id.tv_quotation_select_car_model_item,modelBean.getAllname());

            // With this holder's setGone, false shows the view and true hides it. The text is also
            // cleared, so a recycled row never shows an old price.
            if(!TextUtils.isEmpty(modelBean.getGuide_price_text())){
                helper.setText(R.id.tv_quotation_select_car_model_guide,modelBean.getGuide_price_text());
                helper.setGone(R.id.tv_quotation_select_car_model_guide,false);
            }else {
                helper.setText(R.id.tv_quotation_select_car_model_guide,"");
                helper.setGone(R.id.tv_quotation_select_car_model_guide,true);
            }
        }
    }
}
