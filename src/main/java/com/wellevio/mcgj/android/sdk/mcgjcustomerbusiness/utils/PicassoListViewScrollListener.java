package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

/**
 * The customer lists use the task module's Picasso scroll listener: requests with the tag pause
 * during a fling, and the list bottom is reported to IListViewPosition, which may also follow
 * every scroll.
 */
public class PicassoListViewScrollListener extends com.wellevio.mcgj.android.sdk.task.view.listener.PicassoListViewScrollListener {
    private IListViewPosition mListViewPosition;

    public PicassoListViewScrollListener(Picasso picasso, String tag) {
        super(picasso, tag);
    }

    public PicassoListViewScrollListener(Picasso picasso, String tag, IListViewPosition listViewPosition) {
        super(picasso, tag, listViewPosition);
        mListViewPosition = listViewPosition;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mListViewPosition != null) {
            mListViewPosition.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface IListViewPosition extends com.wellevio.mcgj.android.sdk.task.view.listener.PicassoListViewScrollListener.IListViewPosition {
        default void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
