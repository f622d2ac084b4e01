/*
 * Splits column and row spacing among grid items using the adapter position alone. It therefore
 * assumes each item fills one span and rows fill left to right. mSpanCount must be positive; zero
 * throws ArithmeticException at the modulo.
 */
package com.wellevio.mcgj.android.sdk.uikit.line;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：列间距与行间距，includeEdge 为 true 时四周也留同样的间距
 */
public class McgjGridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mColumnSpacing;
    private final int mRowSpacing;
    private final boolean mIncludeEdge;

    public McgjGridSpaceItemDecoration(int spanCount, int columnSpacing, int rowSpacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mColumnSpacing = columnSpacing;
        mRowSpacing = rowSpacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position leave outRect unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // Example with 3 spans and spacing 30: the columns get left/right 30/10, 20/20 and
            // 10/30. Every item gives up 40 px, so columns keep equal width; multiplying before
            // dividing keeps rounding small.
            outRect.left = mColumnSpacing - column * mColumnSpacing / mSpanCount;
            outRect.right = (column + 1) * mColumnSpacing / mSpanCount;
            if (position < mSpanCount) {
                outRect.top = mRowSpacing;
            }
            outRect.bottom = mRowSpacing;
        } else {
            // Example with 3 spans and spacing 30: left/right become 0/20, 10/10 and 20/0. That is
            // 20 px per item, with no spacing at the outer edges.
            outRect.left = column * mColumnSpacing / mSpanCount;
            outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = mRowSpacing;
            }
        }
    }
}
