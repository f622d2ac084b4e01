package com.wellevio.mcgj.commonlib.view;

import android.view.MotionEvent;

/**
 * 滑动监听回调
 */
public interface OnNestedScrollListener {

    /**
     * 滑动回调
     */
    void posterOnScroll(MotionEvent event);
}
