/*
 * Root RelativeLayout that zeroes the top inset before normal window-inset handling, so children
 * can draw under the status bar while the other sides still get their insets.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 主体：  沉浸式状态栏时使用的根布局
 * 描述：  setContentView 设置该布局，然后在该布局下增加沉浸式背景 view，然后再增加其他布局，
 *         即可使 view 实现沉浸式。顶部的系统窗口 inset 会被忽略。
 */
public class LBQFullScreenLayout extends RelativeLayout {

    public LBQFullScreenLayout(Context context) {
        super(context);
    }

    public LBQFullScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LBQFullScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The caller's Rect is changed in place, so whatever reads it after this call also sees a
        // top of 0.
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }
}
