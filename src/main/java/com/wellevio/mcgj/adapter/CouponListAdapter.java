/*
 * Binds coupons to list rows showing value, title, validity dates and counts. It then shows or
 * hides the share, view-data and count views according to the list state and the user's role, both
 * of which are set from outside through setState and setRole. Taps on share and view-data reach
 * the screen through the library's child-click listener.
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
 * 优惠券列表适配器
 */

public class CouponListAdapter extends BaseQuickAdapter<CouponBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * A role code; only values 1 and 6 unlock the data-related views in convert.
     */
    private int mRole;
    private int mState;


    public void setRole(int pRole) {
        this.mRole = pRole;
    }

    public int getRole() {
        return this.mRole;
    }

    public void setState(int pState) {
        this.mState = pState;
    }

    public int getState() {
        return this.mState;
    }


    public CouponListAdapter(int layoutResId, @Nullable List<CouponBean.ListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.tv_share, R.id.tv_view_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.ListBean item) {
        helper.setText(R.id.tv_value, item.getMoney())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_start_time, item.getBegin_time_ymd())
                .setText(R.id.tv_end_time, item.getEnd_time_ymd())
                .setText(R.id.tv_amount, "总量:" + item.getAmount())
                .setText(R.id.tv_used_count, "领取:" + item.getUsed_count())
                .setText(R.id.tv_v_count, "核销:" + item.getV_count());

        // setGone hides on true. In state 1, only roles 1 and 6 see the data button and
        // the verified count.
        if (mState == 1) {
            // State 1 does not set the visibility of share or the claim count, and states outside
            // 1 to 3 set no visibility at all. Those views keep whatever state the layout or a
            // recycled row left.
            helper.setGone(R.id.tv_view_data, !(mRole == 1 || mRole == 6))
                    .setGone(R.id.tv_v_count, !(mRole == 1 || mRole == 6));
        } else if (mState == 2) {
            // State 2 always shows share and hides the verified count and the data button, and it
            // shows the claim count only to roles 1 and 6. For example, role 3 sees share alone.
            helper.setGone(R.id.tv_used_count, !(mRole == 1 || mRole == 6))
                    .setGone(R.id.tv_v_count, true)
                    .setGone(R.id.tv_share, false)
                    .setGone(R.id.tv_view_data, true);
        } else if (mState == 3) {
            // State 3 always hides share, and it gives roles 1 and 6 the verified count and the
            // data button.
            helper.setGone(R.id.tv_share, true)
                    .setGone(R.id.tv_v_count, !(mRole == 1 || mRole == 6))
                    .setGone(R.id.tv_view_data, !(mRole == 1 || mRole == 6));
        }
    }
}
