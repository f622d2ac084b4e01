/*
 * Binds one row per car model in the list used to pick models for comparison. Each row shows the
 * model's name and its guide price with a prefix. It also shows a selected or unselected icon
 * taken from the item's isChecked flag.
 */
package com.wellevio.mcgj.android.sdk.modeldata.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.modeldata.R;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataModelBean;

import java.util.List;

public class ModelDataAddCompareAdapter extends BaseQuickAdapter<ModelDataModelBean.ListBean, BaseViewHolder> {


    public ModelDataAddCompareAdapter(int layoutResId, List<ModelDataModelBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelDataModelBean.ListBean item) {

        TextView nameTxet = helper.getView(R.id.item_model_data_compare_name_tx);
        TextView priceTxet = helper.getView(R.id.item_model_data_compare_price_tx);
        ImageView checkImgv = helper.getView(R.id.item_model_data_compare_check_imgv);

        // The full name is preferred, with the short name as a fallback. If both are empty, the
        // TextView keeps whatever text it already had.
        if (!TextUtils.isEmpty(item.getAllname())) {
            nameTxet.setText(item.getAllname());
        } else if (!TextUtils.isEmpty(item.getName())) {
            nameTxet.setText(item.getName());
        }

        if (!TextUtils.isEmpty(item.getGuide_price_text())) {
            // The price is shown after the "指导价：" label. When the price text is empty, the label
            // is followed by "暂无" instead.
            priceTxet.setText("指导价：" + item.getGuide_price_text());
        } else {
            priceTxet.setText("指导价：暂无");
        }

        // The price line is removed from the layout only when importX equals 3. It is visible for
        // every other value.
        priceTxet.setVisibility(item.getImportX() == 3 ? View.GONE : View.VISIBLE);
        // The icon is set on every bind, so a recycled row never keeps the previous item's check
        // state.
        if (item.isChecked()) {
            checkImgv.setImageResource(R.drawable.model_data_param_config_action_selected_icon);
        } else {
            checkImgv.setImageResource(R.drawable.model_data_param_config_action_unselected_icon);
        }
    }
}
