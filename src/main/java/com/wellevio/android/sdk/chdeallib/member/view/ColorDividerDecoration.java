/*
 * A RecyclerView item decoration that reserves a strip after each item and fills it with a solid
 * colour rather than a drawable. getItemOffsets sets the gap size, while onDraw picks a vertical
 * or horizontal pass, both of which walk the currently attached children. Vertical lists can inset
 * the line by left and right margins and backfill those insets with an item background colour.
 * They can also leave out the line after the last attached child. Horizontal lists always draw
 * full-height lines after every child and ignore the margins and the last-divider flag.
 */
package com.wellevio.android.sdk.chdeallib.member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用列表分割线，通过修改color修改，不使用drawable
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * These reuse LinearLayout's constants, so callers can pass the same values they give a
     * LinearLayoutManager.
     */
    public static final int HORIZONTAL_LIST = LinearLayout.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayout.VERTICAL;

    /**
     * This is the thickness in pixels, both for the reserved offset and for the painted strip. It
     * defaults to 1dp.
     */
    private int dividerHeight;
    /**
     * This holds a resolved ARGB value, not a resource id. The value 0 disables drawing in onDraw.
     */
    private int dividerColor;
    /**
     * Paints the inset areas on either side of a margined vertical divider so that they match the
     * rows and do not show the list background.
     */
    private int itemBackgroundColor;

    /**
     * One Paint is reused for every rectangle, so its colour must be set before each draw.
     */
    private Paint dividerPaint;

    private int mOrientation;

    private int leftMargin = 0;
    private int rightMargin = 0;
    private boolean lastDividerEnable = false;

    public ColorDividerDecoration(Context context, int orientation, @ColorRes int dividerColor) {
        this(context, orientation, dividerColor, 0, 0);
    }

    public ColorDividerDecoration(Context context, int orientation, @ColorRes int dividerColor, int leftMargin, int rightMargin) {
        dividerPaint = new Paint();
        // The constructor resolves a colour resource id, while setDividerColor expects an already
        // resolved colour int.
        this.dividerColor = ContextCompat.getColor(context, dividerColor);
        //默认item底色是白色，可以调用其他函数修改
        itemBackgroundColor = ContextCompat.getColor(context, android.R.color.white);
        // Casting to int truncates: at density 2.0 this gives 2px, and at density 1.5 it gives
        // 1px.
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, context.getResources().getDisplayMetrics());
        // Orientation is validated first, so an invalid value throws before the margins are
        // stored.
        setOrientation(orientation);
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * Takes an ARGB int, not a resource id. Passing 0 turns off drawing entirely.
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setItemBackgroundColor(int itemBackgroundColor) {
        this.itemBackgroundColor = itemBackgroundColor;
    }

    /**
     * The new height is used the next time offsets are computed and drawn.
     */
    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no layout manager, or with a fully transparent zero colour, nothing is drawn,
        // although getItemOffsets still reserves the space.
        if (parent.getLayoutManager() == null || dividerColor == 0) {
            return;
        }
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            // Vertical lists get the gap below each item and horizontal lists get it on the right.
            // This applies to every item, the last one included.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    private void setOrientation(int orientation) {
        // Only LinearLayout's values 0 (horizontal) and 1 (vertical) are accepted.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    public void setLastDividerEnable(boolean lastDividerEnable) {
        this.lastDividerEnable = lastDividerEnable;
    }

    public boolean isLastDividerEnable() {
        return lastDividerEnable;
    }

    /**
     * 绘制垂直方向的分割线
     *
     * @param canvas
     * @param parent
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Example: with width 1080, no padding and margins of 32, the line runs from x 32 to x
        // 1048.
        final int left = parent.getPaddingLeft() + leftMargin;
        final int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The index counts attached child views, not adapter positions, so the child skipped
            // here is the last one currently laid out.
            if (i == childCount - 1 && !lastDividerEnable) {
                continue;
            }
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the rounded translationY makes the divider follow a row while it animates.
            // For example, a bottom of 200 with a height of 3 gives a strip from y 200 to y 203.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(child.getTranslationY());
            final int bottom = top + dividerHeight;
            // The backfill is drawn only when a margin exists, and it is drawn before the line so
            // the line stays on top.
            if (leftMargin != 0 || rightMargin != 0) {
                //如果左右距离不是0，那么用整个view颜色画个底
                dividerPaint.setColor(itemBackgroundColor);
                canvas.drawRect(0, top, parent.getWidth(), bottom, dividerPaint);
            }
            dividerPaint.setColor(dividerColor);
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    /**
     * 绘制水平方向的分割线
     *
     * @param canvas
     * @param parent
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // The line spans the list's full inner height, and the margins are not applied in this
        // direction.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip starts at the child's right edge plus its margin and any horizontal
            // translation, so it moves with animated items.
            final int left = child.getRight() + params.rightMargin
                    + Math.round(child.getTranslationX());
            final int right = left + dividerHeight;
            dividerPaint.setColor(dividerColor);
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
