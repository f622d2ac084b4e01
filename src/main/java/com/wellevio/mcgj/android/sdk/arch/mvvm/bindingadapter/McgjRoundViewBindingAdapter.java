/*
 * Builds a rounded, optionally stroked background drawable from plain values and sets it on any
 * view while keeping the view's padding. The background is replaced only when a stroke or a radius
 * was actually applied.
 */
package com.wellevio.mcgj.android.sdk.arch.mvvm.bindingadapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

/**
 * 圆角背景绑定
 *
 */
public class McgjRoundViewBindingAdapter {
    /**
     * 设置背景圆角
     */
    public static void setViewRoundBackground(View view, float radius, int strokeWidth, String strokeColor, float dashWidth, float dashGap) {
        QMUIRoundButtonDrawable qmuiRoundButtonDrawable = new QMUIRoundButtonDrawable();
        boolean needHandle = false;
        // A stroke needs both a non-empty color string and a positive width. It is dashed only
        // when dash width and gap are both positive.
        if (!TextUtils.isEmpty(strokeColor) && strokeWidth > 0) {
            if (dashWidth > 0 && dashGap > 0) {
                qmuiRoundButtonDrawable.setStroke(strokeWidth, Color.parseColor(strokeColor), dashWidth, dashGap);
            } else {
                qmuiRoundButtonDrawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
            }
            needHandle = true;
        }
        if (radius > 0) {
            qmuiRoundButtonDrawable.setCornerRadius(radius);
            needHandle = true;
        }
        if (needHandle) {
            qmuiRoundButtonDrawable.setIsRadiusAdjustBounds(false);
            QMUIViewHelper.setBackgroundKeepingPadding(view, qmuiRoundButtonDrawable);
        }
    }
}
