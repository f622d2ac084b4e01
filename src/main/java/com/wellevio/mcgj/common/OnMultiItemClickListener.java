/*
 * Item click listener that forwards a click to the subclass's onMultiClick only when at least 1500
 * ms have passed since the last forwarded click.
 */
package com.wellevio.mcgj.common;

import android.view.View;
import android.widget.AdapterView;

public abstract class OnMultiItemClickListener implements AdapterView.OnItemClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1500;
    /**
     * Kept per listener instance; it starts at 0, so the first click always passes.
     */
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
