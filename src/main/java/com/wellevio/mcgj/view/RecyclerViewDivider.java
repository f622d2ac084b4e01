package com.wellevio.mcgj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

/**
 * Item decoration that reserves space after each item and paints a divider there, either from a drawable or from a solid
 * colour Paint: the customer module's divider for the app's support-library lists.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * RecyclerView子条目适配器中数据列表最后几个数据是不需要分割线的，如果数据列表中最后几个数据不适用分割线
     * 时，需要设置下面的属性
     */
    private int mExclusiveNum = 1;

    private Paint dividerBackgroundPaint = new Paint();

    /**
     * 由于分 割线并未覆盖RecyclerView上的"条目之间的空白",如果想要分割线向左、右偏移的同时，还想覆盖上间隔，就需要
     * 设定下面的值
     */
    private int mAddlPaddingLeft = 0;
    private int mAddlPaddingRight = 0;
    private int mAddlPaddingTop = 0;
    private int mAddlPaddingBottom = 0;

    public RecyclerViewDivider setAddlPaddingLeft(int mAddlPaddingLeft) {
        this.mAddlPaddingLeft = mAddlPaddingLeft;
        return this;
    }

    public RecyclerViewDivider setAddlPaddingRight(int mAddlPaddingRight) {
        this.mAddlPaddingRight = mAddlPaddingRight;
        return this;
    }

    public RecyclerViewDivider setAddlPaddingTop(int mAddlPaddingTop) {
        this.mAddlPaddingTop = mAddlPaddingTop;
        return this;
    }

    public RecyclerViewDivider setAddlPaddingBottom(int mAddlPaddingBottom) {
        this.mAddlPaddingBottom = mAddlPaddingBottom;
        return this;
    }

    public RecyclerViewDivider setAddlPaddingHorizontal(int mAddlPadding) {
        this.mAddlPaddingLeft = mAddlPadding;
        this.mAddlPaddingRight = mAddlPadding;
        return this;
    }

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;

    public RecyclerViewDivider setExclusiveNum(int exclusiveNum) {
        this.mExclusiveNum = exclusiveNum;
        return this;
    }

    public RecyclerViewDivider setDividerBackgroundColor(int color) {
        dividerBackgroundPaint.setColor(color);
        return this;
    }

    private Paint mPaint;
    /**
     * Default thickness for the theme-divider constructor. The other constructors replace it.
     */
    private int mDividerHeight = 2;
    private int mOrientation;

    public RecyclerViewDivider(Context context, int orientation) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;

        // Falls back to the theme's android:listDivider drawable; the constructors below may
        // override it.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();

        dividerBackgroundPaint.setColor(0xffffffff);
    }

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // Thickness comes from the drawable's own intrinsic height.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        // mDivider still holds the theme divider here. Vertical lists then draw only the Paint,
        // while horizontal lists draw both.
        mDividerHeight = dividerHeight;
        mPaint = new Paint();
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == RecyclerView.VERTICAL) {
            // Space is added below each item in vertical lists and to the right in horizontal
            // lists, matching where onDraw paints.
            int finalCount = state.getItemCount() - mExclusiveNum;
            if (parent.getChildAdapterPosition(view) < finalCount) {
                outRect.set(0, 0, 0, mDividerHeight);
            }
        } else if (mOrientation == RecyclerView.HORIZONTAL) {
            int finalCount = state.getItemCount() - mExclusiveNum;
            if (parent.getChildAdapterPosition(view) < finalCount) {
                outRect.set(0, 0, mDividerHeight, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent, state);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Spans the parent's height minus its padding, shortened by the additional top and bottom
        // insets.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        final int finalCount = state.getItemCount() - mExclusiveNum;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            if (parent.getChildAdapterPosition(child) < finalCount) {

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int left = child.getRight() + params.rightMargin;
                final int right = left + mDividerHeight;

                if (mDivider != null) {
                    mDivider.setBounds(left, top + mAddlPaddingTop, right, bottom - mAddlPaddingBottom);
                    mDivider.draw(canvas);
                }
                if (mPaint != null) {
                    canvas.drawRect(left, top + mAddlPaddingTop, right, bottom - mAddlPaddingBottom, mPaint);
                }
            }
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        final int finalCount = state.getItemCount() - mExclusiveNum;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            if (parent.getChildAdapterPosition(child) < finalCount) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Starts below the child's bottom margin, so the margin is not painted over.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDividerHeight;

                if (mPaint == null) {
    
                    // 在画线的左右两侧，绘制和整个Item背景同样的 Paint
                    canvas.drawRect(parent.getPaddingLeft(), top, parent
                            .getMeasuredWidth()
                            - parent.getPaddingRight(), bottom, dividerBackgroundPaint);

                    mDivider.setBounds(left + mAddlPaddingLeft, top, right - mAddlPaddingRight, bottom);
                    mDivider.draw(canvas);
                } else {

                    // 在画线的左右两侧，绘制和整个Item背景同样的 Paint
                    canvas.drawRect(parent.getPaddingLeft(), top, parent
                            .getMeasuredWidth()
                            - parent.getPaddingRight(), bottom, dividerBackgroundPaint);

                    canvas.drawRect(left + mAddlPaddingLeft, top, right - mAddlPaddingRight, bottom, mPaint);
                }
            }
        }
    }
}
