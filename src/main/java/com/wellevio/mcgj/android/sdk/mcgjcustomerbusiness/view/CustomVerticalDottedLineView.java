/*
 * Draws one dashed vertical line down the middle of the view, from top to bottom. The XML
 * attributes set its thickness, dash length, gap and colour, and the defaults are 2, 10, 10 and
 * #EEEEEE. Both shorter constructors lead into the three-argument one, which builds the paint a
 * single time. onDraw only rebuilds the path for the current size.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

public class CustomVerticalDottedLineView extends View {

    private Paint mPaint;
    private Path mPath;

    public CustomVerticalDottedLineView(Context context) {
        this(context, null);
    }

    public CustomVerticalDottedLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVerticalDottedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // When attrs is null, as from the one-argument constructor, every getter below returns its
        // default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.custom_dottedline);
        float lineWidth = ta.getDimension(
                R.styleable.custom_dottedline_dottedline_width, 2f);
        float dashWidth = ta.getDimension(
                R.styleable.custom_dottedline_dottedline_dashWidth, 10f);
        float dashGap = ta.getDimension(
                R.styleable.custom_dottedline_dottedline_dashGap, 10f);
        
        int lineColor = ta.getColor(R.styleable.custom_dottedline_dottedline_color, Color.parseColor("#EEEEEE"));

        // All attributes must be read before the TypedArray is recycled.
        ta.recycle();

        // 虚线的画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        // 关键代码：第一个参数表示实线的长度，第二个参数表示空白部分的长度
        PathEffect effect = new DashPathEffect(new float[] { dashWidth, dashGap }, 0);
        mPaint.setPathEffect(effect);
        // The view is drawn through a software layer using this paint, so the dash effect applies
        // to what is drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);

        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 通过path绘制直线
        int locationX =  getWidth()/2;
        // Without the reset each redraw would add another segment to the path.
        mPath.reset();
        mPath.moveTo(locationX, 0);
        mPath.lineTo(locationX, getHeight());
        canvas.drawPath(mPath, mPaint);
    }
}
