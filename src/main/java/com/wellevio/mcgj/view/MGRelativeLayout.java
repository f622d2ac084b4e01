/*
 * A RelativeLayout that draws itself and its children through an offscreen layer, composited with
 * a paint whose color filter can turn everything grayscale or back to normal colors.
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MGRelativeLayout extends RelativeLayout {

    private Paint mPaint = new Paint();

    public MGRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MGRelativeLayout(Context context) {
        super(context);
    }

    public MGRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlackAndWhite() {
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps each color to gray.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        mPaint.setColorFilter(f);
        // Needed so the new filter takes effect on the next frame.
        invalidate();
    }

    public void setReset() {
        ColorMatrix cm = new ColorMatrix();
        // Saturation 1 is the identity matrix, so colors come out unchanged.
        cm.setSaturation(1);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        mPaint.setColorFilter(f);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Null bounds make the layer cover the whole canvas; restore() composites it back through
        // mPaint's filter.
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Child drawing gets its own layer with the same paint, nested inside the one opened in
        // draw.
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

}
