/*
 * Copies this view's horizontal offset onto one partner view after every scroll, keeping the
 * partner's vertical offset.
 */
package com.wellevio.mcgj.android.sdk.task.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that scrolls a partner view along with it (a table's title row and its
 * content rows).
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    /**
     * Null until setScrollView is called; with no partner the view scrolls alone.
     */
    private View mView;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(View view) {
        mView = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Skipped when the partner is already at l, so two views partnered with each other stop
        // after one round instead of calling back and forth.
        if (mView != null && mView.getScrollX() != l) {
            mView.scrollTo(l, mView.getScrollY());
        }
    }
}
