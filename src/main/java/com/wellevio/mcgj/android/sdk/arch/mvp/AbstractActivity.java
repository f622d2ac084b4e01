/*
 * Base activity that shows a paged, pull-to-refresh RecyclerView list fed by a presenter. onCreate
 * inflates the layout, shows the page loading view and attaches the subclass's view delegate to
 * its presenter. Results then come back through dispatchOperationList. It builds the list on first
 * delivery, then handles each later result as either a refresh or a load-more page. mPage,
 * mNextPage and mLoadMorePending are shared by the refresh, load-more and app bar listeners, and
 * they decide which path a result takes. Subclasses supply the adapter, layout manager, presenter,
 * view delegate and the refresh and load-more requests.
 */
package com.wellevio.mcgj.android.sdk.arch.mvp;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellevio.mcgj.android.sdk.arch.R;
import com.wellevio.mcgj.android.sdk.arch.base.DefaultLoadMoreView;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.uikit.refreshlayout.McgjPullRefreshLayout;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

import java.util.List;

/**
 * T is the list item type handed to onCreateAdapter; Y is the presenter and Z the view delegate
 * that onCreate attaches to it.
 */
public abstract class AbstractActivity<T, Y extends BasePresenter, Z extends IBaseView> extends McgjBaseActivity implements
        IBaseView,
        QMUIPullRefreshLayout.OnPullListener {

    private QMUITipDialog mActivityLoadingView;
    private ViewGroup mContentView;

    private RecyclerView mRecyclerView = null;
    private McgjPullRefreshLayout mSwipeRefreshLayout = null;
    private BaseQuickAdapter mAdapter = null;

    /**
     * Starts at 1 and is raised before each load-more request, then lowered again when that
     * request fails or returns no items, so after such a request it is back to the last page
     * shown.
     */
    private int mPage = 1;
    /**
     * A delivered page shorter than this marks the end of the list; with the default 5, a page of
     * 3 items calls loadMoreEnd.
     */
    private int mPageSize = 5;

    //持有的Presenter
    private Y mBindPresenter = null;
    private IRecyclerViewLayoutManager mRecyclerViewLayoutManager;

    private Z mBaseView = null;

    private boolean mSwipeRefreshEnable = true;
    private boolean mLoadingMoreEnable = true;
    private final DefaultLoadMoreView mDefaultLoadMoreView = new DefaultLoadMoreView();
    /**
     * True between onResume and onPause, and reported by onActivityFront.
     */
    private boolean isFrontVisible = false;
    /**
     * Set by the presenter through updateNextPage; a value of 0 ends load-more whenever a page is
     * delivered, and onRefresh resets it to -1.
     */
    private int mNextPage = -1;
    /**
     * True from a load-more request until its result is handled, which keeps the app bar listener
     * from turning pull refresh back on meanwhile.
     */
    private boolean mLoadMorePending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getDefaultContentView());
        // The loading view stays up until a delivered result builds the list or completes a
        // refresh, or until showErrorMessage hides it.
        showPageLoadingView(null);
        mBindPresenter = onCreatePresenter();
        mBaseView = onCreateViewDelegate();
        // The view is attached only when both factories return non-null; onDestroy still detaches
        // any presenter that exists.
        if (mBindPresenter != null && mBaseView != null) {
            mBindPresenter.onAttachView(mBaseView);
        }
        buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view)));

    }

    @Override
    protected void onResume() {
        super.onResume();
        isFrontVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFrontVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to detach before its reference is cleared.
        if (mBindPresenter != null) {
            mBindPresenter.onDetachedFromPresenter();
            mBindPresenter.onDetachView();
            mBindPresenter = null;
        }
        mBaseView = null;

        // Item click listeners are removed before the adapter reference is dropped.
        if (mAdapter != null) {
            mAdapter.setOnItemChildClickListener(null);
            mAdapter.setOnItemClickListener(null);
            mAdapter.setOnItemChildLongClickListener(null);
            mAdapter.setOnItemLongClickListener(null);
            mAdapter = null;
        }

        if (mContentView != null) {
            mContentView.removeAllViews();
            mContentView = null;
        }
    }

    @Override
    public boolean onActivityFront() {
        return isFrontVisible;
    }

    protected abstract void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder);

    @Override
    public void logout() {

    }

    /**
     * Clears the list and picks the empty view by connectivity: the generic error layout when a
     * network is connected, the network-unavailable layout otherwise. Does nothing until
     * initBaseView has found the RecyclerView.
     */
    protected void onLoadError(BaseQuickAdapter adapter) {
        if (adapter != null && mRecyclerView != null) {
            mAdapter.setNewData(null);
            if (NetworkUtils.isConnected()) {
                adapter.setEmptyView(getErrorEmptyView());
                setupEmptyViewComplete();
            } else {
                adapter.setEmptyView(getErrorNetEmptyView());
                setupEmptyViewComplete();
            }
        }
    }

    protected void setupEmptyViewComplete() {
    }

    protected int getErrorEmptyView() {
        return R.layout.base_default_empty_view;
    }

    protected int getErrorNetEmptyView() {
        return R.layout.base_net_unavailable_view;
    }

    /**
     * 当服务端返回 data为null的时候，显示这个。继承了base的话，目前是通过重写这个方法来实现
     * 如果是非data为null的情况应该在子类自己处理
     */
    protected int getErrorDataEmptyView() {
        return R.layout.base_default_empty_view;
    }


    protected abstract BaseQuickAdapter onCreateAdapter(List<T> data);

    protected abstract void onLoadMore();

    protected abstract IRecyclerViewLayoutManager onCreateLayoutManager();

    protected abstract void onSwipeRefresh();

    /**
     * 通过重载此方法，给子类去重写，把初始化成功的移交给子类去处理
     */
    protected void onInitBaseViewComplete() {

    }

    /**
     * Entry point for every list result, where null means a failed request. The branch taken
     * depends on state set by the listeners: a refresh turns load-more off and sets page 1, and a
     * load-more request disables pull refresh. A result that matches neither, such as the first
     * delivery, builds the list.
     */
    protected void dispatchOperationList(List<T> operationList) {
        if (mAdapter != null && !mAdapter.getLoadMoreModule().isEnableLoadMore() && mSwipeRefreshLayout != null && mPage == 1 && mRecyclerView != null) {
            //ptr的刷新
            hidePageLoadingView();
            mSwipeRefreshLayout.finishRefresh();
            mAdapter.setNewData(operationList);
            if (operationList != null && operationList.size() > 0) {
                mRecyclerView.scrollToPosition(0);
            } else {
                // An empty refresh shows the error empty view only when there is no header or
                // footer left visible.
                if (mAdapter.getHeaderLayoutCount() == 0 && mAdapter.getFooterLayoutCount() == 0) {
                    onLoadError(mAdapter);
                }
            }
            mAdapter.getLoadMoreModule().setEnableLoadMore(mLoadingMoreEnable);
            // With page size 5 and 3 items returned, load-more is ended at once, so no further
            // page is requested.
            if (operationList != null && operationList.size() < mPageSize) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
            if (mNextPage == 0) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().setEnableLoadMore(mLoadingMoreEnable);
            }
            setCanScroll(true);
            return;
        }

        // A disabled refresh layout is the sign that onLoadMoreRequested started this request.
        if (mAdapter != null && mAdapter.getLoadMoreModule().isEnableLoadMore() && mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isEnabled()) {
            if (operationList == null) {
                //加载异常
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
                onLoadMoreRequestComplete();
                return;
            } else if (operationList != null) {
                if (operationList.size() == 0) {
                    //没有更多数据了
                    mPage--;
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                    onLoadMoreRequestComplete();
                    return;
                } else if (operationList.size() > 0) {
                    mAdapter.addData(operationList);
                    // After the page is appended, a next page of 0 ends loading and any other
                    // value lets the next request run.
                    if (mNextPage == 0) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    onLoadMoreRequestComplete();
                    return;
                }
            }
        }
        //初始化的数据操作
        initBaseView(operationList);
        setCanScroll(true);
    }

    /**
     * Restores the pull refresh that was switched off when load-more started, if the subclass allows
     * it. Only reached from the load-more branch, where the refresh layout was already checked for null.
     */
    private void onLoadMoreRequestComplete() {
        mLoadMorePending = false;
        mSwipeRefreshLayout.setEnabled(mSwipeRefreshEnable);
        setCanScroll(true);
    }

    /**
     * 是否允许列表纵向滚动
     */
    private void setCanScroll(boolean cansScroll) {
        if (mRecyclerViewLayoutManager != null) {
            mRecyclerViewLayoutManager.setScrollVertically(cansScroll);
        }
    }

    /**
     * Finds the list and refresh views in the layout, gets the adapter and layout manager from the
     * subclass and wires them together. It stops silently if any of them is missing, and in that
     * case the loading view stays shown.
     */
    private void initBaseView(List<T> data) {
        mRecyclerView = (RecyclerView) findViewById(R.id.base_recycler_view);
        mSwipeRefreshLayout = (McgjPullRefreshLayout) findViewById(R.id.base_activity_mvp_refresh_view);
        // The adapter is created before the null checks, so mAdapter is replaced even when setup
        // stops early.
        mAdapter = onCreateAdapter(data);
        if (mRecyclerView == null) {
            return;
        }
        if (mSwipeRefreshLayout == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        mRecyclerViewLayoutManager = onCreateLayoutManager();
        if (mRecyclerViewLayoutManager == null || mRecyclerViewLayoutManager.getLayoutManager() == null) {
            return;
        }
        mSwipeRefreshLayout.setOnPullListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request so onLoadMore can read getPage().
                // Disabling pull refresh also marks the coming result as a load-more for
                // dispatchOperationList.
                mPage++;
                mLoadMorePending = true;
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setEnabled(false);
                }
                onLoadMore();
            }
        });
        // Load-more is not triggered automatically while the first page does not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(mLoadingMoreEnable);
        mAdapter.getLoadMoreModule().setLoadMoreView(mDefaultLoadMoreView);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager.getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);

        hidePageLoadingView();
        // With page size 5, a first page of 0 to 4 items ends load-more right away.
        if (data != null && data.size() < mPageSize) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }

        // Null or empty first data shows the error empty view, but only when the adapter has no
        // header or footer.
        if (data == null && mAdapter.getHeaderLayoutCount() == 0 && mAdapter.getFooterLayoutCount() == 0) {
            onLoadError(mAdapter);
        }

        if (data != null && data.size() < 1 && mAdapter.getHeaderLayoutCount() == 0 && mAdapter.getFooterLayoutCount() == 0) {
            onLoadError(mAdapter);
        }

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.base_app_bar_layout);
        if (appBarLayout != null) {
            // Pull refresh is allowed only while the app bar is fully expanded (offset 0 or more),
            // the subclass allows refresh and no load-more is running.
            appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
                McgjPullRefreshLayout mSwipeRefreshLayout = getSwipeRefreshLayout();
                if (mSwipeRefreshLayout != null) {
                    if (verticalOffset >= 0 && mSwipeRefreshEnable && !mLoadMorePending) {
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                }
            });
        }
        if (mNextPage == 0) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().setEnableLoadMore(mLoadingMoreEnable);
        }
        onInitBaseViewComplete();
    }

    /**
     * While the page loading view is shown, a pull is ended at once and reported as handled, so
     * onRefresh ignores pulls during the first load.
     */
    public boolean loadingViewIsAdd() {
        if (isShowPageLoadingView()) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.finishRefresh();
            }
            return true;
        }
        return false;
    }

    @Override
    public void showError(String msg) {
        setCanScroll(true);
        // Passing null first lets a pending load-more roll back its page and show its failure, or
        // lets a refresh or first load show the error empty view, before the message below.
        dispatchOperationList(null);
        // Without a list there is no empty view to set, so only the message is shown.
        if (mAdapter == null || mRecyclerView == null) {
            McgjToastUtil.ToastBuilder toastBuilder = new McgjToastUtil.ToastBuilder(this);
            toastBuilder.setMessage(msg);
            toastBuilder.setIconType(2);
            McgjToastUtil.show(toastBuilder);
        } else {
            if (NetworkUtils.isConnected()) {
                McgjToastUtil.ToastBuilder toastBuilder = new McgjToastUtil.ToastBuilder(this);
                toastBuilder.setMessage(msg);
                toastBuilder.setIconType(2);
                McgjToastUtil.show(toastBuilder);
                mAdapter.setEmptyView(getErrorDataEmptyView());
                setupEmptyViewComplete();
            } else {
                // When offline, the given message is replaced by the generic network error text.
                McgjToastUtil.ToastBuilder toastBuilder = new McgjToastUtil.ToastBuilder(this);
                toastBuilder.setMessage(getString(R.string.base_error_net_message));
                toastBuilder.setIconType(2);
                McgjToastUtil.show(toastBuilder);
                mAdapter.setEmptyView(getErrorNetEmptyView());
                setupEmptyViewComplete();
            }
        }
        KeyboardUtils.hideSoftInput(AbstractActivity.this);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        setCanScroll(true);
        hidePageLoadingView();

        McgjToastUtil.ToastBuilder toastBuilder = new McgjToastUtil.ToastBuilder(this);
        toastBuilder.setMessage(errorMsg);
        toastBuilder.setIconType(2);
        McgjToastUtil.show(toastBuilder);
        KeyboardUtils.hideSoftInput(AbstractActivity.this);
    }

    @Override
    public void updateNextPage(int nextPage) {
        // Stored only, and read when the next result is delivered.
        mNextPage = nextPage;
    }

    @Override
    public void onMoveTarget(int offset) {

    }

    @Override
    public void onMoveRefreshView(int offset) {

    }

    public McgjPullRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    protected int getDefaultContentView() {
        return R.layout.base_activity_common_recycle_layout;
    }

    protected abstract Y onCreatePresenter();

    protected abstract Z onCreateViewDelegate();

    public Y getPresenterController() {
        return mBindPresenter;
    }

    public int getPage() {
        return mPage;
    }

    public int getmPageSize() {
        return mPageSize;
    }

    public void setmPageSize(int mPageSize) {
        // Takes effect for the next page delivered and does not re-check pages already shown.
        this.mPageSize = mPageSize;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadingMoreEnable = loadMoreEnable;
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(mLoadingMoreEnable);
        }
    }

    /**
     * 是否可以下拉刷新  默认为可以刷新
     */
    public void setSwipeRefreshEnable(boolean swipeRefreshEnable) {
        // The flag is stored only when the refresh layout exists, so a call before the list is
        // built changes nothing.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshEnable = swipeRefreshEnable;
            mSwipeRefreshLayout.setEnabled(mSwipeRefreshEnable);
        }
    }

    public T getAdapterItemDataForPosition(int pos) {
        // Positions beyond the data give null. A negative position makes get throw, and that is
        // caught and also gives null.
        if (mAdapter != null && mAdapter.getData() != null && pos < mAdapter.getData().size()) {
            try {
                return (T) mAdapter.getData().get(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setPage(int page) {
        mPage = page;
    }

    //刷新状态
    protected void setRefreshStatus() {
        // Prepares the same state as onRefresh, but without resetting mNextPage, so the next
        // result takes the refresh branch of dispatchOperationList.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        setPage(1);
    }

    @Override
    public void onRefresh() {
        if (loadingViewIsAdd()) {
            return;
        }
        // Clear the stored next page and go back to page 1 with load-more off, which are the
        // conditions the refresh branch of dispatchOperationList checks.
        mNextPage = -1;
        mPage = 1;
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        onSwipeRefresh();
    }
}
