package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils;

import android.app.Activity;

/**
 * 监听软键盘弹出与收起: the android.sdk.chdeallib.utils listener, reached under this package;
 * setListener hooks a listener to the activity's window in one call.
 */
public class SoftKeyBoardListener extends com.wellevio.android.sdk.chdeallib.utils.SoftKeyBoardListener {

    public SoftKeyBoardListener(Activity activity) {
        super(activity);
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }
}
