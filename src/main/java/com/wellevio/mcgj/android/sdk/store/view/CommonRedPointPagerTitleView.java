/*
 * Tab title for the MagicIndicator common navigator that pairs a label with a count badge. When
 * the navigator selects or deselects the tab, the label switches between bold dark text and normal
 * grey text. setTextNum shows, caps or hides the badge. onEnter and onLeave are empty, so the look
 * changes only on selection and not during swipe progress.
 */
package com.wellevio.mcgj.android.sdk.store.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellevio.mcgj.mcgjcouponbusiness.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonRedPointPagerTitleView extends FrameLayout implements IPagerTitleView {
    private TextView tv_pager_title_view;
    private TextView tv_right_red_point;

    public CommonRedPointPagerTitleView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with a null parent drops the root's layout_ attributes from the XML. addView
        // then gives the root FrameLayout's default params.
        View root = LayoutInflater.from(context).inflate(R.layout.view_common_red_point_pagertitleview, null);
        tv_pager_title_view = ((TextView) root.findViewById(R.id.tv_pager_title_view));
        tv_right_red_point = ((TextView) root.findViewById(R.id.tv_right_red_point));
        addView(root);
    }

    public void setText(String text) {
        tv_pager_title_view.setText(text);
    }

    public void setTextNum(int num) {
        // A count of zero or below hides the badge, and 1 to 99 are shown as the number. Anything
        // larger, such as 100, shows "99+".
        if (num <= 0) {
            tv_right_red_point.setVisibility(View.GONE);
        } else {
            tv_right_red_point.setVisibility(View.VISIBLE);
            if (num <= 99) {
                tv_right_red_point.setText(num + "");
            } else {
                tv_right_red_point.setText("99+");
            }
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Bold weight and the darker colour mark the selected tab; onDeselected restores normal
        // weight and a grey colour.
        tv_pager_title_view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_pager_title_view.setTextColor(Color.parseColor("#1B1C33"));

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        tv_pager_title_view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_pager_title_view.setTextColor(Color.parseColor("#5E5E66"));
    }
}
