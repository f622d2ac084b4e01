/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and turns two gestures into listener calls: a
 * pull-down calls onRefresh, and scrolling down until the last row is visible calls onLoadMore.
 * The isRefresh flag is shared by both, so only one round runs at a time until the caller clears
 * it. Load-more only works after a LinearLayoutManager, or a subclass of it, has been set.
 */
package com.melrenia.wellevio.authsdk.adapter.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout. Pulling down asks the listener to refresh (when pull
 * refresh is on); scrolling to the last row asks it to load more (when push refresh is on). The
 * caller ends a round with setRefreshing(false) and setIsRefresh(false).
 */
public class AuthRefreshRecyclerView extends FrameLayout {

    /**
     * Receives refresh and load-more requests; the caller ends each round through
     * setIsRefresh(false).
     */
    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private PullLoadMoreListener mPullLoadMoreListener;
    /**
     * Only gates load-more on scroll; pull refresh is switched on the SwipeRefreshLayout itself.
     */
    private boolean pushRefreshEnable = true;
    /** True while a refresh or load-more round runs, so no second one starts. */
    private boolean isRefresh = false;

    public AuthRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public AuthRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running round, or with no listener set, just stops the spinner
                // so it does not spin forever.
                if (isRefresh || mPullLoadMoreListener == null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                isRefresh = true;
                mPullLoadMoreListener.onRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls, where dy is positive, can trigger load-more; upward
                // scrolls and zero-distance calls are ignored.
                if (dy <= 0 || !pushRefreshEnable || isRefresh || mPullLoadMoreListener == null) {
                    return;
                }
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Other layout managers never trigger load-more. GridLayoutManager passes this
                // check because it extends LinearLayoutManager.
                if (manager instanceof LinearLayoutManager) {
                    int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    // With 20 items, load-more fires once position 19 is visible.
                    if (last >= manager.getItemCount() - 1) {
                        // The flag is set before the call so later scroll events do not fire
                        // load-more again until the caller resets it.
                        isRefresh = true;
                        mPullLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    /** Lays the rows out in one vertical column. */
    public void setLinearLayout() {
        // Without this or another layout manager, the list shows nothing and load-more never
        // fires.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setPullRefreshEnable(boolean enable) {
        // Turns the pull gesture off entirely; onRefresh is then never called.
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void setRefreshing(boolean refreshing) {
        // This only changes the spinner; it leaves isRefresh as it is.
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setIsRefresh(boolean refresh) {
        // Must be set back to false after each round, or neither refresh nor load-more starts
        // again.
        isRefresh = refresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }
}
