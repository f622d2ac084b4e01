/*
 * Pauses Picasso requests with a given tag while a list flings, and resumes them when it is idle
 * or dragged by touch. With an optional callback, each resume also checks whether the last item is
 * fully shown and, if so, calls the callback.
 */
package com.wellevio.mcgj.view.viewListener;

import android.view.View;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

/**
 * 监听 ListView （GridView） 滑动状态
 * 在列表快速滑动的时候，暂停 Picasso 加载图片，释放占用资源
 */

public class PicassoListViewScrollListener implements AbsListView.OnScrollListener {

    private Picasso mPicasso;
    private String mTag;
    private IListViewPosition mListViewPosition;

    public PicassoListViewScrollListener(Picasso pPicasso, String pTag) {
        this.mPicasso = pPicasso;
        this.mTag = pTag;
    }

    public PicassoListViewScrollListener(Picasso pPicasso, String pTag, IListViewPosition pListViewPosition) {
        this.mPicasso = pPicasso;
        this.mTag = pTag;
        this.mListViewPosition = pListViewPosition;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        // Of the three scroll states, only a fling reaches the else branch.
        if (SCROLL_STATE_IDLE == scrollState
                || SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            //恢复加载图片
            mPicasso.resumeTag(mTag);
            // The check runs on every resume, so the callback can fire again each time scrolling
            // stops at the end.
            if (mListViewPosition != null && isListViewScrollToBottom(absListView)) {
                mListViewPosition.onScrollToBottom();
            }
        } else {
            //暂停加载图片
            mPicasso.pauseTag(mTag);
        }

    }

    /**
     * Left empty; all work happens on state changes.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    public boolean isListViewScrollToBottom(AbsListView listView) {
        boolean result = false;
        // Only when the adapter's last item is among the visible rows.
        if ((listView.getLastVisiblePosition() == (listView.getCount() - 1))) {
            // getChildAt counts from the first visible row, so the adapter position is shifted by
            // firstVisiblePosition.
            final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
            // The last row counts as shown only when its bottom edge fits within the list's
            // height.
            result = (bottomChildView != null && listView.getHeight() >= bottomChildView.getBottom());
        }
        return result;

    }

    /**
     * Implemented by callers that want a call when scrolling stops at the end of the list.
     */
    public interface IListViewPosition {
        void onScrollToBottom();
    }

}
