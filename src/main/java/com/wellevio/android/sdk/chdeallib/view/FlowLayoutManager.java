/*
 * Places every item in rows from left to right inside the padding and starts a new row when the
 * next item would pass the right edge. onLayoutChildren lays out all items and records totalHeight
 * and rows. scrollVerticallyBy clamps the scroll against totalHeight and only shifts the children
 * already placed. The scroll offset is subtracted at layout, so a relayout keeps the current
 * scroll position.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out left to right and wraps to a new row when one does not fit; scrolls
 * vertically. Exposes the number of rows, the content height and the current scroll offset.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Distance scrolled down from the top, kept between 0 and totalHeight minus the view height.
     */
    private int verticalScrollOffset = 0;
    /**
     * Content height including top and bottom padding, set by the last layout pass.
     */
    private int totalHeight = 0;
    private int rows = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every item is scrapped and added again, not just the visible ones, so a layout pass
        // costs time in proportion to the item count.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            totalHeight = 0;
            rows = 0;
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        rows = 1;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // Wraps only when the row already holds an item, so an item wider than the row sits
            // alone on its own row. Example: width 300, items 120, 120, 120. The third starts at
            // x=240 and 240+120 > 300, so it goes to a second row and rows becomes 2.
            if (x + w > getPaddingLeft() + width && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
                rows++;
            }
            // The scroll offset is subtracted here so a relayout keeps what is already scrolled.
            layoutDecorated(child, x, y - verticalScrollOffset, x + w, y + h - verticalScrollOffset);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // y is the top of the last row, so the last row's height and the bottom padding complete
        // the height.
        totalHeight = y + lineHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: totalHeight 1000 and height 400 give max 600. With the offset at 550, dy 100
        // moves only 50; with the offset at 0, dy -30 moves 0.
        int max = Math.max(0, totalHeight - getHeight());
        int travel = Math.max(-verticalScrollOffset, Math.min(dy, max - verticalScrollOffset));
        verticalScrollOffset += travel;
        // The children are only shifted, with no new layout, which works because every item was
        // already added in onLayoutChildren.
        offsetChildrenVertical(-travel);
        return travel;
    }

    public int getVerticalScrollOffset() {
        return verticalScrollOffset;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public int getRows() {
        return rows;
    }
}
