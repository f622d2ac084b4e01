/*
 * Adds pull-to-refresh and paged load-more to any list screen that implements the abstract
 * getters. initRefreshAndLoadMore wires the two gestures so that only one runs at a time: a
 * refresh resets the page to 1 and turns load-more off, and a load-more disables the pull layout.
 * The implementor reports each result through showData or showLoadError, which re-enable both
 * gestures. The shared PageBean page number decides whether a result replaces the list or is
 * appended.
 */
package com.wellevio.mcgj.android.sdk.arch.action;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.wellevio.mcgj.android.sdk.arch.R;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.arch.base.DefaultLoadMoreView;
import com.wellevio.mcgj.android.sdk.uikit.refreshlayout.McgjPullRefreshLayout;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

import java.util.List;
import java.util.Objects;

public interface LoadMoreAction<T extends MultiItemEntity> {

    String TAG = LoadMoreAction.class.getSimpleName();
    /**
     * Interface fields are static and final, so every implementor shares this one load-more view
     * instance.
     */
    DefaultLoadMoreView mDefaultLoadMoreView = new DefaultLoadMoreView();

    void onActionRefresh();

    void onActionLoadMore();

    PageBean getPageBean();

    RecyclerView getRecyclerView();

    McgjPullRefreshLayout getPUllRefreshLayout();

    AbstractMultiItemAdapter<T> getAdapter();

    /**
     * Call this only once the adapter and pull layout getters return their views. A null one is
     * skipped and is not wired later.
     */
    default void initRefreshAndLoadMore() {
        if (getAdapter() != null) {
            // Load-more does not trigger while the first page does not fill the screen.
            getAdapter().getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
            getAdapter().getLoadMoreModule().setLoadMoreView(mDefaultLoadMoreView);
            getAdapter().getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (getPUllRefreshLayout() != null) {
                        getPUllRefreshLayout().setEnabled(false);
                    }
                    onActionLoadMore();
                }
            });
        }
        if (getPUllRefreshLayout() != null) {
            getPUllRefreshLayout().setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
                @Override
                public void onMoveTarget(int i) {

                }

                @Override
                public void onMoveRefreshView(int i) {

                }

                @Override
                public void onRefresh() {
                    // The page is reset before onActionRefresh, so the request it makes sees page
                    // 1 and showData treats the result as a fresh list.
                    getPageBean().setPage(1);
                    if (getAdapter() != null) {
                        getAdapter().getLoadMoreModule().setEnableLoadMore(false);
                    }
                    onActionRefresh();
                }
            });
        }
    }

    default int getErrorNetEmptyView() {
        return R.layout.base_net_unavailable_view;
    }

    default int getErrorEmptyView() {
        return R.layout.base_default_empty_view;
    }

    /**
     * Clears the list and chooses the empty view by connectivity at the time of the error: the
     * generic empty view when connected, the network view otherwise.
     */
    default void onLoadError() {
        if (getAdapter() != null) {
            getAdapter().setNewData(null);
            if (NetworkUtils.isConnected()) {
                getAdapter().setEmptyView(getErrorEmptyView());
            } else {
                getAdapter().setEmptyView(getErrorNetEmptyView());
            }
        }
    }

    default void showLoadError() {
        if (getPUllRefreshLayout() != null) {
            getPUllRefreshLayout().setEnabled(true);
        }
        // Precondition: getAdapter must return a non-null adapter here.
        Objects.requireNonNull(getAdapter().getLoadMoreModule()).setEnableLoadMore(true);
        // Page 1 means the failed request was a refresh or a first load. In that case the spinner
        // stops and the empty view replaces the list; otherwise only the load-more footer shows
        // the failure.
        if (getPageBean().getPage() == 1) {
            if (getPUllRefreshLayout() != null) {
                getPUllRefreshLayout().finishRefresh();
            }
            onLoadError();
        } else {
            getAdapter().getLoadMoreModule().loadMoreFail();
        }
    }

    default void showData(List<T> data, boolean isTotalPage) {
        if (getAdapter() == null) {
            LogUtils.iTag(TAG, "adapter = null");
            return;
        }

        if (getPUllRefreshLayout() != null) {
            LogUtils.iTag(TAG, "RefreshLayout != null");
            getPUllRefreshLayout().setEnabled(true);
        }

        if (getAdapter() != null) {
            LogUtils.iTag(TAG, "enable load more");
            Objects.requireNonNull(this.getAdapter().getLoadMoreModule()).setEnableLoadMore(true);
        }
        if (getPageBean().getPage() == 1) {
            if (getPUllRefreshLayout() != null) {
                LogUtils.iTag(TAG, "finish refresh");
                getPUllRefreshLayout().finishRefresh();
            }
            // An empty first page shows the error empty view only when the adapter has no header
            // or footer, since those would still give the list visible content.
            if ((data == null || data.size() == 0) && getAdapter().getHeaderLayoutCount() == 0 && getAdapter().getFooterLayoutCount() == 0) {
                LogUtils.iTag(TAG, "容错页");
                onLoadError();
                return;
            }
            getAdapter().setNewData(data);
            if (getRecyclerView() != null) {
                getRecyclerView().scrollToPosition(0);
            }

            // Example with page size 10: 10 items and isTotalPage false give loadMoreComplete, so
            // more can load. 7 items, or isTotalPage true, give loadMoreEnd.
            if (data != null && data.size() != 0 && (data.size() >= getPageBean().getPageSize() && !isTotalPage)) {
                Objects.requireNonNull(getAdapter().getLoadMoreModule()).loadMoreComplete();
            } else {
                Objects.requireNonNull(getAdapter().getLoadMoreModule()).loadMoreEnd();
            }
            // After the first page the counter becomes 2, so the next load-more requests page 2.
            getPageBean().setPage(getPageBean().getPage() + 1);
        } else {
            if (data == null || data.size() == 0) {
                //恢复原来的page页码
                getPageBean().setPage(getPageBean().getPage() - 1);
                Objects.requireNonNull(getAdapter().getLoadMoreModule()).loadMoreEnd();
            } else {
                getAdapter().addData(data);
                // On later pages only isTotalPage decides the end. A short page of 3 items with
                // isTotalPage false still allows another load.
                if (isTotalPage) {
                    Objects.requireNonNull(getAdapter().getLoadMoreModule()).loadMoreEnd();
                } else {
                    Objects.requireNonNull(getAdapter().getLoadMoreModule()).loadMoreComplete();
                }
                getPageBean().setPage(getPageBean().getPage() + 1);
            }
        }
    }
}
