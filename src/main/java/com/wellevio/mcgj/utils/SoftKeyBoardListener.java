package com.wellevio.mcgj.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起：可见区域高度变化超过 200px 视为键盘开合: the android.sdk.chdeallib.utils copy, reached under this package.
 */
public class SoftKeyBoardListener extends com.wellevio.android.sdk.chdeallib.utils.SoftKeyBoardListener {
    public SoftKeyBoardListener(Activity activity) {
        super(activity);
    }

    /** Hooks the listener to the activity's window in one call. */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }
}
