package com.wellevio.mcgj.android.sdk.old.common;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项防重复点击：距上次有效点击不足 1500 毫秒的点击被丢弃（每个实例各自计时）
 */
public abstract class OnMultiItemClickListener implements AdapterView.OnItemClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1500;
    private long lastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(parent, view, position, id);
        }
    }

    public abstract void onMultiClick(AdapterView<?> parent, View view, int position, long id);
}
