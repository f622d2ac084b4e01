/*
 * Draws a filled circle in one fixed semi-transparent colour, always 48 dp square whatever the
 * parent offers.
 */
package com.lanvitor.android.sdk.heatmap.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/**
 * The round button the heat map's float window shrinks to.
 */
public class CircleButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;

    public CircleButton(Context context) {
        super(context);
        // 48 dp in pixels at the screen's density, for example 144 px at density 3.0.
        mSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mPaint.setColor(Color.parseColor("#CCFF5722"));
        setContentDescription("HeatMap");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the button keeps mSize on both sides even in a smaller
        // parent.
        setMeasuredDimension(mSize, mSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets the radius, so the circle still fits if the view is laid out
        // non-square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
