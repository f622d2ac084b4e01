/*
 * Reserves mSize px below each item in getItemOffsets and fills that gap with a rectangle in the
 * paint's colour in onDraw, narrowed by the list's padding and by left and right margins. All
 * values are set through the Builder and copied into the decoration when it is built.
 */
package com.lanvitor.android.sdk.library.poster.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider line of a colour and height (px) under each row of a vertical list, inset by a left
 * and right margin.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;
    private final int mLeftMargin;
    private final int mRightMargin;

    private HorizontalDividerItemDecoration(Builder builder) {
        mPaint.setColor(builder.mColor);
        mSize = builder.mSize;
        mLeftMargin = builder.mLeftMargin;
        mRightMargin = builder.mRightMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only bottom space is reserved, and onDraw paints exactly this strip.
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mLeftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - mRightMargin;
        // Only attached children are visited, so dividers are drawn for the rows currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding translationY keeps the line under its row while the row is animated.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mColor;
        /**
         * Height defaults to 1 px; mColor stays 0, a fully transparent colour, until color or
         * colorResId is called.
         */
        private int mSize = 1;
        private int mLeftMargin;
        private int mRightMargin;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Resource ids are resolved as soon as these methods are called, so the builder's context
         * must be usable at that moment.
         */
        public Builder colorResId(int colorResId) {
            mColor = android.support.v4.content.ContextCompat.getColor(mContext, colorResId);
            return this;
        }

        public Builder sizeResId(int sizeResId) {
            mSize = mContext.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public Builder margin(int leftMargin, int rightMargin) {
            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
            return this;
        }

        public Builder size(int size) {
            mSize = size;
            return this;
        }

        /**
         * The decoration copies the builder's values, so later builder calls do not change a
         * decoration that was already built.
         */
        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
