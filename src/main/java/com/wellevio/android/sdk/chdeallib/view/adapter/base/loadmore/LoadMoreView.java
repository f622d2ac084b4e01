/*
 * Keeps the load-more footer's status and, in convert, shows only the state view for that status.
 * Subclasses supply the layout and the ids of the loading, failed and end views. The status must
 * be set with setLoadMoreStatus before convert binds the row. An end-view id of 0 marks a layout
 * with no end view, and isLoadEndMoreGone then reports the end as gone.
 */
package com.wellevio.android.sdk.chdeallib.view.adapter.base.loadmore;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

/**
 * The footer row that shows the load-more state: loading, failed or no more data.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    /**
     * Starts at STATUS_DEFAULT, so convert hides every state view until a status is set.
     */
    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        switch (mLoadMoreStatus) {
            case STATUS_LOADING:
                show(holder, getLoadingViewId());
                break;
            case STATUS_FAIL:
                show(holder, getLoadFailViewId());
                break;
            case STATUS_END:
                // When the end row is set to be gone, 0 is passed, so no state view is shown for
                // STATUS_END.
                show(holder, mLoadMoreEndGone ? 0 : getLoadEndViewId());
                break;
            default:
                // 0 matches no real view id, so every state view gets false.
                show(holder, 0);
                break;
        }
    }

    /**
     * Each state view gets true only when its id equals visibleId. The end view is skipped when
     * its id is 0, because that layout has no end view.
     */
    private void show(BaseViewHolder holder, int visibleId) {
        holder.setGone(getLoadingViewId(), visibleId == getLoadingViewId());
        holder.setGone(getLoadFailViewId(), visibleId == getLoadFailViewId());
        if (getLoadEndViewId() != 0) {
            holder.setGone(getLoadEndViewId(), visibleId == getLoadEndViewId());
        }
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        // True when the layout has no end view (id 0) as well as when the flag is set.
        return getLoadEndViewId() == 0 || mLoadMoreEndGone;
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
