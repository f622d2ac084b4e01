/*
 * Binds coupons that can be verified to rows showing the amount, title and validity dates. The
 * verify button is registered through addChildClickViewIds, so the screen's child-click listener
 * handles the tap.
 */
package com.wellevio.mcgj.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CouponBean;

import java.util.List;

/**
 * 优惠券核销列表适配器
 */

public class CouponVerifyListAdapter extends BaseQuickAdapter<CouponBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public CouponVerifyListAdapter(int layoutResId, @Nullable List<CouponBean.ListBean> data) {
        super(layoutResId, data);
        // Registered in the constructor, so the setting applies before any row is created.
        addChildClickViewIds(R.id.tv_verify);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.ListBean item) {
        helper.setText(R.id.tv_money, item.getMoney())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_start_time, item.getBegin_time_ymd())
                .setText(R.id.tv_end_time, item.getEnd_time_ymd());

    }
}
