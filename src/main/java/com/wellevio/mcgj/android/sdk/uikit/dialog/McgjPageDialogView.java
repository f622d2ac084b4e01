/*
 * Rounded vertical container with a translucent black background that clamps its own measured
 * size. The width is capped at mMaxWidth, and both width and height are raised to a 120 dp floor.
 * onMeasure first measures with the capped width, then measures again with EXACTLY specs only when
 * the result falls short of a floor.
 */
package com.wellevio.mcgj.android.sdk.uikit.dialog;

import android.content.Context;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 自定义view，定义过宽/过窄情况下的改变大小的策略
 */
public class McgjPageDialogView extends QMUILinearLayout {
    private int mMaxWidth;
    private final int mMiniWidth;
    private final int mMiniHeight;

    public McgjPageDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(ContextCompat.getDrawable(context, R.color.ui_black_000000_20));
        setRadius(QMUIDisplayHelper.dp2px(context, 12));
        // The cap starts equal to the floor, so unless setmMaxWidth raises it, any larger offered
        // width is cut to 120 dp.
        mMaxWidth = QMUIDisplayHelper.dp2px(context, 120);
        mMiniWidth = QMUIDisplayHelper.dp2px(context, 120);
        mMiniHeight = QMUIDisplayHelper.dp2px(context, 120);
    }

    /**
     * Takes effect at the next measure pass.
     */
    public void setmMaxWidth(int width){
        this.mMaxWidth = width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 处理过宽的情况
        int w = widthMeasureSpec;
        // Keeps the parent's mode: AT_MOST 1080 px with a 360 px cap becomes AT_MOST 360.
        if (widthSize > mMaxWidth) {
            w = MeasureSpec.makeMeasureSpec(mMaxWidth, widthMode);
        }
        super.onMeasure(w, heightMeasureSpec);
        boolean b = false;
        // 处理过窄的情况
        if (getMeasuredWidth() < mMiniWidth) {
            w = MeasureSpec.makeMeasureSpec(mMiniWidth, MeasureSpec.EXACTLY);
            b = true;
        }
        // 处理过矮的情况
        if (getMeasuredHeight() < mMiniHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMiniHeight, MeasureSpec.EXACTLY);
            b = true;
        }
        if (b) {
            super.onMeasure(w, heightMeasureSpec);
        }
    }

}
