/*
 * Drives a pull-to-refresh, load-more list screen from the LiveData channels of a
 * DefaultRecycleViewModel. onCreate shows a loading view, observes the list, error and next-page
 * channels, and requests page 1. The first list that arrives finds no adapter and goes to
 * initBaseView, which builds the adapter, layout manager and listeners. Later lists are routed by
 * state: with load-more off and page 1 they replace the data, as after a refresh. With load-more
 * on and pull-to-refresh off they are appended, as after a load-more. Pull-to-refresh and
 * load-more are switched off in turn, so only one request kind is in flight and its result finds
 * the right branch.
 */
package com.wellevio.mcgj.android.sdk.arch.mvvm;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.wellevio.mcgj.android.sdk.arch.BR;
import com.wellevio.mcgj.android.sdk.arch.R;
import com.wellevio.mcgj.android.sdk.arch.base.DefaultLoadMoreView;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.uikit.refreshlayout.McgjPullRefreshLayout;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 带有RecycleView 的BaseActivity
 * base_recycler_view ID获得 RecycleView
 *
 * 1.setCanScroll(true);//开启滑动
 * 2.onLoadMoreRequestComplete  loadMoreEnd
 * 3.setRefreshStatus();//下拉刷新设置
 *
 *
 * @param <V>  ViewDataBinding
 * @param <VM> ViewModel
 * @param <T>  JavaBean Type
 */
public abstract class AbstractDataBindingRecycleActivity<V extends ViewDataBinding, VM extends DefaultRecycleViewModel<T>, T> extends AbstractDataBindingActivity<V, VM> implements QMUIPullRefreshLayout.OnPullListener {

    private AppBarLayout mAppBarLayout;
    private ViewGroup mContentView; //根路径
    private View mLoadingView;
    private RecyclerView mRecyclerView = null;
    private McgjPullRefreshLayout mMcgjPullRefreshLayout = null;
    private BaseQuickAdapter mAdapter = null;
    /**
     * Pages count from 1. Load-more increments this before it requests, and a refresh resets it to
     * 1.
     */
    private int mPage = 1;
    /**
     * A result with fewer items than this is taken as the last page. For example, 3 items are
     * fewer than 5, so load-more is ended.
     */
    private int mPageSize = 5;
    private boolean mSwipeRefreshEnable = true;
    private boolean mAppBarExpanded = true;
    private boolean mLoadingMoreEnable = true;
    private final DefaultLoadMoreView mDefaultLoadMoreView = new DefaultLoadMoreView();
    /**
     * Last value from mUpdateNextPage. 0 ends load-more, and -1 is the reset value that onRefresh
     * restores before each refresh.
     */
    private int mNextPage = -1;
    private IRecyclerViewLayoutManager mRecyclerViewLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //先显示loading
        showPageLoadingView(getString(R.string.base_load_more_loading));
        buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view)));
        // The list observer is registered before the first request is sent. The other observers
        // still receive any value posted earlier, because LiveData delivers the latest value when
        // an observer becomes active.
        setupViewModelObservable();
        setupErrorDialogAndClearDataObservable();
        setupErrorDialogNoClearDataObservable();
        setupUpdateNextPageObservable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        mLoadingView = null;
    }

    private void setupViewModelObservable() {
        mViewModel.mDataListLiveData.observe(this, new Observer<List<T>>() {
            @Override
            public void onChanged(List<T> ts) {
                dispatchOperationList(ts);
            }
        });
        mViewModel.requestRetrofitData(mPage);
    }

    private void setupErrorDialogAndClearDataObservable() {
        mViewModel.mErrorDialogAndClearData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errorMessage) {
                // Scrolling is turned back on, and the null list goes through the normal dispatch.
                // This clears the data on the refresh path, or builds the views with no data on
                // the first load.
                setCanScroll(true);
                dispatchOperationList(null);
                // When the views are built, the empty view set during dispatch is replaced by one
                // chosen by connectivity: a data-error view when online, or a no-network view with
                // a fixed message when offline.
                if (mAdapter != null && mRecyclerView != null) {
                    if (NetworkUtils.isConnected()) {
                        McgjToastUtil.ToastBuilder builder = new McgjToastUtil.ToastBuilder(AbstractDataBindingRecycleActivity.this);
                        builder.setMessage(errorMessage);
                        builder.setIconType(2);
                        McgjToastUtil.show(builder);
                        mAdapter.setEmptyView(getErrorDataEmptyView());
                        setupEmptyViewComplete();
                    } else {
                        McgjToastUtil.ToastBuilder toastBuilder = new McgjToastUtil.ToastBuilder(AbstractDataBindingRecycleActivity.this);
                        toastBuilder.setMessage(getString(R.string.base_error_net_message));
                        toastBuilder.setIconType(2);
                        McgjToastUtil.show(toastBuilder);
                        mAdapter.setEmptyView(getErrorNetEmptyView());
                        setupEmptyViewComplete();
                    }
                } else {
                    McgjToastUtil.ToastBuilder builder = new McgjToastUtil.ToastBuilder(AbstractDataBindingRecycleActivity.this);
                    builder.setMessage(errorMessage);
                    builder.setIconType(2);
                    McgjToastUtil.show(builder);
                }
                KeyboardUtils.hideSoftInput(AbstractDataBindingRecycleActivity.this);
            }
        });
    }

    private void setupErrorDialogNoClearDataObservable() {
        mViewModel.mErrorDialogNoClearData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errorMessage) {
                setCanScroll(true);
                // Unlike the clear-data channel, the list and adapter are left unchanged. Only the
                // loading view is hidden and the message is shown.
                hidePageLoadingView();
                McgjToastUtil.ToastBuilder builder = new McgjToastUtil.ToastBuilder(AbstractDataBindingRecycleActivity.this);
                builder.setMessage(errorMessage);
                builder.setIconType(2);
                McgjToastUtil.show(builder);
                KeyboardUtils.hideSoftInput(AbstractDataBindingRecycleActivity.this);
            }
        });
    }


    private void setupUpdateNextPageObservable() {
        mViewModel.mUpdateNextPage.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer nextPage) {
                mNextPage = nextPage;
            }
        });
    }

    private void dispatchOperationList(List<T> list) {
        // This is the refresh branch. onRefresh and setRefreshStatus turn load-more off and set
        // page 1, so a page-1 result arriving while load-more is off replaces the data. On the
        // first load mAdapter is still null, so control falls to the last branch.
        if (mAdapter != null && !mAdapter.getLoadMoreModule().isEnableLoadMore() && mMcgjPullRefreshLayout != null && mPage == 1 && mRecyclerView != null) {
            hidePageLoadingView();
            mMcgjPullRefreshLayout.finishRefresh();
            mAdapter.setNewData(list);
            if (list != null && list.size() > 0) {
                mRecyclerView.scrollToPosition(0);
            } else if (mAdapter.getHeaderLayoutCount() == 0 && mAdapter.getFooterLayoutCount() == 0) {
                onLoadError(mAdapter);
            }
            // Load-more was turned off for the refresh and is turned back on here with the current
            // setting.
            mAdapter.getLoadMoreModule().setEnableLoadMore(mLoadingMoreEnable);
            if (list != null && list.size() < mPageSize) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
            if(mNextPage == 0){
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }else {
                mAdapter.getLoadMoreModule().setEnableLoadMore(mLoadingMoreEnable);
            }
            setCanScroll(true);
        } else if (mAdapter != null && mAdapter.getLoadMoreModule().isEnableLoadMore() && mMcgjPullRefreshLayout != null && !mMcgjPullRefreshLayout.isEnabled()) {
            if (list == null) {
                // A null list is a failed page, so the page number is stepped back. For example, a
                // failed page 3 returns mPage to 2, and the next load-more asks for page 3 again.
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
                onLoadMoreRequestComplete();
            } else if (list != null && list.size() == 0) {
                // An empty page also steps the page back and ends load-more, since nothing further
                // exists.
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreEnd();
                onLoadMoreRequestComplete();
            } else if (list != null && list.size() > 0) {
                mAdapter.addData(list);
                if(mNextPage == 0){
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }else {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }
                onLoadMoreRequestComplete();
            }
        } else {
            // Handles the first delivery, and any result that matches neither the refresh state
            // nor the load-more state.
            initBaseView(list);
            setCanScroll(true);
        }
    }

    /**
     * This re-enables the pull-to-refresh that was disabled in onLoadMore, when swipe refresh is
     * allowed and the app bar is expanded, so both gestures are never active at once.
     */
    private void onLoadMoreRequestComplete() {
        mMcgjPullRefreshLayout.setEnabled(mSwipeRefreshEnable && mAppBarExpanded);
        setCanScroll(true);
    }


    /**
     * Only takes effect once initBaseView has created the layout manager wrapper; before that it
     * does nothing.
     */
    private void setCanScroll(boolean scroll) {
        if (mRecyclerViewLayoutManager != null) {
            mRecyclerViewLayoutManager.setScrollVertically(scroll);
        }
    }

    /**
     * Looks up the RecyclerView and refresh layout, then builds a new adapter from the subclass
     * for the given list. It stops at the first missing piece, so fields assigned before that
     * point stay set even though no listeners are attached.
     */
    private void initBaseView(List<T> list) {
        mRecyclerView = findViewById(R.id.base_recycler_view);
        mMcgjPullRefreshLayout = findViewById(R.id.base_activity_mvvm_refresh_view);
        mAdapter = onCreateAdapter(list);
        if (mRecyclerView == null) return;
        if (mMcgjPullRefreshLayout == null) return;
        if (mAdapter == null) return;
        mRecyclerViewLayoutManager = onCreateLayoutManager();
        if (mRecyclerViewLayoutManager == null || mRecyclerViewLayoutManager.getLayoutManager() == null) return;
        mMcgjPullRefreshLayout.setOnPullListener(this);
        mMcgjPullRefreshLayout.setEnabled(mSwipeRefreshEnable);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. Pull-to-refresh is switched off so that
                // dispatchOperationList takes the append branch for the answer.
                mPage++;
                if (mMcgjPullRefreshLayout != null) {
                    mMcgjPullRefreshLayout.setEnabled(false);
                }
                mViewModel.onLoadMore(mPage);
            }
        });
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(mLoadingMoreEnable);
        mAdapter.getLoadMoreModule().setLoadMoreView(mDefaultLoadMoreView);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager.getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        hidePageLoadingView();
        // The first list is judged like a refresh: fewer than mPageSize items ends load-more, and
        // a null or empty list with no header or footer shows an error empty view.
        if (list != null && list.size() < mPageSize) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
        if (list == null && mAdapter.getHeaderLayoutCount() == 0 && mAdapter.getFooterLayoutCount() == 0) {
            onLoadError(mAdapter);
        }
        if (list != null && list.size() < 1 && mAdapter.getHeaderLayoutCount() == 0 && mAdapter.getFooterLayoutCount() == 0) {
            onLoadError(mAdapter);
        }
        mAppBarLayout = findViewById(R.id.base_app_bar_layout);
        if (mAppBarLayout != null) {
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The offset is 0 when the app bar is fully expanded and negative while it
                    // collapses. For example, -40 gives false here and disables pull-to-refresh,
                    // so a pull cannot start mid-collapse.
                    mAppBarExpanded = verticalOffset >= 0;
                    McgjPullRefreshLayout mcgjPullRefreshLayout = getMcgjPullRefreshLayout();
                    if (mcgjPullRefreshLayout != null) {
                        if (verticalOffset >= 0 && mSwipeRefreshEnable) {
                            mcgjPullRefreshLayout.setEnabled(true);
                        } else {
                            mcgjPullRefreshLayout.setEnabled(false);
                        }
                    }
                }
            });
        }
        // A next-page value of 0 ends load-more even when the first list was a full page.
        if(mNextPage == 0){
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }else {
            mAdapter.getLoadMoreModule().setEnableLoadMore(mLoadingMoreEnable);
        }
        // The view model is notified first, then the subclass hook receives the bottom container
        // from the layout.
        mViewModel.onActivityInitBaseViewComplete();
        onInitBaseViewComplete(findViewById(R.id.fl_base_data_binding_bottom_container));
    }


    /**
     * Returns true while the loading view is still a child of the content view, and in that case
     * also stops the refresh indicator. onRefresh uses this to ignore pulls during the initial
     * load.
     */
    public boolean loadingViewIsAdd() {
        boolean add = false;
        if (mLoadingView != null && mContentView.indexOfChild(mLoadingView) != -1) {
            add = true;
            if (mMcgjPullRefreshLayout != null) {
                mMcgjPullRefreshLayout.finishRefresh();
            }
        }
        return add;
    }


    protected void onInitBaseViewComplete(FrameLayout dataBindingBottomContainer) {
    }

    protected void setupEmptyViewComplete() {
    }




    /**
     * Clears the list through mAdapter, then sets the empty view on the passed adapter, choosing
     * the generic error layout when online or the no-network layout when offline. Nothing happens
     * until the RecyclerView exists.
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

    protected abstract IRecyclerViewLayoutManager onCreateLayoutManager();

    /**
     * Default empty-view layouts. Subclasses override these to change what the error paths show.
     */
    protected int getErrorEmptyView() {
        return R.layout.base_default_empty_view;
    }

    protected int getErrorNetEmptyView() {
        return R.layout.base_net_unavailable_view;
    }

    protected int getErrorDataEmptyView() {
        return R.layout.base_default_empty_view;
    }


    protected abstract BaseQuickAdapter onCreateAdapter(List<T> list);

    public McgjPullRefreshLayout getMcgjPullRefreshLayout() {
        return mMcgjPullRefreshLayout;
    }

    protected int getDefaultContentView() {
        return R.layout.base_activity_common_recycle_layout;
    }


    public int getPage() {
        return mPage;
    }

    /**
     * The flag is stored as well as applied. The refresh branch and initBaseView reapply it, so
     * the setting lasts across refreshes.
     */
    public void setLoadMoreEnable(boolean enable) {
        mLoadingMoreEnable = enable;
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(mLoadingMoreEnable);
        }
    }

    /**
     * Before initBaseView creates the refresh layout, only the flag is stored, and initBaseView
     * applies it.
     */
    public void setSwipeRefreshEnable(boolean enable) {
        mSwipeRefreshEnable = enable;
        if (mMcgjPullRefreshLayout != null) {
            mMcgjPullRefreshLayout.setEnabled(enable);
        }
    }

    /**
     * Returns null when there is no adapter or the position is past the end. A negative position
     * throws inside the try and also yields null.
     */
    public T getAdapterItemDataForPosition(int position) {
        T result = null;
        if (mAdapter != null && mAdapter.getData() != null && position < mAdapter.getData().size()) {
            try {
                result = (T) mAdapter.getData().get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    /**
     * Puts the screen into the state the refresh branch checks for, so the next result replaces
     * the data. mAdapter must already exist.
     */
    protected void setRefreshStatus() {
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        setPage(1);
    }

    public void logout() {
    }

    @Override
    protected int setupContentView() {
        return R.layout.base_activity_data_binding_recycle_layout;
    }

    /**
     * Takes the second type argument of the immediate generic superclass, which is VM. For
     * example, a subclass declared as extending this class with <FooBinding, FooViewModel, Item>
     * yields FooViewModel. If the superclass is not parameterized, DefaultRecycleViewModel.class
     * is used instead.
     */
    @Override
    protected VM setupViewModel() {
        VM viewModels;
        Type type = getClass().getGenericSuperclass();
        Class<VM> genericClazz = (Class<VM>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : DefaultRecycleViewModel.class);
        viewModels = createViewModel(this, genericClazz);
        return viewModels;
    }

    @Override
    protected int setupViewModelId() {
        // The layout must declare a binding variable named viewModel for the model to be set.
        return BR.viewModel;
    }

    public AppBarLayout getAppBarLayout() {
        return mAppBarLayout;
    }

    @Override
    public void onMoveTarget(int offset) {
    }

    @Override
    public void onMoveRefreshView(int offset) {

    }

    /**
     * Ignored while the initial loading view is shown. Otherwise the next-page marker and page are
     * reset, and load-more is turned off so that the answer takes the refresh branch.
     */
    @Override
    public void onRefresh() {
        if (loadingViewIsAdd()) {
            return;
        }
        mNextPage = -1;
        mPage = 1;
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        mViewModel.onSwipeRefresh(mPage);
    }

    protected abstract void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder titleViewBuilder);
}
