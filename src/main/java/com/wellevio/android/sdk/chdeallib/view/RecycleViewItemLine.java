/*
 * Reserves dividerHeight pixels after each item, below it or to its right depending on
 * orientation, and fills that space with the divider color. The line is inset by margin at both
 * ends. It serves as the base of RecycleViewFirstItemLine, which reads the protected fields.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between list rows: orientation HORIZONTAL (0) draws a horizontal line of the given height
 * under each row; VERTICAL (1) draws a vertical line right of each item. margin insets the line at
 * both ends.
 */
public class RecycleViewItemLine extends RecyclerView.ItemDecoration {
    /**
     * Compared only with LinearLayoutManager.HORIZONTAL; any other value gives the vertical line
     * to the right of each item.
     */
    protected final int orientation;
    /**
     * Line thickness in pixels, used both for the reserved offset and for the drawn line.
     */
    protected final int dividerHeight;
    /**
     * Pixels cut from each end of the line, inside the parent's padding.
     */
    protected final int margin;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewItemLine(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation, dividerHeight, dividerColor, 0);
    }

    public RecycleViewItemLine(Context context, int orientation, int dividerHeight, int dividerColor, int margin) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        this.margin = margin;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Every row reserves the space, the last one included, so a line also follows the
            // final item.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // onDraw runs before the children draw, so the lines sit beneath the items. Only attached
        // children get a line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // The reserved offset lies outside the child's margin, so the line starts past the
                // bottom margin.
                int top = child.getBottom() + params.bottomMargin;
                // Example: width 360 with no padding and margin 16 gives a line from x=16 to
                // x=344.
                c.drawRect(parent.getPaddingLeft() + margin, top, parent.getWidth() - parent.getPaddingRight() - margin, top + dividerHeight, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop() + margin, left + dividerHeight, parent.getHeight() - parent.getPaddingBottom() - margin, paint);
            }
        }
    }
}
