/*
 * An image view that lets the user pinch-zoom and drag its drawable through one shared Matrix,
 * applied with setImageMatrix after each change. Every measure pass reads the view and drawable
 * sizes, resets the scale limits and builds a new matrix that centers the image at scale 1. Each
 * touch event first goes through onTouch, which drags the image and reverses any step that would
 * push it too far past the edges, then to a ScaleGestureDetector whose onScale keeps the scale
 * between 0.5 and 8 and aligns or centers the image.
 */
package com.wellevio.mcgj.android.sdk.inventory.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomImageViewForCrop extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

    private ScaleGestureDetector scaleGestureDetector;

    /**
     * Returns the live matrix, not a copy; it is replaced by a new one on every measure pass.
     */
    public Matrix requestMatrix() {
        return matrix;
    }

    /**
     * A matrix set here is used by later gestures but is not applied with setImageMatrix, and the
     * next measure pass replaces it.
     */
    public void setRequestMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    private Matrix matrix;
    /**
     * False until the first ACTION_MOVE after a down or pointer change, so that move starts from
     * its own position and the image does not jump.
     */
    private boolean isFirstMoved = false;

    private int mDrawableWidth;
    private int mDrawableHeight;

    /**
     * mScale is the base scale, set to 1; the limits are 8 and 0.5 times it.
     */
    private float mScale;
    private float mMaxScale;
    private float mMinScale;
    private float mDoubleClickScale;

    /**
     * Sizes offered by the parent's measure specs, read in onMeasure.
     */
    private int mWidth;
    private int mHeight;

    //取得图片要显示的图片
    private Drawable mDrawable;

    public ZoomImageViewForCrop(Context context) {
        this(context, null);
    }

    public ZoomImageViewForCrop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageViewForCrop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setOnTouchListener(this);
        scaleGestureDetector = new ScaleGestureDetector(context, this);
        initListener();
    }

    //注册onGlobalLayout监听
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    //移除onGlobalLayou监听
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {

    }

    private void initListener() {
        //改变图片的显示模式，改用Matrix来控制图片的移动和缩放
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    private void initImageViewSize() {

        if (mDrawable == null) {
            return;
        }

        mScale = 1;
        mMaxScale = mScale * 8;
        mMinScale = mScale * 0.5f;
    }

    //将图片移到坐标中央位置
    private void moveToCenter() {
        // Integer division: a 1080x1920 view and a 500x300 drawable give dx = 540 - 250 = 290 and
        // dy = 960 - 150 = 810, so the drawable's center sits at the view's center and scaling
        // about that center keeps it there.
        float dx = mWidth / 2 - mDrawableWidth / 2;
        float dy = mHeight / 2 - mDrawableHeight / 2;

        matrix = new Matrix();
        matrix.postTranslate(dx, dy);
        matrix.postScale(mScale, mScale, mWidth / 2, mHeight / 2);
        setImageMatrix(matrix);
    }

    /**
     * Index 0 of the matrix values is the x scale; when it is 0, as under a quarter-turn rotation,
     * index 1 holds the scale instead.
     */
    private float getmScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        float tand = Math.abs(values[0]);
        if (tand == 0) {
            return Math.abs(values[1]);
        }
        return tand;
    }


    /**
     * Maps the drawable's bounds through the matrix to get where the image lies in view
     * coordinates; null when there is no drawable.
     */
    private RectF getRectf(Matrix matrix) {
        RectF rectF = new RectF();

        if (mDrawable == null) {
            return null;
        }
        rectF.set(0, 0, mDrawableWidth, mDrawableHeight);
        matrix.mapRect(rectF);
        return rectF;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        if (mDrawable == null) {
            return true;
        }

        // With a current scale of 6 and a gesture factor of 1.5, the target 9 passes the limit, so
        // the factor becomes 8 / 6 and the image lands exactly at 8; shrinking is clamped at 0.5
        // the same way.
        float scaleFactor = detector.getScaleFactor();
        float scale = getmScale();
        float targetScale = scale * scaleFactor;
        //缩放不能超过规定倍数

        if (targetScale >= mMaxScale && scaleFactor > 1.0f) {
            scaleFactor = mMaxScale / scale;
        }

        if (targetScale <= mMinScale && scaleFactor < 1.0f) {
            scaleFactor = mMinScale / scale;
        }
        matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        RectF rectF = getRectf(matrix);

        // After scaling about the focus point, an image at least as large as the view on an axis
        // is shifted so no gap shows at its edges.
        float deltaY = 0;
        float deltaX = 0;
        if (rectF.height() >= mHeight) {
            if (rectF.top > 0)
                deltaY = -rectF.top;
            if (rectF.bottom < mHeight)
                deltaY = mHeight - rectF.bottom;
        }

        if (rectF.width() >= mWidth) {
            if (rectF.left > 0)
                deltaX = -rectF.left;

            if (rectF.right < mWidth)
                deltaX = mWidth - rectF.right;
        }

        // A smaller image is centered instead: for a 1000-wide view and an image from 100 to 500,
        // 500 - 500 + 200 = 200 moves it to 300..700.
        if (rectF.width() < mWidth)
            deltaX += mWidth / 2 - rectF.right + rectF.width() / 2;
        if (rectF.height() < mHeight)
            deltaY += mHeight / 2 - rectF.bottom + rectF.height() / 2;

        matrix.postTranslate(deltaX, deltaY);

        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

        if (mDrawable == null) {
            return;
        }

        float scale = getmScale();

        // Only undersize images are restored: a scale of 0.6 is multiplied by 1 / 0.6 about the
        // view center, returning it to 1.
        if (scale < mScale) {
            matrix.postScale(mScale / scale, mScale / scale, mWidth / 2, mHeight / 2);
            setImageMatrix(matrix);
        }
    }

    private float downX;
    private float downY;

    private float nowMovingX;
    private float nowMovingY;
    private float lastMovedX;
    private float lastMovedY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Masking drops the pointer index so multi-touch actions match these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isFirstMoved = false;
                downX = event.getX();
                downY = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                nowMovingX = event.getX();
                nowMovingY = event.getY();
                if (!isFirstMoved) {
                    isFirstMoved = true;
                    lastMovedX = nowMovingX;
                    lastMovedY = nowMovingY;
                }

                RectF rectf = getRectf(matrix);

                if (rectf != null) {

                    float moveX = nowMovingX - lastMovedX;
                    float moveY = nowMovingY - lastMovedY;
                    if (rectf.height() > mHeight) {
                        canSmoothY();
                    }
                    if (rectf.width() > mWidth) {
                        canSmoothX();
                    }

                    // The move is applied first and checked afterwards; remedyXAndY reverses it on
                    // any axis that went past the limit.
                    matrix.postTranslate(moveX, moveY);
                    remedyXAndY(moveX,moveY);
                    lastMovedX = nowMovingX;
                    lastMovedY = nowMovingY;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isFirstMoved = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isFirstMoved = false;
                break;

        }

        // Every event, drags included, also goes to the scale detector, whose result is returned.
        return scaleGestureDetector.onTouchEvent(event);

    }

    private final int GAP = 20;

    /**
     * The left edge may go down to one scaled image width off the left side plus GAP, and the
     * right edge up to that far past the right: a 500-wide image at scale 2 in a 1000-wide view
     * allows left from -980 and right up to 1980.
     */
    private boolean canSmoothX() {
        RectF rectF = getRectf(matrix);
        if (rectF.left < 0 - mDrawableWidth * getmScale() + GAP || rectF.right > mDrawableWidth * getmScale() + getWidth() - GAP) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * The same rule vertically, except that reaching a bound exactly also counts as out of range.
     */
    private boolean canSmoothY() {
        RectF rectF = getRectf(matrix);
        if (rectF.top <= 0 - mDrawableHeight * getmScale() + GAP || rectF.bottom >= mDrawableHeight * getmScale() + getHeight() - GAP) {
            return false;
        } else {
            return true;
        }

    }

    // Undo the move on any axis that would push the image too far out of the view
    private void remedyXAndY(float moveX, float moveY) {
        if (!canSmoothX()) {
            matrix.postTranslate(-moveX, 0);
        }
        if (!canSmoothY()) {
            matrix.postTranslate(0, -moveY);
        }
        setImageMatrix(matrix);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These are the parent's offered sizes and may differ from the final measured size.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Because this runs on every measure, each layout pass discards any zoom or drag and
        // re-centers the image at scale 1.
        initData();
    }

    /**
     * With no drawable it returns early, leaving the earlier sizes and matrix in place.
     */
    public void initData() {
        mDrawable = getDrawable();
        if (mDrawable == null) {
            return;
        }

        mDrawableWidth = mDrawable.getIntrinsicWidth();
        mDrawableHeight = mDrawable.getIntrinsicHeight();

        initImageViewSize();
        moveToCenter();
    }

}
