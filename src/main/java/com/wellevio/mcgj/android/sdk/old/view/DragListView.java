/*
 * Lets ListView rows be reordered by long-press and drag. A press on a non-header row posts a
 * delayed runnable; if the finger stays within the touch slop until the timeout, startDrag
 * snapshots the row, has the adapter copy its list and hide that row, and sets mDragging.
 * onTouchEvent then swaps copy entries as the finger crosses rows. On up or cancel, the copy is
 * pasted back and the drag state is reset.
 */
package com.wellevio.mcgj.android.sdk.old.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 长按列表项后可上下拖动排序的 ListView，配合 {@link DragListViewAdapter}：
 * 拖动时交换适配器拷贝数据中的位置，松手后把拷贝粘贴回原数据。表头不能拖动。
 */
public class DragListView extends ListView {
    private final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final Paint mDragPaint = new Paint();

    private int mDownX;
    private int mDownY;
    private int mDragPosition = INVALID_POSITION;
    private Bitmap mDragBitmap;
    /**
     * Finger distance from the row top at press time, kept so the snapshot stays under the finger:
     * a press at y 130 on a row whose top is 100 gives 30, and a finger at 250 then draws the
     * snapshot at 220.
     */
    private int mDragOffsetY;
    private int mDragY;
    private boolean mDragging;

    private final Runnable mStartDragRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragListView(Context context) {
        super(context);
        mDragPaint.setAlpha(200);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragPaint.setAlpha(200);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragPaint.setAlpha(200);
    }

    /**
     * Looks through the HeaderViewListAdapter that ListView wraps around the adapter once headers
     * or footers exist; it returns null, which blocks any drag, when the adapter is not a
     * DragListViewAdapter.
     */
    private DragListViewAdapter<?> getDragAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof DragListViewAdapter ? (DragListViewAdapter<?>) adapter : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                int position = pointToPosition(mDownX, mDownY);
                // pointToPosition gives INVALID_POSITION (-1) off any row, which fails this check
                // just as header rows do.
                if (position >= getHeaderViewsCount() && getDragAdapter() != null) {
                    mDragPosition = position;
                    postDelayed(mStartDragRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving past the slop before the timeout cancels the pending drag, so ordinary
                // scrolling never starts one.
                if (!mDragging && (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop)) {
                    removeCallbacks(mStartDragRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mStartDragRunnable);
                break;
        }
        // Once startDrag has set mDragging, later events are intercepted and go to onTouchEvent.
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    private void startDrag() {
        DragListViewAdapter<?> adapter = getDragAdapter();
        // Child index is the list position minus the first visible one; a row that has left the
        // screen gives null and no drag.
        View item = getChildAt(mDragPosition - getFirstVisiblePosition());
        if (adapter == null || item == null) {
            return;
        }
        item.setDrawingCacheEnabled(true);
        Bitmap cache = item.getDrawingCache();
        // The cache is copied because disabling it right after drops it; a null cache means
        // dragging without a floating image.
        mDragBitmap = cache == null ? null : Bitmap.createBitmap(cache);
        item.setDrawingCacheEnabled(false);
        mDragOffsetY = mDownY - item.getTop();
        mDragY = mDownY;
        // copyList must come before any exchangeCopy, since moves change only the copy until
        // pastList on release.
        adapter.copyList();
        adapter.setHeight(item.getHeight());
        adapter.showDropItem(false);
        adapter.setInvisiblePosition(mDragPosition);
        adapter.notifyDataSetChanged();
        mDragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        DragListViewAdapter<?> adapter = getDragAdapter();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDragY = (int) ev.getY();
                // The target row is found at the press X, so only vertical movement picks it.
                int holdPosition = pointToPosition(mDownX, mDragY);
                // Header rows, gaps and the row already hidden are skipped.
                if (adapter != null && holdPosition >= getHeaderViewsCount() && holdPosition != mDragPosition) {
                    // Flag 1: rows below the hidden one slide up (dragging down); 0: rows above slide down.
                    adapter.setLastFlag(holdPosition > mDragPosition ? 1 : 0);
                    // Dragging row 2 down onto row 3 sets flag 1, swaps copy entries 2 and 3, and
                    // makes 3 the hidden position.
                    adapter.exchangeCopy(mDragPosition, holdPosition);
                    mDragPosition = holdPosition;
                    adapter.setInvisiblePosition(holdPosition);
                    adapter.notifyDataSetChanged();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel commits the copy just as release does.
                if (adapter != null) {
                    adapter.pastList();
                    adapter.setLastFlag(-1);
                    adapter.setInvisiblePosition(INVALID_POSITION);
                    adapter.showDropItem(true);
                    adapter.notifyDataSetChanged();
                }
                mDragging = false;
                mDragPosition = INVALID_POSITION;
                if (mDragBitmap != null) {
                    mDragBitmap.recycle();
                    mDragBitmap = null;
                }
                invalidate();
                return true;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragging && mDragBitmap != null) {
            // Drawn after the children so it floats above them, pinned at x 0 and following the
            // finger vertically.
            canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragOffsetY, mDragPaint);
        }
    }
}
