/*
 * Binds selectable car quote rows. convert joins the mode, the colour and, when present, the guide
 * price into one info line, then sets the name, the price, that line and a tick icon.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketHangQingCarListBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.utils.PromotionMarketInfoStringJoiner;

import java.util.List;

public class MarketHangQingCarListAdapter extends BaseQuickAdapter<MarketHangQingCarListBean, BaseViewHolder> {

    public MarketHangQingCarListAdapter(int layoutResId, List<MarketHangQingCarListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketHangQingCarListBean item) {

        // An anonymous subclass whose initialiser calls add in order, so the parts come out as
        // mode, colour, guide price, separated by single spaces.
        String info = new PromotionMarketInfoStringJoiner(" ") {
            {
                add(item.getMode());
                add(item.getCarColor());
                // The raw guide price is tested, but its display form is what gets added.
                if (!TextUtils.isEmpty(item.getGuidePrice())) {
                    add(item.getShow_guide_price());
                }
            }
        }.toString();

        // The info view is hidden when the joined string is empty, and the tick switches between
        // the selected and unselected drawables according to the item's flag.
        helper.setText(R.id.tv_name, item.getShow_model_name())
                .setText(R.id.tv_price, item.getPrice())
                .setText(R.id.tv_info, info)
                .setGone(R.id.tv_info, TextUtils.isEmpty(info))
                .setImageResource(R.id.iv_tick, item.isSelected() ? R.drawable.promotion_market_quotation_list_selected : R.drawable.promotion_market_quotation_list_unselected);
    }
}
