/*
 * Binds one car model per row, showing its quote name and a price line whose unit depends on the
 * item's type and quote type. When a selection list has been supplied through setCarListBeans,
 * each row also shows a check icon and a tinted background. Both depend on whether
 * CouponCarDataTools.containIndex finds the row's id in that list. Without a list the check icon
 * is hidden.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponCarBean;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponCarListBean;
import com.wellevio.mcgj.mcgjcouponbusiness.utils.CouponCarDataTools;

import java.util.List;

/**
 * 支持多选和选中checked背景颜色改变
 * 优惠券车型名称 适配器
 */
public class CouponCarAdapter extends BaseQuickAdapter<CouponCarBean,BaseViewHolder> implements LoadMoreModule {

    /**
     * Selected entries used to mark rows; null turns the selection display off.
     */
    private List<CouponCarListBean> carListBeans;

    /**
     * Returns the adapter so the call can be chained; passing null hides the check icons on the
     * next bind.
     */
    public CouponCarAdapter setCarListBeans(List<CouponCarListBean> list){
        this.carListBeans = list;
        return CouponCarAdapter.this;
    }

    public CouponCarAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponCarBean data) {
        if (carListBeans != null){
            // A result of -1 is read as not selected, giving the closed icon and white background;
            // any other index gives the open icon and light blue background.
            int check = CouponCarDataTools.containIndex(data.getId(),carListBeans);
            holder.setImageResource(R.id.item_car_check, check != -1 ? R.drawable.coupon_icon_role_open : R.drawable.coupon_icon_role_close);
            holder.itemView.setBackgroundColor(ColorUtils.getColor(check != -1? R.color.ui_color_F0F5FF : R.color.white));
        }
        holder.setGone(R.id.item_car_check,carListBeans == null);
        holder.setText(R.id.tv_item_data_1,data.getQuoteName());

        StringBuffer priceStr = new StringBuffer();
        // Type 1 shows the bare price; type 2 also appends the short name and the suffix 起. For
        // example type 2, quote_type 2, price 12.5 gives 报价：12.5万起. Any other type or quote_type
        // leaves the price part empty.
        switch (data.getType()){
            case 1:
                if (data.getQuote_type() == 1){
                    priceStr.append(data.getQuotePrice()+"元");
                }
                if (data.getQuote_type() == 2){
                    priceStr.append(data.getQuotePrice() + "万");
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(data.getQuoteNameShort())) {
                    holder.setText(R.id.tv_item_data_1, data.getQuoteName() + data.getQuoteNameShort());
                }
                if (data.getQuote_type() == 1){
                    priceStr.append(data.getQuotePrice()+"元起");
                }
                if (data.getQuote_type() == 2){
                    priceStr.append(data.getQuotePrice() + "万起");
                }
                break;
        }
        holder.setText(R.id.tv_item_data_2,"报价：" + priceStr.toString());

    }
}
