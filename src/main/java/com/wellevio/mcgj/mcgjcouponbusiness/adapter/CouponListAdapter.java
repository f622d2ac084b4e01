/*
 * Binds coupon cards whose colour scheme depends on a state value set from outside. State 3 uses
 * muted colours, a black dotted divider and a pale background, and hides the share button. Every
 * other state uses stronger colours and shows it. Each card shows money, title, activity date,
 * total amount, received count and content text.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.adapter;

import android.content.res.ColorStateList;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponBean.ListBean,BaseViewHolder> implements LoadMoreModule {

    /**
     * Defaults to 0, which selects the non-3 scheme. setState only stores the value, so rows
     * already bound change only when they are bound again.
     */
    private int mState;

    public void setState(int mState){
        this.mState = mState;
    }

    public int getState(){
        return mState;
    }

    public CouponListAdapter(int layoutResId, List<CouponBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean.ListBean data) {
        // The first row gets an extra 8dp of top padding. Both branches set all four paddings, so
        // a recycled view moved away from position 0 loses it.
        if (holder.getAdapterPosition() == 0){
            holder.itemView.setPadding(SizeUtils.dp2px(12),SizeUtils.dp2px(8),SizeUtils.dp2px(12),0);
        }else {
            holder.itemView.setPadding(SizeUtils.dp2px(12),0,SizeUtils.dp2px(12),0);
        }
        // The card background must be a QMUIRoundButtonDrawable for this cast; its fill colour is
        // chosen per state below.
        QMUIRoundButtonDrawable mRoundButtonDrawable = (QMUIRoundButtonDrawable) ((QMUIRoundRelativeLayout) holder.getView(R.id.ll_above)).getBackground();
        // Every view styled here is set in both branches, so a recycled card never keeps colours
        // or share visibility from the other state.
        if (mState == 3){
            holder.setTextColor(R.id.tv_start_time,ColorUtils.string2Int("#CDBAA4"));
            holder.setTextColor(R.id.tv_end_time,ColorUtils.string2Int("#CDBAA4"));
            holder.setTextColor(R.id.tv_title,ColorUtils.string2Int("#CDBAA4"));
            holder.setTextColor(R.id.tv_value,ColorUtils.string2Int("#F4B59E"));
            holder.setTextColor(R.id.tv_symbol,ColorUtils.string2Int("#F4B59E"));
            holder.setTextColor(R.id.id_tv_car_type,ColorUtils.string2Int("#CDBAA4"));
            holder.setBackgroundResource(R.id.view_line_dotted,R.drawable.shape_dotted_black_line);
            mRoundButtonDrawable.setBgData(ColorStateList.valueOf(ColorUtils.string2Int("#FEF7E8")));
            holder.setVisible(R.id.tv_share,false);
        }else {
            holder.setTextColor(R.id.tv_start_time,ColorUtils.string2Int("#804000"));
            holder.setTextColor(R.id.tv_end_time,ColorUtils.string2Int("#804000"));
            holder.setTextColor(R.id.tv_title,ColorUtils.string2Int("#804000"));
            holder.setTextColor(R.id.tv_value,ColorUtils.string2Int("#FF3D00"));
            holder.setTextColor(R.id.tv_symbol,ColorUtils.string2Int("#FF3D00"));
            holder.setTextColor(R.id.id_tv_car_type,ColorUtils.string2Int("#804000"));
            holder.setBackgroundResource(R.id.view_line_dotted,R.drawable.shape_dotted_line);
            mRoundButtonDrawable.setBgData(ColorStateList.valueOf(ColorUtils.string2Int("#FFECC2")));
            holder.setVisible(R.id.tv_share,true);
        }
        holder.setText(R.id.tv_value,data.getMoney())
                .setText(R.id.tv_title,data.getTitle())
                .setText(R.id.tv_start_time,data.getActivity_date())
                .setText(R.id.tv_amount,"总量: " + data.getAmount())
                .setText(R.id.tv_used_count,"领取: " + data.getReceive());
        holder.setVisible(R.id.id_tv_car_type, true);
        holder.setText(R.id.id_tv_car_type,data.getContent());
    }
}
