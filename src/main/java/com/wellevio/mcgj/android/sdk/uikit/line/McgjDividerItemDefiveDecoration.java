/*
 * Reserves a gap after each item but the last and draws the drawable stretched across that gap.
 * The gap is the drawable's intrinsic height for VERTICAL and its intrinsic width otherwise. Until
 * setDrawable is called, there are no offsets and nothing is drawn.
 */
package com.wellevio.mcgj.android.sdk.uikit.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 用给定 Drawable 画的分割线，最后一项之后不画
 */
public class McgjDividerItemDefiveDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private Drawable mDivider;

    /**
     * Any orientation value other than VERTICAL is handled as horizontal.
     */
    public McgjDividerItemDefiveDecoration(Context context, int orientation) {
        mOrientation = orientation;
    }

    /**
     * Offsets are taken during layout, so set the drawable before the list lays out, or cause a
     * new layout afterwards for the gaps to appear.
     */
    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    /**
     * Same rule as in McgjCommonDividerDecoration: no adapter, no position or an empty adapter all
     * count as last.
     */
    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // Bounds span the parent's width minus its left and right padding. They run from
                // the child's bottom margin down by the intrinsic height, matching the offset.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            // One drawable instance is reused: its bounds are reset for each child right before
            // that child's divider is drawn.
            mDivider.draw(canvas);
        }
    }
}
