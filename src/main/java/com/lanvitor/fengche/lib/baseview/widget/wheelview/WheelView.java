/*
 * Shows a fixed number of slots, each a frame holding the adapter's view of one item, with the
 * current item in the middle slot. rebuild refills the slots whenever the adapter, the slot count
 * or the current item changes, and reuses slot frames and item views. A drag turns its vertical
 * offset into whole item steps and passes them to setCurrentItem, which notifies the changing
 * listeners. A tap without a drag jumps to the tapped slot.
 */
package com.lanvitor.fengche.lib.baseview.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: it shows the visible items around the current one, the current in the
 * middle. Dragging moves the current item one step for each item height dragged; the changing
 * listeners hear each step, the scrolling listeners the drag.
 */
public class WheelView extends LinearLayout {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Each slot's height before density scaling: at density 3.0 a slot is 120 px.
     */
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private AbstractWheelTextAdapter mAdapter;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private int mCurrentItem = 0;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    /**
     * Item views made so far, handed back to the adapter as the cached view for reuse.
     */
    private final List<View> mItemViews = new ArrayList<>();

    /**
     * Drag state: the touch-down height, the steps already applied in this drag, and whether the
     * move has passed the touch slop.
     */
    private float mDownY;
    private int mStepsInDrag;
    private boolean mScrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        rebuild();
    }

    public int getVisibleItems() {
        return mVisibleItems;
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        // Keeps the current item in range of the new adapter: with 3 items, a current item of 7
        // becomes 2, and with no items it becomes 0.
        if (mAdapter != null && mCurrentItem >= mAdapter.getItemsCount()) {
            mCurrentItem = Math.max(0, mAdapter.getItemsCount() - 1);
        }
        // Views of the old adapter are dropped so that the new adapter inflates its own.
        mItemViews.clear();
        removeAllViews();
        rebuild();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves to the item (kept within the adapter's range) and tells the changing listeners when it
     * changed.
     */
    public void setCurrentItem(int index) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        // With 12 items, 15 becomes 11 and -2 becomes 0.
        index = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, index));
        int old = mCurrentItem;
        mCurrentItem = index;
        // The adapter is told first, so the refilled slots draw the new current item in the large
        // size.
        mAdapter.setCurrentIndex(index);
        rebuild();
        if (old != index) {
            // A copy is iterated so that a listener may add or remove listeners while it is being
            // told.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.remove(listener);
    }

    private int itemHeight() {
        return (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    /** Fills the slots with the items around the current one; slots past either end stay empty. */
    private void rebuild() {
        if (mAdapter == null) {
            return;
        }
        // With 5 slots and current item 0, slots 0 to 4 ask for items -2 to 2; the adapter returns
        // null for -2 and -1, so those slots stay empty.
        int half = mVisibleItems / 2;
        for (int slot = 0; slot < mVisibleItems; slot++) {
            FrameLayout holder;
            if (slot < getChildCount()) {
                holder = (FrameLayout) getChildAt(slot);
            } else {
                holder = new FrameLayout(getContext());
                addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight()));
            }
            int index = mCurrentItem - half + slot;
            View cached = slot < mItemViews.size() ? mItemViews.get(slot) : null;
            View item = mAdapter.getItem(index, cached, holder);
            if (item == null) {
                holder.removeAllViews();
                continue;
            }
            if (slot >= mItemViews.size()) {
                mItemViews.add(item);
            }
            // A view can have only one parent, so it is detached from any other frame before it
            // moves here.
            if (item.getParent() != holder) {
                holder.removeAllViews();
                if (item.getParent() != null) {
                    ((FrameLayout) item.getParent()).removeView(item);
                }
                holder.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        // Drops extra frames when the visible count has shrunk.
        while (getChildCount() > mVisibleItems) {
            removeViewAt(getChildCount() - 1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from the item views, so they never get clicks; the wheel handles
        // all touches itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mStepsInDrag = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                // Moves within the touch slop do not start a drag, so a tap stays a tap.
                if (!mScrolling && Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                }
                if (!mScrolling) {
                    mScrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                // dragging down brings the items above into the middle
                int steps = (int) (-dy / itemHeight());
                // Steps truncate toward zero: with 120 px items, a dy of -250 gives 2 steps. Only
                // the change since the last move is applied, so going from 2 to 3 steps moves one
                // item; the clamping in setCurrentItem may move less.
                if (steps != mStepsInDrag) {
                    setCurrentItem(mCurrentItem + steps - mStepsInDrag);
                    mStepsInDrag = steps;
                }
                for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                    listener.onScrollingDoing(this, mStepsInDrag, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mScrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP && getHeight() > 0) {
                    // a tap on an item above or below the middle moves to it
                    int slot = (int) (event.getY() / (getHeight() / (float) mVisibleItems));
                    // With a height of 600 px and 5 slots, each slot is 120 px; a tap at y 500
                    // falls in slot 4, two below the middle, so the current item moves by 2.
                    setCurrentItem(mCurrentItem + slot - mVisibleItems / 2);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
