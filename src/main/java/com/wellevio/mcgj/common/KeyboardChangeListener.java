package com.wellevio.mcgj.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：页面可见区域比根视图矮出屏幕高度的 1/4 以上时视为键盘弹出: the android.sdk.old.common copy, reached under this package.
 */
public class KeyboardChangeListener extends com.wellevio.mcgj.android.sdk.old.common.KeyboardChangeListener {
    public KeyboardChangeListener(Activity activity) {
        super(activity);
    }
}
