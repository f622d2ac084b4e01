/*
 * Pauses Picasso loading for one request tag while a list view flings and resumes it while the
 * list is idle or being dragged. When an optional callback is set, each resume also checks whether
 * the last adapter item is fully on screen and reports reaching the bottom.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.view.viewlistener;

import android.view.View;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

public class PicassoListViewScrollListener implements AbsListView.OnScrollListener
{
    private Picasso mPicasso;
    private String mTag;

    /**
     * Optional. The two-argument constructor leaves it null, which skips the bottom check
     * entirely.
     */
    private IListViewPosition mListViewPosition;

    public PicassoListViewScrollListener(Picasso picasso, String tag)
    {
        this.mPicasso = picasso;
        this.mTag = tag;
    }

    public PicassoListViewScrollListener(Picasso picasso, String tag, IListViewPosition listViewPosition)
    {
        this.mPicasso = picasso;
        this.mTag = tag;
        this.mListViewPosition = listViewPosition;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState)
        {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            // 停止滚动或手指拖动时加载图片
                mPicasso.resumeTag(mTag);
                if (mListViewPosition != null && isListViewScrollToBottom(view))
                {
                    mListViewPosition.onScrollToBottom();
                }
                break;
            // Any other scroll state, which in AbsListView is the fling state.
            default:
            // 惯性滚动时暂停加载图片
                mPicasso.pauseTag(mTag);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    public interface IListViewPosition
    {
        public void onScrollToBottom();
    }

    /**
     * 判断listView是否滚到到底部
     */
    public boolean isListViewScrollToBottom(AbsListView listView)
    {
        boolean flag = false;
        // getChildAt indexes only attached children, so the adapter position is shifted by the
        // first visible position. For example, first 10, last 14 and count 15 give child 4. That
        // child must end within the list height, so a child ending at 820 in an 800-high list
        // returns false.
        if (listView.getLastVisiblePosition() == listView.getCount() - 1)
        {
            // 已经到达数据的最后一项，到达底部
            final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
            flag = bottomChildView != null && listView.getHeight() >= bottomChildView.getBottom();
        }
        return flag;
    }
}
