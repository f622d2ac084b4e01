/*
 * Abstract single-line text list: each row shows getText(item) and is coloured by testing it
 * against a stored model through isCheck.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class DealOfOnlineRightAdapter<M> extends BaseQuickAdapter<M, BaseViewHolder> {
    /**
     * Reference item passed to isCheck for every row; null when the one-argument constructor is
     * used.
     */
    private M model;

    public DealOfOnlineRightAdapter(List<M> data) {
        this(null, data);
    }
    public DealOfOnlineRightAdapter(M model, List<M> data) {
        super(R.layout.dealsdk_choose_province_city_list_item, data);
        this.model = model;
    }

    @Override
    protected void convert(BaseViewHolder helper, M item) {
        helper.setText(R.id.text, getText(item));
        if(isCheck(model, item)){
            helper.setTextColor(R.id.text, mContext.getResources().getColor(R.color.real_car_date_picker_title_bg_ch168));
        }else{
            helper.setTextColor(R.id.text, mContext.getResources().getColor(R.color.dealsdk_black_09));
        }
    }

    /**
     * Returns false by default, so unless a subclass overrides it every row gets the black colour.
     */
    public boolean isCheck(M model, M item){
        return false;
    }
    public abstract String getText(M item);
}
