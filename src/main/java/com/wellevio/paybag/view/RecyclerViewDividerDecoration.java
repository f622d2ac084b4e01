/*
 * getItemOffsets reserves one pixel after each child, and onDraw paints that pixel. The line
 * therefore fills the gap that the offset made. Any orientation value other than vertical is
 * treated as horizontal. The margins shorten the line across the list and are measured from the
 * parent's padding.
 */
package com.wellevio.paybag.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.paybag.R;

/**
 * A 1 px line between rows (orientation LinearLayoutManager.VERTICAL: under each row; HORIZONTAL:
 * right of each), inset by the two margins in px.
 */
public class RecyclerViewDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int marginStart;
    private final int marginEnd;
    /**
     * Coloured in the constructor from the pay_bag_line colour resource.
     */
    private final Paint paint = new Paint();

    public RecyclerViewDividerDecoration(Context context, int orientation) {
        this(context, orientation, 0, 0);
    }

    public RecyclerViewDividerDecoration(Context context, int orientation, int marginStart, int marginEnd) {
        this.orientation = orientation;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        paint.setColor(context.getResources().getColor(R.color.pay_bag_line));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists get 1 px below each row; horizontal ones get 1 px to the right.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children attached now are visited, so lines are drawn for the visible rows, the
        // last one included.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                float top = child.getBottom();
                // The line spans the parent's inner width less the margins. With width 1080, no
                // padding and margins 30 and 0, it runs from x 30 to 1080, from the child's bottom
                // to one pixel below it.
                c.drawRect(parent.getPaddingLeft() + marginStart, top,
                        parent.getWidth() - parent.getPaddingRight() - marginEnd, top + 1, paint);
            } else {
                // A vertical line at the child's right edge, inset from the top and bottom padding
                // by the margins.
                float left = child.getRight();
                c.drawRect(left, parent.getPaddingTop() + marginStart, left + 1,
                        parent.getHeight() - parent.getPaddingBottom() - marginEnd, paint);
            }
        }
    }
}
