/*
 * Binds group filter items into round buttons from one row layout and colours each by its
 * is_selected flag: a value of 1 gets the selected background and highlight text colour, and any
 * other value gets the plain background and muted text colour. Both branches set the background
 * and the text colour, so a recycled holder never keeps the previous item's look.
 */
package com.wellevio.mcgj.android.sdk.task.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.task.bean.TodaySaleTaskBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

/**
 * 筛选Adapter
 */
public class TaskFilterAdapter extends BaseQuickAdapter<TodaySaleTaskBean.GroupFilterBean, BaseViewHolder> {

    public TaskFilterAdapter() {
        super(R.layout.task_item_filterlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodaySaleTaskBean.GroupFilterBean item) {

        QMUIRoundButton rbTitle = helper.getView(R.id.tvTitle);
        rbTitle.setText(item.getName());
        //选取colorStateList中的颜色显示到控件上
        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) rbTitle.getBackground();

        // The cast above requires the button's background to be a round-button drawable; its fill
        // colour is changed in place on each bind.
        if (item.getIs_selected() == 1) {
            drawable.setBgData(ColorStateList.valueOf(Color.parseColor("#EDF0FF")));
            rbTitle.setTextColor(getContext().getResources().getColor(R.color.color_264aff));
        }else{
            drawable.setBgData(ColorStateList.valueOf(Color.parseColor("#F5F5F5")));
            rbTitle.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        }
    }
}
