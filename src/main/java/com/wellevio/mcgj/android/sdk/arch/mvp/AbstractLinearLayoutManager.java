/*
 * A linear layout manager whose scrolling can be blocked per axis by two flags, both on at the
 * start. canScroll on each axis combines the orientation check of LinearLayoutManager with its
 * flag. getLayoutManager returns the instance itself, so one object serves both as the control
 * wrapper and as the manager installed on the list.
 */
package com.wellevio.mcgj.android.sdk.arch.mvp;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AbstractLinearLayoutManager extends LinearLayoutManager implements IRecyclerViewLayoutManager {

    private boolean mScrollVertically = true;
    private boolean mScrollHorizontally = true;

    public AbstractLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally() && mScrollHorizontally;
    }

    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically() && mScrollVertically;
    }

    @Override
    public void setScrollHorizontally(boolean scrollHorizontally) {
        mScrollHorizontally = scrollHorizontally;
    }

    @Override
    public void setScrollVertically(boolean scrollVertically) {
        mScrollVertically = scrollVertically;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }
}
