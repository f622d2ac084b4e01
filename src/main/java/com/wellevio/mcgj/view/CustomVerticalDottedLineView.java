/*
 * Draws one dashed vertical line through the horizontal centre of the view, from the top edge to
 * the bottom. Stroke width, colour, dash length and gap come from the custom_dottedline styleable,
 * with defaults of 2, #EEEEEE, 10 and 10.
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.wellevio.mcgj.R;

/**
 * 垂直虚线
 */

public class CustomVerticalDottedLineView extends View {

    private Paint mPaint;
    private Path mPath;

    public CustomVerticalDottedLineView(Context context) {
        this(context, null);
    }

    public CustomVerticalDottedLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVerticalDottedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by raw index: 0 is width, 1 colour, 2 dash length and 3 gap. Any
        // change to that styleable's attribute order changes which value each read gets.
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.custom_dottedline);
        float dottedlineWidth = attrsArray.getDimension(0, 2.0f);
        float dottedlineDashWidth = attrsArray.getDimension(2, 10f);
        float dottedlineDashGap = attrsArray.getDimension(3, 10f);
        int dottedlineColor = attrsArray.getColor(1, Color.parseColor("#EEEEEE"));
        attrsArray.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dottedlineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dottedlineWidth);//线宽
        DashPathEffect effects = new DashPathEffect(new float[]{dottedlineDashWidth, dottedlineDashGap}, 0);//虚实程度
        mPaint.setPathEffect(effects);
        // The view draws on a software layer using this paint, so the software renderer applies
        // the dash effect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division picks a whole pixel, so a width of 5 gives x = 2. The path is reset on
        // each draw so that lines from earlier frames do not accumulate.
        int centerX = getWidth() / 2;
        mPath.reset();
        mPath.moveTo(centerX, 0f);
        mPath.lineTo(centerX, getHeight());
        canvas.drawPath(mPath, mPaint);
    }
}
