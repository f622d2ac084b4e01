/*
 * Binds coupon issuance records, one per row, showing phone, receive time, check status text and
 * check time on a background that alternates by row position.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.adapter;

import android.content.res.ColorStateList;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponDataListBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.List;

/**
 * 优惠卷发券使用情况 适配器
 */
public class CouponDataAdapter extends BaseQuickAdapter<CouponDataListBean,BaseViewHolder> implements LoadMoreModule {

    public CouponDataAdapter(int layoutResId, List<CouponDataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponDataListBean data) {
        // The row layout's background must be a QMUIRoundButtonDrawable for this cast to succeed;
        // only its fill colour is changed below.
        QMUIRoundButtonDrawable mRoundButtonDrawable = (QMUIRoundButtonDrawable) ((QMUIRoundLinearLayout) holder.getView(R.id.item_coupon_data_lv)).getBackground();
        // Even adapter positions get white and odd ones light grey, so positions 0, 1, 2 show
        // white, grey, white. Both branches set a colour, so a recycled row is always repainted.
        if (holder.getAdapterPosition() % 2 == 0) {
            mRoundButtonDrawable.setBgData(ColorStateList.valueOf(ColorUtils.getColor(R.color.white)));
        } else {
            mRoundButtonDrawable.setBgData(ColorStateList.valueOf(ColorUtils.getColor(R.color.ui_color_coupon_F7F8FA)));
        }

        holder.setText(R.id.tv_item_data_1,data.getPhone());
        holder.setText(R.id.tv_item_data_2,data.getReceive_time());
        holder.setText(R.id.tv_item_data_3,data.getChecked_status_txt());
        holder.setText(R.id.tv_item_data_4,data.getChecked_time());
    }
}
