/*
 * Adds a list footer that shows exactly one of three states: empty, load more, or no more data.
 * initFooterView must run before the show methods, which do nothing while their view is null. Each
 * show method removes the other two footers, adds its own only once, and records which one is
 * attached in three flags. showStart and end also set the loading flag and switch the load-more
 * footer between its loading and idle text and spinner.
 */
package com.wellevio.mcgj.common;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.R;

public class BaseMvpListViewWithLoadMoreActivity extends BaseListViewActivity {

    protected View mLoadMoreView;
    protected TextView mLoadMoreTextView;
    protected ProgressBar mLoadMoreProgressBar;
    protected View mNoMoreView;
    protected View mEmptyView;
    protected boolean loading = false;
    protected boolean isEmptyViewAdd;
    protected boolean isLoadMoreViewAdd;
    protected boolean isNoMoreViewAdd;

    protected void initFooterView() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // The views are inflated without a parent, so their root layout params are not applied
        // until they are added as footers.
        mEmptyView = layoutInflater.inflate(R.layout.l_default_empty_view, null);
        mLoadMoreView = layoutInflater.inflate(R.layout.l_list_load_more, null);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.itemMsg);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressBar2);
        mNoMoreView = layoutInflater.inflate(R.layout.l_default_no_more_view, null);
    }

    protected void initFooterView(@LayoutRes int emptyViewResID, @LayoutRes int loadMoreviewResID,
                                  @LayoutRes int noMoreViewResID) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // A 0 id keeps the current view, which is null unless the default initFooterView ran
        // earlier.
        if (emptyViewResID != 0) {
            mEmptyView = layoutInflater.inflate(emptyViewResID, null);
        }
        if (loadMoreviewResID != 0) {
            mLoadMoreView = layoutInflater.inflate(loadMoreviewResID, null);
        }
        // If mLoadMoreView is null or lacks these ids, the exception is swallowed and the text and
        // progress fields keep their previous values.
        try {
            mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.itemMsg);
            mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressBar2);
        } catch (Exception e) {
        }

        if (noMoreViewResID != 0) {
            mNoMoreView = layoutInflater.inflate(noMoreViewResID, null);
        }
    }

    protected void showEmptyView() {
        if (mEmptyView != null) {
            try {
                // Exceptions from removing a footer that is absent or null are ignored.
                mListView.removeFooterView(mLoadMoreView);
                mListView.removeFooterView(mNoMoreView);
            } catch (Exception e) {
            }
            // The flag stops the same footer from being added twice. All three flags are rewritten
            // so that only the attached footer is marked. Footers are added as non-selectable.
            if (!isEmptyViewAdd) {
                mListView.addFooterView(mEmptyView, null, false);
                isEmptyViewAdd = true;
                isLoadMoreViewAdd = false;
                isNoMoreViewAdd = false;
            }
            // The empty state uses a white list background, while the other two states use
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
            // The text and spinner are reset on every call, even when the footer was already
            // attached.
            if (mLoadMoreTextView != null) {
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
            } catch (Exception e) {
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
    public void showStart(String requestTextupload) {
        super.showStart(requestTextupload);
        // loading stays true until end() runs, and the footer shows its in-progress text with the
        // spinner visible.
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
        // Puts the footer back into its idle load-more state after any request finishes.
        loading = false;
        if (mLoadMoreTextView != null) {
            mLoadMoreTextView.setText("加载更多");
        }
        if (mLoadMoreProgressBar != null) {
            mLoadMoreProgressBar.setVisibility(View.GONE);
        }
    }
}
