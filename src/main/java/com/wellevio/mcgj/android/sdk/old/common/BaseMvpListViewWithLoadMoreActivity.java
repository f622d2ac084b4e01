/*
 * Manages three ListView footers for an activity built on BaseListViewActivity: an empty view, a
 * load-more row and a no-more row. initFooterView must run before any show method, because each
 * show method does nothing while its own footer is still null. Each show method detaches the other
 * two footers and adds its own only if its flag says it is not attached yet. It then resets all
 * three flags, so at most one is marked attached. showStart and end toggle the loading flag and
 * switch the load-more row between its busy and idle look.
 */
package com.wellevio.mcgj.android.sdk.old.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.android.sdk.old.R;

/**
 * 支持加载更多
 * 这里直接承接BaseListViewActivity
 */
@Deprecated
public class BaseMvpListViewWithLoadMoreActivity extends BaseListViewActivity {




    protected View mEmptyView;
    protected View mLoadMoreView;
    protected TextView mLoadMoreTextView;
    protected ProgressBar mLoadMoreProgressBar;
    protected View mNoMoreView;

    /**
     * Attachment flags; the show methods keep at most one of them true, which stops the same
     * footer from being added twice.
     */
    protected boolean isEmptyViewAdd;
    protected boolean isLoadMoreViewAdd;
    protected boolean isNoMoreViewAdd;

    /**
     * True from showStart until end; nothing in this class reads it.
     */
    protected boolean loading = false;



    /**
     * 初始化footer视图
     */
    protected void initFooterView() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with a null parent, so these views get their layout params only when
        // addFooterView attaches them.
        mEmptyView = layoutInflater.inflate(R.layout.l_default_empty_view, null);
        mLoadMoreView = layoutInflater.inflate(R.layout.l_list_load_more, null);
        mLoadMoreTextView = mLoadMoreView.findViewById(R.id.itemMsg);
        mLoadMoreProgressBar = mLoadMoreView.findViewById(R.id.progressBar2);
        mNoMoreView = layoutInflater.inflate(R.layout.l_default_no_more_view, null);

    }

    /**
     * 自定义布局初始化footer视图，传 0 的布局不替换
     */
    protected void initFooterView(int defaultEmptyViewLayoutId, int loadMoreLayoutId, int noMoreViewLayoutId) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // A 0 id keeps whatever view the field already holds, so calling the no-argument
        // initFooterView first supplies a default for each slot left as 0. Without that call, a 0
        // leaves the field null and the matching show method does nothing.
        if (defaultEmptyViewLayoutId != 0) {
            mEmptyView = layoutInflater.inflate(defaultEmptyViewLayoutId, null);
        }
        if (loadMoreLayoutId != 0) {
            mLoadMoreView = layoutInflater.inflate(loadMoreLayoutId, null);
        }
        // Looked up even when the load-more layout was not replaced; if mLoadMoreView is null the
        // lookup throws, the exception is swallowed, and both fields keep their previous values.
        try {
            mLoadMoreTextView = mLoadMoreView.findViewById(R.id.itemMsg);
            mLoadMoreProgressBar = mLoadMoreView.findViewById(R.id.progressBar2);
        } catch (Exception e) {
        }
        if (noMoreViewLayoutId != 0) {
            mNoMoreView = layoutInflater.inflate(noMoreViewLayoutId, null);
        }
    }

    protected void showEmptyView() {
        if (mEmptyView != null) {
            try {
                // Removal is attempted even for footers that were never added; the try keeps an
                // exception here from stopping the empty view from being shown.
                mListView.removeFooterView(mLoadMoreView);
                mListView.removeFooterView(mNoMoreView);
            } catch (Exception e) {
            }
            // The flag prevents a second add when showEmptyView is called repeatedly.
            if (!isEmptyViewAdd) {
                mListView.addFooterView(mEmptyView, null, false);
                isEmptyViewAdd = true;
                isLoadMoreViewAdd = false;
                isNoMoreViewAdd = false;
            }
            // The empty state paints the list white, while the other two show methods reset it to
            // transparent.
            mListView.setBackgroundColor(ContextCompat.getColor(this, R.color.base_bg_white));
        }

    }

    protected void showLoadMoreView() {

        if (mLoadMoreView != null) {
            try {
                mListView.removeFooterView(mEmptyView);
                mListView.removeFooterView(mNoMoreView);
            } catch (Exception e) {
            }
            if (!isLoadMoreViewAdd) {
                mListView.addFooterView(mLoadMoreView, null, false);
                isEmptyViewAdd = false;
                isLoadMoreViewAdd = true;
                isNoMoreViewAdd = false;
            }

            mListView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

            if (mLoadMoreTextView != null) {
                // Puts the row back in its idle look, as end does, in case a request left it
                // showing the busy text and spinner.
                mLoadMoreTextView.setText("加载更多");
            }
            if (mLoadMoreProgressBar != null) {
                mLoadMoreProgressBar.setVisibility(View.GONE);
            }
        }
    }

    protected void showNoMore() {
        if (mNoMoreView != null) {
            try {
                mListView.removeFooterView(mEmptyView);
                mListView.removeFooterView(mLoadMoreView);
            } catch (Exception ignored) {
            }
            if (!isNoMoreViewAdd) {
                mListView.addFooterView(mNoMoreView, null, false);
                isEmptyViewAdd = false;
                isLoadMoreViewAdd = false;
                isNoMoreViewAdd = true;
            }

            mListView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }
    @Override
    public void showStart(String message) {
        super.showStart(message);
        // The parent runs first, then the load-more row switches to its busy look; end reverses
        // both steps.
        loading = true;
        if (mLoadMoreTextView != null) {
            mLoadMoreTextView.setText("加载中...");
        }
        if (mLoadMoreProgressBar != null) {
            mLoadMoreProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void end() {
        super.end();
        loading = false;
        if (mLoadMoreTextView != null) {
            mLoadMoreTextView.setText("加载更多");
        }
        if (mLoadMoreProgressBar != null) {
            mLoadMoreProgressBar.setVisibility(View.GONE);
        }
    }

}
