/*
 * Smooth scroller for RecyclerView that brings the target item to rest aligned with the list's
 * start edge.
 */
package com.wellevio.mcgj.android.sdk.modeldata.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 让RecyclerView 滚动到目标item
 */
public class ToItemStartScroller extends LinearSmoothScroller {
    public ToItemStartScroller(Context context) {
        super(context);
    }

    /**
     * Both axes snap to start, so the item's leading edge meets the RecyclerView's start edge.
     */
    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
