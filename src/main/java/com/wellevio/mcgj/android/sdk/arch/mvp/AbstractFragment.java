/*
 * A fragment base that shows a paged list under pull-to-refresh and ties a presenter to a view
 * delegate. onActivityCreated asks subclasses for both and attaches them once, and onDestroy
 * detaches and drops them along with the adapter. Each list result from the presenter goes through
 * dispatchOperationList. The first result builds the views in initBaseView. Later results either
 * replace the data after a refresh or append a load-more page. Which path a result takes depends
 * on mPage, mNextPage, load-more being enabled and the refresh layout's enabled flag: onRefresh
 * resets mPage to 1 and turns load-more off, while a load-more request raises mPage and disables
 * swipe refresh.
 */
package com.wellevio.mcgj.android.sdk.arch.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellevio.mcgj.android.sdk.arch.R;
import com.wellevio.mcgj.android.sdk.arch.base.DefaultLoadMoreView;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseFragment;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

/**
 * Fragment MVP 基类
 */
public abstract class AbstractFragment<T, Y extends BasePresenter, Z extends IBaseView> extends McgjBaseFragment implements IBaseView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays null until initBaseView runs, so setCanScroll does nothing before then.
     */
    private IRecyclerViewLayoutManager mRecyclerViewLayoutManager;  //布局管理器
    private RecyclerView mRecyclerView = null;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    private BaseQuickAdapter mAdapter = null;
    /**
     * One-based page number. It rises before each load-more request, goes back to 1 on refresh,
     * and drops by one when a load-more page comes back null or empty.
     */
    private int mPage = 1; //第几页
    /**
     * A first page or refreshed page with fewer items than this, such as 3 of 5, ends load-more at
     * once.
     */
    private int mPageSize = 5; //每一页数据数量

    private Y mBindPresenter = null;  //绑定到 view 的 Presenter 的引用，当 fragment销毁的时候断开该引用
    private Z mBaseView = null;  //Presenter 使用弱引用 mView_ref 引用到  mBaseView , 当 fragment销毁的时候 ，由 mBindPresenter 断开该引用
    /**
     * Created once and handed to the adapter as its load-more footer each time initBaseView runs.
     */
    private final DefaultLoadMoreView mDefaultLoadMoreView = new DefaultLoadMoreView();
    protected AbstractActivity mAbstractActivity = null;
    private View mContentView = null;
    /**
     * Allows pull-to-refresh only while the app bar is fully expanded (offset 0). Any upward
     * offset, such as -40, disables it, so scrolling the collapsed bar cannot start a refresh.
     */
    private final AppBarLayout.OnOffsetChangedListener mOffsetChangedListener = (layout, verticalOffset) -> {
        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        if (null != swipeRefreshLayout) {
            if (verticalOffset >= 0) {
                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        }
    };

    protected boolean mFirstRequestComplete = false;  //第一次请求网络结果是否响应完成
    private boolean isFrontVisible = false;
    /**
     * -1 means the next page is unknown. 0, set through updateNextPage, makes the dispatch and
     * view setup end load-more even when a page is full. Each refresh resets it to -1.
     */
    private int mNextPage = -1;
    /**
     * Limits the loading view and the presenter attach to the first onActivityCreated after
     * creation or after each onDestroy.
     */
    protected boolean isFragmentCreate = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the first AbstractActivity host. Any other host leaves this null, and every call
        // to the activity is then skipped.
        if (null == mAbstractActivity && activity instanceof AbstractActivity) {
            mAbstractActivity = (AbstractActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept until onDestroy, so a recreated view hierarchy returns the
        // same content view with its list still filled.
        if (null == mContentView) {
            mContentView = inflater.inflate(getDefaultContentView(), container, false);
        }
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isFragmentCreate && mAbstractActivity != null) {
            mAbstractActivity.showPageLoadingView(getString(R.string.base_load_more_loading));
        }
        if (mBindPresenter == null) {
            mBindPresenter = onCreatePresenter();
        }
        if (mBaseView == null) {
            mBaseView = onCreateViewDelegate();
        }
        // The attach happens only when both objects exist and only on first creation, so repeated
        // onActivityCreated calls do not attach again.
        if (mBindPresenter != null && mBaseView != null && !isFragmentCreate) {
            mBindPresenter.onAttachView(mBaseView);
        }
        isFragmentCreate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFrontVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFrontVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFragmentCreate = false;
        if (mBindPresenter != null) {
            // Disposes the presenter's Rx subscriptions first, then clears its weak reference to
            // the view.
            mBindPresenter.onDetachedFromPresenter();
            mBindPresenter.onDetachView();
            mBindPresenter = null;
        }
        mBaseView = null;
        // Clears the four item listeners before dropping the adapter, so the next initBaseView
        // builds a new adapter.
        if (mAdapter != null) {
            mAdapter.setOnItemChildClickListener(null);
            mAdapter.setOnItemClickListener(null);
            mAdapter.setOnItemChildLongClickListener(null);
            mAdapter.setOnItemLongClickListener(null);
            mAdapter = null;
        }
        if (mContentView != null) {
            mContentView = null;
        }
    }

    /*
     * 默认列表为空的时候显示的数据
     */
    protected int getErrorEmptyView() {
        return R.layout.base_default_empty_view;
    }

    /*
     * 网络功能 返回不可用的时候 显示的视图
     */
    protected int getErrorNetEmptyView() {
        return R.layout.base_net_unavailable_view;
    }

    /*
     * 错误信息
     */
    protected int getErrorDataEmptyView() {
        return R.layout.base_default_empty_view;
    }

    /*
     * 将Presenter返回的列表数据设置到该视图上
     */
    protected void dispatchOperationList(List<T> operationList) {
        // Refresh path: onRefresh turned load-more off and set mPage to 1, and the views already
        // exist from initBaseView.
        if (mAdapter != null && !mAdapter.getLoadMoreModule().isEnableLoadMore() && mSwipeRefreshLayout != null && mPage == 1 && mRecyclerView != null) {
            if (mAbstractActivity != null) {
                mAbstractActivity.hidePageLoadingView();
            }
            mSwipeRefreshLayout.setRefreshing(false);
            mAdapter.setNewData(operationList);
            // A non-empty list scrolls back to the top. An empty or null list shows the empty view
            // only when the adapter has no header or footer of its own.
            if (operationList != null && operationList.size() > 0) {
                mRecyclerView.scrollToPosition(0);
            } else if (mAdapter.getHeaderLayoutCount() == 0 &&
                    mAdapter.getFooterLayoutCount() == 0) {
                onLoadError(mAdapter);
            }
            // Turns load-more back on after onRefresh disabled it. The next checks may then end
            // it, for example a 3-item page against mPageSize 5.
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            if (operationList != null && operationList.size() < mPageSize) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
            if (mNextPage == 0) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            }
            setCanScroll(true);
        } else if (mAdapter != null && mAdapter.getLoadMoreModule().isEnableLoadMore() && mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isEnabled()) {
            if (operationList == null) {
                // Failed or empty page: this undoes the increment from onLoadMoreRequested (page 3
                // goes back to 2); a failure offers a retry, an empty page ends paging.
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
                onLoadMoreRequestComplete();
            } else if (operationList != null && operationList.size() == 0) {
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreEnd();
                onLoadMoreRequestComplete();
            } else if (operationList != null && operationList.size() > 0) {
                // Appends the page. Unless mNextPage is 0, loadMoreComplete lets the next scroll
                // to the bottom fire another request.
                mAdapter.addData(operationList);
                if (mNextPage == 0) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }
                onLoadMoreRequestComplete();
            }
        } else {
            // Any other state, such as the first result arriving before the adapter exists, builds
            // the list from scratch with this data.
            initBaseView(operationList);
            setCanScroll(true);
        }
    }

    /**
     * Turns swipe refresh back on, which onLoadMoreRequested switched off. This returns the
     * fragment to the state the refresh path expects.
     */
    private void onLoadMoreRequestComplete(){
        mSwipeRefreshLayout.setEnabled(true);
        setCanScroll(true);
    }

    private void setCanScroll(boolean value) {
        if (mRecyclerViewLayoutManager != null) {
            mRecyclerViewLayoutManager.setScrollVertically(value);
        }
    }

    /**
     * Looks up the views by the ids in the default layout. A layout from getDefaultContentView
     * without both views leaves the list unbuilt.
     */
    private void initBaseView(List<T> operationList) {
        if (mContentView != null) {
            mRecyclerView = mContentView.findViewById(R.id.base_recycler_view);
            mSwipeRefreshLayout = mContentView.findViewById(R.id.base_fragment_mvp_refresh_view);
            // The adapter is created before the view checks. If the recycler or refresh view is
            // missing, the adapter is stored but nothing is wired to it.
            mAdapter = onCreateAdapter(operationList);
            if (mRecyclerView == null) {
                return;
            }
            if (mSwipeRefreshLayout == null) {
                return;
            }
            if (mAdapter == null) {
                // A null adapter, or a null layout manager wrapper or inner manager, fails fast
                // with a RuntimeException.
                throw new RuntimeException("method onCreateAdapter result is null");
            }
            mRecyclerViewLayoutManager = onCreateLayoutManager();
            if (mRecyclerViewLayoutManager == null || mRecyclerViewLayoutManager.getLayoutManager() == null) {
                throw new RuntimeException("method onCreateLayoutManager result is null");
            }
            mSwipeRefreshLayout.setOnRefreshListener(this);
            // The refresh spinner moves between 50 and 200 pixels. A pull must travel 100dp,
            // converted to pixels, to trigger onRefresh.
            mSwipeRefreshLayout.setProgressViewOffset(true, 50, 200);
            mSwipeRefreshLayout.setDistanceToTriggerSync(SizeUtils.dp2px(100));
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(new RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Raises the page before calling onLoadMore, for example from 1 to 2, so
                    // getPage gives the page to fetch. Disabling swipe refresh blocks a refresh
                    // during the request and marks the load-more path for dispatchOperationList.
                    mPage += 1;
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                    onLoadMore();
                }
            });
            // Load-more is not fired automatically when the first page does not fill the screen.
            mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mAdapter.getLoadMoreModule().setLoadMoreView(mDefaultLoadMoreView);

            mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager.getLayoutManager());
            mRecyclerView.setAdapter(mAdapter);
            if (mAbstractActivity != null) {
                mAbstractActivity.hidePageLoadingView();
            }
            if (operationList != null && operationList.size() < mPageSize) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }

            // A null or empty first result shows the empty view, but only when the adapter has no
            // header or footer.
            if (operationList == null && mAdapter.getHeaderLayoutCount() == 0 && mAdapter.getFooterLayoutCount() == 0) {
                onLoadError(mAdapter);
            }
            if (operationList != null && operationList.size() < 1 && mAdapter.getHeaderLayoutCount() == 0 && mAdapter.getFooterLayoutCount() == 0) {
                onLoadError(mAdapter);
            }
            AppBarLayout appBarLayout = mContentView.findViewById(R.id.base_app_bar_layout);
            if (null != appBarLayout) {
                //use AppBarLayout
                appBarLayout.removeOnOffsetChangedListener(mOffsetChangedListener);
                appBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
            }

            if (mNextPage == 0) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            }
            onInitViewComplete();
        }

    }

    /**
     * Returns false when the host is not an AbstractActivity.
     */
    public boolean loadingViewIsAdd() {
        if (mAbstractActivity != null)
            return mAbstractActivity.loadingViewIsAdd();
        return false;
    }

    /**
     * SwipeRefresh Layout callback
     */
    @Override
    public void onRefresh() {
        // A pull is ignored while the activity's page loading view is showing.
        if (loadingViewIsAdd()) {
            return;
        } else {
            // Resets paging and disables load-more, so the next dispatched result takes the
            // refresh path.
            mNextPage = -1;
            mPage = 1;
            if (mAdapter != null) {
                mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            }
            onSwipeRefresh();
        }
    }

    /**
     * 获取数据失败
     */
    @Override
    public void showError(String message) {
        // A null dispatch runs first. On the refresh path it shows the empty view. On the
        // load-more path it lowers mPage and marks the load as failed. After that, the empty view
        // is set to either the data-error layout or the no-network layout, chosen by connectivity.
        dispatchOperationList(null);
        if (mAdapter != null && mRecyclerView != null && mAbstractActivity != null) {
            if (NetworkUtils.isConnected()) {
                mAbstractActivity.showError(message);
                mAdapter.setEmptyView(getErrorDataEmptyView());
                setupEmptyViewComplete();
            } else {
                mAbstractActivity.showError(getString(R.string.base_error_net_message));
                mAdapter.setEmptyView(getErrorNetEmptyView());
                setupEmptyViewComplete();
            }
        }
    }

    /**
     * Clears the adapter data and picks the empty layout by NetworkUtils.isConnected. It does
     * nothing until the recycler view has been found.
     */
    protected void onLoadError(BaseQuickAdapter adapter) {
        if (adapter != null && mRecyclerView != null) {
            adapter.setNewData(null);
            if (NetworkUtils.isConnected()) {
                adapter.setEmptyView(getErrorEmptyView());
                setupEmptyViewComplete();
            } else {
                adapter.setEmptyView(getErrorNetEmptyView());
                setupEmptyViewComplete();
            }
        }
    }

    /**
     * Hook that runs after every empty view is set by showError or onLoadError.
     */
    protected void setupEmptyViewComplete() {

    }

    @Override
    public void updateNextPage(int next_page) {
        // A value of 0 stops further load-more. onRefresh sets it back to -1.
        mNextPage = next_page;
    }

    @Override
    public void showErrorMessage(String message) {
        if (mAbstractActivity != null) {
            mAbstractActivity.showError(message);
        }
    }

    @Override
    public void logout() {

    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    public boolean onActivityFront() {
        // True only between onResume and onPause.
        return isFrontVisible;

    }

    /**
     * Any override must still contain base_recycler_view and base_fragment_mvp_refresh_view, or
     * initBaseView stops early.
     */
    protected int getDefaultContentView() {
        return R.layout.base_fragment_common_recycle_layout;
    }

    protected abstract Y onCreatePresenter();

    protected abstract Z onCreateViewDelegate();

    /**
     * Receives the first result, which may be null or empty. It must return a non-null adapter.
     */
    protected abstract BaseQuickAdapter onCreateAdapter(List<T> operationList);

    /**
     * Must return a wrapper whose getLayoutManager is non-null.
     */
    protected abstract IRecyclerViewLayoutManager onCreateLayoutManager();

    protected void onInitViewComplete() {

    }

    public Y getPresenterController() {
        return mBindPresenter;
    }

    /**
     * Runs after mPage has been raised and swipe refresh disabled, so getPage() gives the page to
     * request.
     */
    protected abstract void onLoadMore();

    /**
     * Runs after mPage is reset to 1, mNextPage to -1, and load-more is turned off.
     */
    protected abstract void onSwipeRefresh();

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public void setLoadMoreEnable(boolean enable) {
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(enable);
        }
    }

    /**
     * 设置刷新是否可用
     */
    public void setSwipeRefreshEnable(boolean enable) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }

    public T getAdapterItemDataForPosition(int position) {
        // Only the upper bound is checked. A negative position throws inside the try, is printed,
        // and also returns null.
        if (mAdapter != null && mAdapter.getData() != null && position < mAdapter.getData().size()) {
            try {
                return (T) mAdapter.getData().get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public boolean isFirstRequestComplete() {
        return mFirstRequestComplete;
    }

    public void setFirstRequestComplete(boolean firstRequestComplete) {
        mFirstRequestComplete = firstRequestComplete;
    }

    public boolean isScrollTop() {
        return true;
    }
}
