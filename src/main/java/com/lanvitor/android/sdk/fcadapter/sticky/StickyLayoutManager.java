package com.lanvitor.android.sdk.fcadapter.sticky;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A vertical list whose rows carry a group id (the adapter position of their group's header).
 * While a group scrolls, its header row is kept at the top of the list until the next group's
 * header pushes it away.
 */
public class StickyLayoutManager extends LinearLayoutManager {

    public StickyLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, android.util.AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        recycleAddedHeader(recycler);
        super.onLayoutChildren(recycler, state);
        pinHeader(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        recycleAddedHeader(recycler);
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        pinHeader(recycler);
        return scrolled;
    }

    /**
     * Takes away a header that pinHeader laid out again after the list had recycled it (the last
     * child, placed before the first), so that the list lays out and scrolls its own rows alone.
     */
    private void recycleAddedHeader(RecyclerView.Recycler recycler) {
        if (getChildCount() > 1 && getPosition(getChildAt(getChildCount() - 1)) < getPosition(getChildAt(0))) {
            removeAndRecycleViewAt(getChildCount() - 1, recycler);
        }
    }

    /**
     * Moves the header of the first visible row's group to the top, and lets the next group's
     * header push it up. A header that the list has recycled is laid out again just above the list.
     */
    private void pinHeader(RecyclerView.Recycler recycler) {
        View first = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(0);
            child.setTranslationZ(0);
            if (first == null || child.getTop() < first.getTop()) {
                first = child;
            }
        }
        if (first == null) {
            return;
        }
        int groupId = ((LayoutParams) first.getLayoutParams()).getGroupId();
        View header = findViewByPosition(groupId);
        if (header == null) {
            header = recycler.getViewForPosition(groupId);
            addView(header);
            measureChildWithMargins(header, 0, 0);
            LayoutParams lp = (LayoutParams) header.getLayoutParams();
            layoutDecoratedWithMargins(header, getPaddingLeft(), -getDecoratedMeasuredHeight(header) - lp.topMargin - lp.bottomMargin,
                    getPaddingLeft() + getDecoratedMeasuredWidth(header) + lp.leftMargin + lp.rightMargin, 0);
        }
        if (header == first && header.getTop() >= 0) {
            return;
        }
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (position != groupId && position == ((LayoutParams) child.getLayoutParams()).getGroupId()
                    && child.getTop() > 0 && child.getTop() < header.getHeight()) {
                top = child.getTop() - header.getHeight();
            }
        }
        header.setTranslationY(top - header.getTop());
        header.setTranslationZ(1);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        private int mGroupId;
        private String mSlm = LinearStickyLayoutManager.ID;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, android.util.AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getGroupId() {
            return mGroupId;
        }

        public void setGroupId(int groupId) {
            mGroupId = groupId;
        }

        public String getSlm() {
            return mSlm;
        }

        public void setSlm(String slm) {
            mSlm = slm;
        }
    }
}
