/*
 * Reserves a gap after each list item but the last and, when a color was given, fills that gap
 * with a rectangle. getItemOffsets and onDraw both use isLast, so the reserved space and the drawn
 * bar line up. mDividerSize sets both the gap and the bar, while mPaddingHorizontal only shortens
 * the bar.
 */
package com.wellevio.mcgj.android.sdk.uikit.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的分割线：给定粗细与颜色（颜色为 0 时只留空白），最后一项之后不画
 */
public class McgjCommonDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * 与 LinearLayout.VERTICAL 相同，分割线横在两项之间
     */
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private final int mDividerSize;
    private final Paint mPaint;
    private int mPaddingHorizontal;

    /**
     * Any orientation other than VERTICAL puts the gap to the right of the item. A color of 0
     * leaves mPaint null, and onDraw then returns at once, leaving an empty gap.
     */
    public McgjCommonDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        mOrientation = orientation;
        mDividerSize = dividerSize;
        if (dividerColor != 0) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(dividerColor);
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint = null;
        }
    }

    /**
     * 分割线两端（竖向列表为左右，横向列表为上下）各留的空白
     */
    public McgjCommonDividerDecoration setAddlPaddingHorizontal(int padding) {
        // Returns this so calls can be chained. It changes only the drawn bar and not the offsets,
        // so it shows on the next draw.
        mPaddingHorizontal = padding;
        return this;
    }

    /**
     * Also true when there is no adapter or the view has no adapter position. With an empty
     * adapter count-1 is -1, so every view counts as last.
     */
    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            // Example: three items with size 2. Positions 0 and 1 get a 2 px bottom offset;
            // position 2 gets none.
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // The bar starts below the child's bottom margin, inside the gap getItemOffsets
                // reserved. With parent width 1080, no padding and mPaddingHorizontal 30, it spans
                // x 30 to 1050.
                int top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(parent.getPaddingLeft() + mPaddingHorizontal, top,
                        parent.getWidth() - parent.getPaddingRight() - mPaddingHorizontal, top + mDividerSize, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                canvas.drawRect(left, parent.getPaddingTop() + mPaddingHorizontal,
                        left + mDividerSize, parent.getHeight() - parent.getPaddingBottom() - mPaddingHorizontal, mPaint);
            }
        }
    }
}
