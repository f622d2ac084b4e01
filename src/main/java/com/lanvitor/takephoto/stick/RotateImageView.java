package com.lanvitor.takephoto.stick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a picture turned by an angle, scaled to fit the view. {@link #getImageNewRect()} gives the
 * turned picture's bounds at its own pixel size, which is the size of the saved result.
 */
public class RotateImageView extends View {

    private Bitmap mBitmap;
    private float mRotateAngle;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public RotateImageView(Context context) {
        this(context, null);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBit(Bitmap bitmap) {
        mBitmap = bitmap;
        mRotateAngle = 0;
        invalidate();
    }

    /** Turns the picture to the angle (degrees, clockwise). */
    public void rotateImage(int angle) {
        mRotateAngle = angle;
        invalidate();
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    /** The turned picture's bounds, from (0, 0), in the picture's pixels. */
    public RectF getImageNewRect() {
        if (mBitmap == null) {
            return new RectF();
        }
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setRotate(mRotateAngle, rect.centerX(), rect.centerY());
        matrix.mapRect(rect);
        rect.offsetTo(0, 0);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF bounds = getImageNewRect();
        float scale = Math.min(getWidth() / bounds.width(), getHeight() / bounds.height());
        mMatrix.reset();
        mMatrix.postTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
        mMatrix.postRotate(mRotateAngle);
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
    }
}
