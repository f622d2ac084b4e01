/*
 * Sets each grid cell's offsets from its column, derived from the adapter position and the
 * GridLayoutManager's span count, so all columns keep equal width while the gaps stay even.
 * includeEdge chooses between spacing on the outer edges as well or only between cells.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid: horizontal spacing between columns, vertical spacing between rows, and with
 * includeEdge the same gaps along the outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any layout manager other than GridLayoutManager is treated as a single column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // This treats each item as taking one span; items with wider spans would get the wrong
        // column.
        int column = position % spanCount;
        if (includeEdge) {
            // Example: spacing 30, 3 columns. Column 0 gets left 30 and right 10, column 1 gets 20
            // and 20, column 2 gets 10 and 30. Every side totals 40, and adjacent sides meet at
            // 10+20=30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // Example: spacing 30, 3 columns. Column 0 gets left 0 and right 20, column 1 gets 10
            // and 10, column 2 gets 20 and 0. The outer edges stay flush and the inner gaps are
            // 30.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
