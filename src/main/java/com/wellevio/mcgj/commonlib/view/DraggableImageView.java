/*
 * Position and scale live in one Matrix drawn with ScaleType.MATRIX. fit resets it whenever the
 * drawable or the view size changes. onTouchEvent feeds pinches to the ScaleGestureDetector and
 * translates on one-finger moves. Every change passes through keepInBoundary, which clamps the
 * matrix and pushes it to the view. Init limits and boundary only count if set before the image is
 * fitted or moved.
 */
package com.wellevio.mcgj.commonlib.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image inside its frame that the user moves with one finger and scales with two, between the
 * minimum and maximum scale factors (relative to the image filling the view). Edges set in the
 * boundary (left, top, right, bottom) stop at the view's edges. Drags are reported to the
 * OnTriggerDragListener once the finger has moved more than the trigger distance.
 */
public class DraggableImageView extends ImageView {

    /**
     * Indices 0 to 3 are read in keepInBoundary, so any array passed to setBoundary needs at least
     * four entries.
     */
    private boolean[] mBoundary = new boolean[4];
    /**
     * Zero by default, so any movement at all starts a drag.
     */
    private int mTriggerDistance;
    /**
     * These clamp pinch scaling in onScale; the init pair only clamps the starting scale in fit.
     */
    private float mMaxScaleFactor = 2, mMinScaleFactor = 0.5f;
    private float mInitMaxScaleFactor = 2, mInitMinScaleFactor = 0.5f;
    private boolean mOpenScaleRevert, mAdjustScaleFactor;
    private OnTriggerDragListener mOnTriggerDragListener;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * mBaseScale maps intrinsic pixels to cover the view, mScale is the user's factor on top, and
     * the matrix scale is their product.
     */
    private float mBaseScale = 1, mScale = 1;
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mDragging;

    public DraggableImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // For example, with mScale 1.8 and a gesture factor of 1.25, the product 2.25
                // clamps to 2; post-scaling by 2 / 1.8 ≈ 1.11 around the focus lands exactly on
                // the clamped total.
                float scale = Math.max(mMinScaleFactor, Math.min(mMaxScaleFactor, mScale * detector.getScaleFactor()));
                mMatrix.postScale(scale / mScale, scale / mScale, detector.getFocusX(), detector.getFocusY());
                mScale = scale;
                keepInBoundary();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new drawable discards the user's pan and zoom.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** The image fills the view (scale 1), centred; the initial scale stays within its limits. */
    private void fit() {
        Drawable d = getDrawable();
        // fit waits until the view is laid out and skips drawables without an intrinsic size,
        // which report -1.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Cover scale is the larger ratio. A 400x300 view with an 800x400 image gives ratios 0.5
        // and 0.75, so the base is 0.75; the image becomes 600x300 and is shifted by -100, 0 to
        // centre it.
        mBaseScale = Math.max((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        mScale = Math.max(mInitMinScaleFactor, Math.min(mInitMaxScaleFactor, 1f));
        float s = mBaseScale * mScale;
        mMatrix.setScale(s, s);
        mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2, (getHeight() - d.getIntrinsicHeight() * s) / 2);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects this event.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking over the gesture once it has started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the threshold is crossed, mDragging stays true until up or cancel, even if
                // the finger comes back.
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTriggerDistance) {
                    mDragging = true;
                }
                // No translation happens while two fingers are down or a pinch is running.
                if (mDragging && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepInBoundary();
                    if (mOnTriggerDragListener != null) {
                        mOnTriggerDragListener.onDrag(event);
                    }
                }
                // These update on every move, so the first drag step moves only by the delta since
                // the last event, not since the down.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking continues from the other one so the next move does
                // not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At gesture end a zoom below 1 is scaled back to 1 around the view centre.
                if (mOpenScaleRevert && mScale < 1) {
                    mMatrix.postScale(1 / mScale, 1 / mScale, getWidth() / 2f, getHeight() / 2f);
                    mScale = 1;
                    keepInBoundary();
                }
                if (mDragging && mOnTriggerDragListener != null) {
                    mOnTriggerDragListener.onDragFinish(event);
                }
                mDragging = false;
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * Moves the image back so that no bounded edge comes inside the view; when the image is
     * smaller than the view and the scale factor is adjusted, it is scaled up to fill it.
     */
    private void keepInBoundary() {
        Drawable d = getDrawable();
        if (d != null) {
            // Snapping back to scale 1 happens only when both opposite edges of some axis are
            // bounded.
            if (mAdjustScaleFactor && mScale < 1 && (mBoundary[0] && mBoundary[2] || mBoundary[1] && mBoundary[3])) {
                mMatrix.postScale(1 / mScale, 1 / mScale, getWidth() / 2f, getHeight() / 2f);
                mScale = 1;
            }
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(r);
            float dx = 0, dy = 0;
            // The left edge wins over the right, and top over bottom. For example, a mapped left
            // of 20 with the left bounded gives dx = -20.
            if (mBoundary[0] && r.left > 0) dx = -r.left;
            else if (mBoundary[2] && r.right < getWidth()) dx = getWidth() - r.right;
            if (mBoundary[1] && r.top > 0) dy = -r.top;
            else if (mBoundary[3] && r.bottom < getHeight()) dy = getHeight() - r.bottom;
            mMatrix.postTranslate(dx, dy);
        }
        // The matrix is applied even without a drawable.
        setImageMatrix(mMatrix);
    }

    public void setOnTriggerDragListener(OnTriggerDragListener listener) {
        mOnTriggerDragListener = listener;
    }

    /** Rotation by two fingers: this view never turns the image (the posters turn it off). */
    public void setRotateEnable(boolean rotateEnable) {
    }

    public void setBoundary(boolean[] boundary) {
        mBoundary = boundary;
    }

    public void setTriggerDistance(int triggerDistance) {
        mTriggerDistance = triggerDistance;
    }

    /**
     * The new limit takes effect on the next pinch; the current scale is not re-clamped.
     */
    public void setMaxScaleFactor(float maxScaleFactor) {
        mMaxScaleFactor = maxScaleFactor;
    }

    public void setMinScaleFactor(float minScaleFactor) {
        mMinScaleFactor = minScaleFactor;
    }

    public void setOpenScaleRevert(boolean openScaleRevert) {
        mOpenScaleRevert = openScaleRevert;
    }

    public void setAdjustScaleFactor(boolean adjustScaleFactor) {
        mAdjustScaleFactor = adjustScaleFactor;
    }

    /**
     * Read only in fit, so it applies at the next drawable or size change.
     */
    public void setInitMaxScaleFactor(float initMaxScaleFactor) {
        mInitMaxScaleFactor = initMaxScaleFactor;
    }

    public void setInitMinScaleFactor(float initMinScaleFactor) {
        mInitMinScaleFactor = initMinScaleFactor;
    }
}
