/*
 * Binds coupon claim records to rows showing the phone number, claim time and salesperson.
 * tv_phone is registered for child clicks, so the screen's child-click listener receives taps on
 * the number.
 */
package com.wellevio.mcgj.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CouponDataBean;

import java.util.List;

public class CouponDataAdapter extends BaseQuickAdapter<CouponDataBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Set by the screen through setState before binding; it decides whether the arrival time row
     * is shown.
     */
    private int mState;

    public CouponDataAdapter(int layoutResId, @Nullable List<CouponDataBean.ListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.tv_phone);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CouponDataAdapter setState(int pState) {
        this.mState = pState;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponDataBean.ListBean item) {
        helper.setText(R.id.tv_phone, item.getMobile())
                .setText(R.id.tv_draw_time, item.getCreate_time_ymd())
                .setText(R.id.tv_sale_name, "销售：" + item.getName());
        // Only state 2 shows the arrival time row.
        if (mState == 2) {
            // setGone(false) shows the row. Every other state hides it explicitly, so a recycled
            // row never keeps a shown arrival time.
            helper.setGone(R.id.ll_arrival_time, false)
                    .setText(R.id.tv_arrival_time, item.getUsed_time_ymd());
        } else {
            helper.setGone(R.id.ll_arrival_time, true);
        }
    }
}
