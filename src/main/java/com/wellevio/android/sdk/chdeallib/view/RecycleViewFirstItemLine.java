/*
 * Adds to the parent's decoration, in HORIZONTAL mode only, a top offset on the item at adapter
 * position 0 and a line drawn in that space. In any other orientation it behaves exactly like the
 * parent.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Like RecycleViewItemLine, with one more line above the first row.
 */
public class RecycleViewFirstItemLine extends RecycleViewItemLine {

    public RecycleViewFirstItemLine(Context context, int orientation, int dividerHeight, int dividerColor, int margin) {
        super(context, orientation, dividerHeight, dividerColor, margin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The other items keep the parent's offsets; only position 0 also reserves space above
        // itself.
        if (orientation == LinearLayoutManager.HORIZONTAL && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = dividerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation != LinearLayoutManager.HORIZONTAL) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only attached children are checked, so once the first item scrolls out of view the
            // top line is not drawn.
            if (parent.getChildAdapterPosition(child) == 0) {
                // The line fills the space reserved above the first item, from its top minus
                // dividerHeight up to its top, inset by margin on both ends.
                int bottom = child.getTop();
                c.drawRect(parent.getPaddingLeft() + margin, bottom - dividerHeight, parent.getWidth() - parent.getPaddingRight() - margin, bottom, paint);
            }
        }
    }
}
