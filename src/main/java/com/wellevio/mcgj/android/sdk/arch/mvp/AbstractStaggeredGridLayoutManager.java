/*
 * A staggered grid layout manager with a span count and orientation, whose scrolling can be
 * blocked per axis. Each axis scrolls only when the base manager's orientation allows it and the
 * matching flag, true at the start, is set. getLayoutManager returns the instance itself, so the
 * fragment installs it directly on the RecyclerView.
 */
package com.wellevio.mcgj.android.sdk.arch.mvp;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class AbstractStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements IRecyclerViewLayoutManager {

    private boolean mScrollVertically = true;
    private boolean mScrollHorizontally = true;

    public AbstractStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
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
