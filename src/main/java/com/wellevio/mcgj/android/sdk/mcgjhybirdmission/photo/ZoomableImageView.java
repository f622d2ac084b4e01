/*
 * Fits its picture with FIT_CENTER and handles zoom and drag in onTouchEvent. On the first pinch
 * it copies the fitted matrix into mMatrix, switches to MATRIX, and then scales and translates
 * that matrix. mScale tracks the total zoom, kept between 1 and 4. Releasing at scale 1 goes back
 * to FIT_CENTER.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its picture and zooms it with two fingers (1x to 4x) and drags it when zoomed,
 * in its own onTouchEvent, so a listener set with setOnTouchListener that returns false keeps zooming.
 */
public class ZoomableImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Total zoom relative to the fitted picture, kept between 1 and MAX_SCALE.
     */
    private float mScale = 1f;
    private float mLastX, mLastY;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
                // The factor is recomputed from the clamped target: at 3.5 with a pinch factor of
                // 1.5, the target 5.25 is clamped to 4, so the matrix scales by 4 / 3.5 ≈ 1.14.
                factor = target / mScale;
                mScale = target;
                // Copying the current image matrix before switching makes zoom start from the
                // fitted picture instead of the unscaled one.
                if (getScaleType() != ScaleType.MATRIX) {
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public float getScale() {
        return mScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event first, so isInProgress below reflects this event.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a one-finger move at a zoom above 1, with no pinch in progress, drags the
                // picture.
                if (mScale > 1f && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                    // Stops the parent, such as a pager, from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Updated on every move, even when not dragging, so the next drag does not jump.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mScale <= 1f) {
                    // mMatrix keeps its old values, but the next pinch copies the fitted matrix
                    // again.
                    setScaleType(ScaleType.FIT_CENTER);
                }
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        // Always true, so the view receives the rest of every gesture; super still handles clicks.
        return true;
    }
}
