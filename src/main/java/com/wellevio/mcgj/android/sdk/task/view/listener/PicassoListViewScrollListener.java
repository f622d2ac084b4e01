/*
 * Pauses Picasso requests for one tag while an AbsListView flings and resumes them when the list
 * is idle or dragged by touch. On those same states it checks whether the last item is fully
 * visible and, if an IListViewPosition was given, reports reaching the bottom. onScroll is empty,
 * so the check runs only on scroll-state changes.
 */
package com.wellevio.mcgj.android.sdk.task.view.listener;

import android.view.View;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

public class PicassoListViewScrollListener implements AbsListView.OnScrollListener{
    private Picasso mPicasso;
    private String mTag;
    private IListViewPosition mListViewPosition;

    public PicassoListViewScrollListener(Picasso picasso, String tag){
        mPicasso = picasso;
        mTag = tag;
    }

    public PicassoListViewScrollListener(Picasso picasso, String tag, IListViewPosition mListViewPosition){
        this.mPicasso = picasso;
        this.mTag = tag;
        this.mListViewPosition = mListViewPosition;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            mPicasso.resumeTag(mTag);
            if (mListViewPosition != null) {
                // Can fire again on each idle or touch-scroll change while the list rests at its
                // end.
                if (isListViewScrollToBottom(view)) {
                    mListViewPosition.onScrollToBottom();
                }
            }
        } else {
            // Only SCROLL_STATE_FLING gets here.
            mPicasso.pauseTag(mTag);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    /**
     * True only when the last adapter position is visible and its view's bottom lies within the
     * list height. getChildAt takes a child index, so the adapter position is offset by the first
     * visible one: last visible 24 and first 18 give child 6. A null child yields false.
     */
    public boolean isListViewScrollToBottom(AbsListView listView) {
        boolean scrollEnd = false;
        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)){
            View lastVisibleItemView = listView.getChildAt(listView.getLastVisiblePosition()
                    - listView.getFirstVisiblePosition());
            if (lastVisibleItemView != null && listView.getHeight() >= lastVisibleItemView.getBottom()) {
                scrollEnd = true;
            }
        }
        return scrollEnd;
    }

    public interface IListViewPosition {
        void onScrollToBottom();
    }
}
