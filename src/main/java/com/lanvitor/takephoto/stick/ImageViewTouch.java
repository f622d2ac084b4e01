/*
 * Turns touches into changes of the base class's user matrix. A ScaleGestureDetector zooms about
 * the fingers' focus point, with the result kept between 1 and MAX_SCALE. A single finger pans
 * only while the picture is zoomed in. The last finger position is kept across events and gives
 * each pan step its distance.
 */
package com.lanvitor.takephoto.stick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * {@link ImageViewTouchBase} that the user zooms with two fingers (between 1 and 4 times the fitted
 * size) and moves with one finger while zoomed in.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector mScaleDetector;
    /**
     * The last position of the tracked finger. It is set on down, on every move and when a finger
     * lifts, so the next pan step never jumps.
     */
    private float mLastX;
    private float mLastY;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // The pinch factor is applied to the current user scale and the result is clamped.
                // For example, at scale 2 a factor of 2.5 gives 5, which is clamped to 4, so
                // postScale receives 4 / 2 = 2.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                postScale(target / scale, detector.getFocusX(), detector.getFocusY());
                // The clamp returns exactly 1f, so this test matches. Resetting the user matrix
                // drops any offset left by zooming about an off-centre focus, and the picture
                // returns to its base placement.
                if (target == 1f) {
                    mSuppMatrix.reset();
                    setImageMatrix(getImageViewMatrix());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        // The detector sees every event first, so isInProgress below already reflects this event.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && getScale() > 1f) {
                    postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                }
                // The position is stored even when no pan happens, so a pan that starts after a
                // pinch measures from here.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // If the lifting pointer is index 0, tracking moves to index 1; otherwise it moves
                // to index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }
}
