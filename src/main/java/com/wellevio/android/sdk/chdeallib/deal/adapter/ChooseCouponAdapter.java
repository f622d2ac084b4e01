/*
 * Binds coupon beans into coupon cards and picks one of two styles from item.getIsAble(). Usable
 * coupons register the card for child clicks and get emphasis colours, a chosen or unchosen check
 * icon and a deadline label. When fromType is above zero they also get a visible tag image and a
 * gold background. Unusable coupons get muted colours, a can-not-choose icon and, when a reason
 * string is present, a dotted divider with a prompt. Because holders are recycled, each branch
 * resets every view it styles, and the texts shared by both states are set last.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCouponBean;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseCouponAdapter extends BaseQuickAdapter<ChooseCouponBean.ListBean, ChooseCouponAdapter.ChooseCouponVH> {

    public ChooseCouponAdapter(List<ChooseCouponBean.ListBean> data) {
        super(R.layout.dealsdk_cellview_choose_coupon, data);
    }

    @Override
    protected void convert(ChooseCouponVH helper, ChooseCouponBean.ListBean item) {
        // Disabled views do not fire click listeners, so this also silences a click registration
        // left on a recycled holder by an earlier usable coupon.
        helper.rlTotal.setEnabled(item.getIsAble());
        // Only usable coupons register the card for child clicks; the disabled branch registers
        // nothing and relies on the setEnabled call above.
        if(item.getIsAble()){
            //可点击优惠券样式
            helper.addOnClickListener(R.id.rl_dealsdk_choose_coupon_total);

            helper.tvRmb.setTextColor(ContextCompat.getColor(mContext,R.color.real_car_text_import_mcgj));
            helper.tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.real_car_text_import_mcgj));
            helper.tvRequirement.setTextColor(ContextCompat.getColor(mContext,R.color.deal_sdk_choose_coupon_text_1));
            helper.tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.deal_sdk_choose_coupon_text_1));
            helper.tvTime.setTextColor(ContextCompat.getColor(mContext,R.color.deal_sdk_choose_coupon_text_1));
            // The deadline label is shown here and hidden in the other branch, so a recycled card
            // never keeps the wrong visibility.
            helper.tvDeadline.setVisibility(View.VISIBLE);

            // The divider and reason prompt belong only to unusable coupons, so they are hidden
            // here to clear whatever a previous binding left visible.
            helper.ivCenterLine.setVisibility(View.GONE);
            helper.ivPrompt.setVisibility(View.GONE);
            helper.tvPrompt.setVisibility(View.GONE);

            if(item.isChoose()){
                helper.ivChoose.setImageResource(R.drawable.dealsdk_icon_choose_coupon_choose);
            } else {
                helper.ivChoose.setImageResource(R.drawable.dealsdk_icon_choose_coupon_unchoose);
            }

            String tagUrl = item.getTagUrl();
            if(!TextUtils.isEmpty(tagUrl)){
                Glide.with(helper.ivVip).load(tagUrl).into(helper.ivVip);
            } else {
                // Clearing cancels any pending load started for an earlier item in this holder,
                // and the null drawable removes an image that load already set; without both, a
                // recycled card could show another coupon's tag.
                Glide.with(helper.ivVip).clear(helper.ivVip);
                helper.ivVip.setImageDrawable(null);
            }
            // A fromType above zero, for example 1, shows the tag image and the gold card
            // background; zero or a negative value hides the tag and uses the white background.
            if(item.getFromType()>0){
                helper.ivVip.setVisibility(View.VISIBLE);

                //带vip的样式
                helper.rlTotal.setBackgroundResource(R.drawable.dealsdk_bg_gradients_gold_8);
            } else {
                helper.ivVip.setVisibility(View.GONE);

                //不带vip的样式
                helper.rlTotal.setBackgroundResource(R.drawable.dealsdk_bg_white_8);
            }
        } else {
            //不可点击优惠券样式
            helper.rlTotal.setBackgroundResource(R.drawable.dealsdk_bg_white_8);

            // Unusable cards get the white background and muted colours whatever their fromType;
            // only the tag image's visibility still follows fromType below.
            helper.tvRmb.setTextColor(ContextCompat.getColor(mContext,R.color.deal_sdk_choose_coupon_text_3));
            helper.tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.deal_sdk_choose_coupon_text_3));
            helper.tvRequirement.setTextColor(ContextCompat.getColor(mContext,R.color.deal_sdk_choose_coupon_text_3));
            helper.tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.deal_sdk_choose_coupon_text_3));
            helper.tvTime.setTextColor(ContextCompat.getColor(mContext,R.color.deal_sdk_choose_coupon_text_4));
            helper.tvDeadline.setVisibility(View.GONE);

            helper.ivChoose.setImageResource(R.drawable.dealsdk_icon_choose_coupon_can_not_choose);

            helper.ivCenterLine.setImageResource(R.drawable.dealsdk_line_dotted_gray);
            helper.ivPrompt.setImageResource(R.drawable.dealsdk_icon_choose_coupon_prompt_gray);
            helper.tvPrompt.setTextColor(ContextCompat.getColor(mContext,R.color.real_car_text_import_mcgj));

            // An empty or null reason hides the whole prompt row, including the dotted divider,
            // instead of showing a blank line.
            if(!TextUtils.isEmpty(item.getReason())){
                helper.tvPrompt.setText(item.getReason());

                helper.ivCenterLine.setVisibility(View.VISIBLE);
                helper.ivPrompt.setVisibility(View.VISIBLE);
                helper.tvPrompt.setVisibility(View.VISIBLE);
            } else {
                helper.ivCenterLine.setVisibility(View.GONE);
                helper.ivPrompt.setVisibility(View.GONE);
                helper.tvPrompt.setVisibility(View.GONE);
            }

            // Same clear-or-load handling as the usable branch, needed for the same recycling
            // reason.
            String tagUrl = item.getTagUrl();
            if(!TextUtils.isEmpty(tagUrl)){
                Glide.with(helper.ivVip).load(tagUrl).into(helper.ivVip);
            } else {
                Glide.with(helper.ivVip).clear(helper.ivVip);
                helper.ivVip.setImageDrawable(null);
            }

            if(item.getFromType()>0){
                helper.ivVip.setVisibility(View.VISIBLE);
            } else {
                helper.ivVip.setVisibility(View.GONE);
            }
        }

        // Appending an empty string turns the face value into a String; if getFace returns an int,
        // passing it directly would select TextView.setText(int) and treat the number as a string
        // resource id.
        helper.tvPrice.setText(item.getFace()+"");
        helper.tvRequirement.setText(item.getRuleDesc());
        helper.tvTitle.setText(item.getName());
        helper.tvTime.setText(item.getEffectiveTime());
        helper.tvDeadline.setText(item.getLeftDay());

    }

    /**
     * Looks up every card view once per holder, so convert only styles views and never searches
     * the view tree.
     */
    class ChooseCouponVH extends BaseViewHolder {
        RelativeLayout rlTotal;
        ImageView ivVip;
        TextView tvRmb;
        TextView tvPrice;
        TextView tvRequirement;
        TextView tvTitle;
        TextView tvTime;
        TextView tvDeadline;
        ImageView ivChoose;

        ImageView ivCenterLine;
        ImageView ivPrompt;
        TextView tvPrompt;
        public ChooseCouponVH(View view) {
            super(view);

            rlTotal = getView(R.id.rl_dealsdk_choose_coupon_total);
            ivVip = getView(R.id.iv_dealsdk_choose_coupon_vip);
            tvRmb = getView(R.id.tv_dealsdk_choose_coupon_rmb);
            tvPrice = getView(R.id.tv_dealsdk_choose_coupon_price);
            tvRequirement = getView(R.id.tv_dealsdk_choose_coupon_requirement);
            tvTitle = getView(R.id.tv_dealsdk_choose_coupon_title);
            tvTime = getView(R.id.tv_dealsdk_choose_coupon_time);
            tvDeadline = getView(R.id.tv_dealsdk_choose_coupon_deadline);
            ivChoose = getView(R.id.iv_dealsdk_choose_coupon_choose);

            ivCenterLine = getView(R.id.iv_dealsdk_choose_coupon_center_line);
            ivPrompt = getView(R.id.iv_dealsdk_choose_coupon_prompt);
            tvPrompt = getView(R.id.tv_dealsdk_choose_coupon_prompt);
        }
    }
}
