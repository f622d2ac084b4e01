/*
 * Fills each subscription row with a car-model section and an area section, each showing a summary
 * text plus a count label built from a number string. A section's title gets 18dp vertical margins
 * when both of its texts are empty and 28dp otherwise. In edit mode the delete button is shown,
 * with a red icon when the list holds more than one row. The area block is shown or hidden by the
 * hosting activity's isShowArea flag.
 */
package com.wellevio.android.sdk.chdeallib.findcar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetSetDetailSucBean;
import com.wellevio.android.sdk.chdeallib.findcar.activity.SettingMySubscriptionActivity;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class SettingMySubscriptionForReportAdapter extends BaseQuickAdapter<FindCarSetSetDetailSucBean.ListBean, BaseViewHolder> {

    public SettingMySubscriptionForReportAdapter(List<FindCarSetSetDetailSucBean.ListBean> data) {
        super(R.layout.dealsdk_item_activity_setting_my_subscription_for_report_layout, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, FindCarSetSetDetailSucBean.ListBean listBean) {

        // Registers the car-model section, the area section and the delete button, so taps on them
        // reach the adapter's child-click callback with their view id.
        holder.addOnClickListener(R.id.car_model_layout, R.id.area_layout, R.id.delete_btn);

        holder.setText(R.id.car_model_name_text, listBean.getBrandMsg());
        // The count string is inserted as given, so psidNum 3 yields a label containing 3; an
        // empty or null count clears the text instead.
        if (!TextUtils.isEmpty(listBean.getPsidNum())) {
            holder.setText(R.id.report_count_txt, "已选" + listBean.getPsidNum() + "个报价车系");
        } else {
            holder.setText(R.id.report_count_txt, null);
        }

        View carModelTitleTv = holder.getView(R.id.car_model_title_tv);
        LinearLayout.LayoutParams carModelLayoutParams = (LinearLayout.LayoutParams) carModelTitleTv.getLayoutParams();
        // Margins are edited on the view's existing params object: 8dp left, 0 right, and 18dp top
        // and bottom for an empty section versus 28dp for one with content.
        if (TextUtils.isEmpty(listBean.getBrandMsg()) && TextUtils.isEmpty(listBean.getPsidNum())) {
            carModelLayoutParams.setMargins(UIUtil.dip2px(mContext, 8), UIUtil.dip2px(mContext, 18), 0, UIUtil.dip2px(mContext, 18));
        } else {
            carModelLayoutParams.setMargins(UIUtil.dip2px(mContext, 8), UIUtil.dip2px(mContext, 28), 0, UIUtil.dip2px(mContext, 28));
        }

        holder.setText(R.id.area_tv, listBean.getAreaMsg());
        if (!TextUtils.isEmpty(listBean.getAreaNum())) {
            holder.setText(R.id.setting_content_1_tv, "已选" + listBean.getAreaNum() + "个报价地区");
        } else {
            holder.setText(R.id.setting_content_1_tv, null);
        }

        View areaTitleTv = holder.getView(R.id.area_title_tv);
        LinearLayout.LayoutParams areaLayoutParams = (LinearLayout.LayoutParams) areaTitleTv.getLayoutParams();
        if (TextUtils.isEmpty(listBean.getAreaMsg()) && TextUtils.isEmpty(listBean.getAreaNum())) {
            areaLayoutParams.setMargins(UIUtil.dip2px(mContext, 8), UIUtil.dip2px(mContext, 18), 0, UIUtil.dip2px(mContext, 18));
        } else {
            areaLayoutParams.setMargins(UIUtil.dip2px(mContext, 8), UIUtil.dip2px(mContext, 28), 0, UIUtil.dip2px(mContext, 28));
        }

        if (listBean.isEdit()) {
            holder.setGone(R.id.delete_btn, true);
            ImageView delete_view = (ImageView) holder.getView(R.id.delete_btn);
            // The icon depends on the total row count: with two or more subscriptions the red icon
            // is used, and with only one the plain icon.
            if (getData().size() > 1) {
                delete_view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dealsdk_delete_car_model_red_icon));
            } else {
                delete_view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dealsdk_delete_car_model_icon));
            }
        } else {
            holder.setGone(R.id.delete_btn, false);
        }

        LinearLayout layout2View = (LinearLayout)holder.getView(R.id.layout2);
        // Only a SettingMySubscriptionActivity context can change layout2's visibility; under any
        // other context it keeps its previous state.
        if(mContext instanceof SettingMySubscriptionActivity){
            if(((SettingMySubscriptionActivity)mContext).isShowArea){
                layout2View.setVisibility(View.VISIBLE);
            }else{
                layout2View.setVisibility(View.GONE);
            }
        }
    }

}
