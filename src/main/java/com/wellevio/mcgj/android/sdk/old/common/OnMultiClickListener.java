/*
 * Forwards a click to onMultiClick only when 1500 ms or more have passed since the last forwarded
 * one; dropped clicks don't restart the wait, and the first click always passes.
 */
package com.wellevio.mcgj.android.sdk.old.common;

import android.view.View;

/**
 * 防重复点击：距上次有效点击不足 1500 毫秒的点击被丢弃（每个实例各自计时）
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
