package com.wellevio.mcgj.view;

import android.content.Context;

import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical layout manager whose scrolling can be switched off, so a list inside a scroll view lets the outer view scroll:
 * the customer module's one for the app's support-library lists.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
