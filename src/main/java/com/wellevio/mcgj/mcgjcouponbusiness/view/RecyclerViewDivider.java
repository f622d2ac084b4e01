/*
 * An ItemDecoration for lists using LinearLayoutManager that reserves space after each item and
 * paints a divider in it, except on the last mExclusiveNum adapter positions. getItemOffsets adds
 * mDividerHeight below an item (vertical) or to its right (horizontal). onDraw then paints into
 * that gap using the same position cutoff. Three constructors choose what is painted: the theme's
 * listDivider drawable, a given drawable resource whose intrinsic height sets the thickness, or a
 * solid colour Paint with an explicit thickness. Setters return this for chaining, and their
 * values are read again on every layout and draw pass.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item分割线，支持背景色
 */

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    /**
     * This is a one-entry attribute array, so index 0 in the constructor refers to listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;
    private Paint dividerBackgroundPaint = new Paint();
    private int mOrientation;
    private Paint mPaint;
    /**
     * The default thickness in pixels, used by the theme-drawable constructor. It does not depend
     * on the drawable's own size.
     */
    private int mDividerHeight = 2;
    /**
     * These extra insets apply to the divider line only. In vertical mode, left and right shorten
     * the line while the background still spans the full row; top and bottom apply in horizontal
     * mode.
     */
    private int mAddlPaddingLeft = 0;
    private int mAddlPaddingRight = 0;
    private int mAddlPaddingTop = 0;
    private int mAddlPaddingBottom = 0;
    /**
     * The number of trailing items drawn without a divider. The default of 1 leaves only the last
     * item bare, and 0 gives every item a divider.
     */
    private int mExclusiveNum = 1;

    public RecyclerViewDivider setAddlPaddingLeft(int padding) {
        this.mAddlPaddingLeft = padding;
        return this;
    }

    public RecyclerViewDivider setAddlPaddingRight(int padding) {
        this.mAddlPaddingRight = padding;
        return this;
    }

    public RecyclerViewDivider setAddlPaddingTop(int padding) {
        this.mAddlPaddingTop = padding;
        return this;
    }

    public RecyclerViewDivider setAddlPaddingBottom(int padding) {
        this.mAddlPaddingBottom = padding;
        return this;
    }

    public RecyclerViewDivider setAddlPaddingHorizontal(int padding) {
        this.mAddlPaddingLeft = padding;
        this.mAddlPaddingRight = padding;
        return this;
    }

    public RecyclerViewDivider setExclusiveNum(int mExclusiveNum) {
        this.mExclusiveNum = mExclusiveNum;
        return this;
    }

    public RecyclerViewDivider(Context context, int orientation) {
        // Only the two LinearLayoutManager orientation constants are accepted.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;

        // The theme lookup always runs, even when a later constructor replaces mDivider.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();

        // An opaque white default for the background painted under vertical dividers.
        dividerBackgroundPaint.setColor(0xffffffff);
    }

    //设置分割线背景色
    public RecyclerViewDivider setDividerBackgroundColor(int color) {
        dividerBackgroundPaint.setColor(color);
        return this;
    }

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // The divider thickness follows the drawable's intrinsic height, which also serves as the
        // divider width in horizontal mode.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * 自定义分割线
     *
     * @param context     上下文
     * @param orientation 列表方向
     * @param dividerHeight   分割线高度
     * @param dividerColor    分割线颜色
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        mDividerHeight = dividerHeight;
        // mPaint is set only by this constructor, and the draw methods check it to choose a colour
        // fill. mDivider still holds the theme drawable, so horizontal mode paints both.
        mPaint = new Paint();
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Example: with 10 items and mExclusiveNum 1, positions 0 to 8 get a bottom gap and
            // position 9 keeps the zeroed rect. A view with no adapter position reports -1, which
            // is below the cutoff.
            int itemPosition = state.getItemCount() - mExclusiveNum; //这里选择哪些不需要分割线
            if (parent.getChildAdapterPosition(view) < itemPosition) {
                outRect.set(0, 0, 0, mDividerHeight);
            }
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            int itemPosition = state.getItemCount() - mExclusiveNum; //这里选择哪些不需要分割线
            if (parent.getChildAdapterPosition(view) < itemPosition) {
                outRect.set(0, 0, mDividerHeight, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // ItemDecoration.onDraw runs before the item views are drawn, so dividers sit beneath the
        // children.
        super.onDraw(c, parent, state);
        // Any orientation other than vertical is drawn horizontally; the constructor allows only
        // these two values.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent, state);
        }
    }

    //水平绘制
    private void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the parent's height minus its padding and the extra top and bottom
        // insets.
        final int top = parent.getPaddingTop() + mAddlPaddingTop;
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom() - mAddlPaddingBottom;
        final int childSize = parent.getChildCount();
        int position = state.getItemCount() - mExclusiveNum;//最后mExclusiveNum项不绘制分割线
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            // Uses the same cutoff as getItemOffsets, so painting matches the reserved gaps.
            if (parent.getChildAdapterPosition(child) >= position)
                continue;//达到position后就不进行绘制了
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child right edge of 300, a right margin of 10 and a thickness of 2 give a
            // divider from x=310 to x=312.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDividerHeight;
            // When both a drawable and mPaint exist, the colour rectangle is drawn over the
            // drawable.
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    //垂直绘制
    private void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line is inset by the parent's padding plus the extra left and right insets.
        final int left = parent.getPaddingLeft() + mAddlPaddingLeft;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight() - mAddlPaddingRight;
        final int childSize = parent.getChildCount();
        int position = state.getItemCount() - mExclusiveNum;//最后mExclusiveNum项不绘制分割线

        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < position) {
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts just below the child's bottom margin and is mDividerHeight
                // tall.
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + mDividerHeight;
                // The background covers the full padded row and the line is inset on top of it, so
                // the inset shows the background colour. Example: with width 1080, no padding and
                // mAddlPaddingLeft 30, the background spans 0–1080 and the line spans 30–1080.
                if (mPaint == null) {
                    //先绘制整行的分割线背景色
                    c.drawRect(parent.getPaddingLeft(), top, parent.getMeasuredWidth()
                                    - parent.getPaddingRight(), bottom,
                            dividerBackgroundPaint);
                    //在背景色上绘制分割线
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                } else {
                    c.drawRect(parent.getPaddingLeft(), top, parent.getMeasuredWidth()
                                    - parent.getPaddingRight(), bottom,
                            dividerBackgroundPaint);
                    // In the colour mode the line is a solid rectangle in mPaint's colour, drawn
                    // over the background with the same insets.
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }
    }
}
