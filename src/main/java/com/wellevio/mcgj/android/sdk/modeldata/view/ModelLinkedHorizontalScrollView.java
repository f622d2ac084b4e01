/*
 * A horizontal scroll view that forwards every scroll offset change to a LinkScrollChangeListener,
 * so the caller can keep other views in step with it. It takes a touch stream from its children
 * only when the base view wants it and the motion is mostly horizontal, which leaves mostly
 * vertical drags to the views inside it. Fling speed is halved, and edge fading is turned off in
 * every constructor.
 */
package com.wellevio.mcgj.android.sdk.modeldata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ModelLinkedHorizontalScrollView extends HorizontalScrollView {
    private LinkScrollChangeListener listener;
    private GestureDetector mGestureDetector;
    /**
     * Declared but never assigned; touch handling goes through mGestureDetector instead.
     */
    View.OnTouchListener mGestureListener;

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //当用户竖向滑动时，屏蔽横向的滑动，解决冲突 达到竖向滑动事件 不被横向滑动抢占
            if (Math.abs(distanceY) < Math.abs(distanceX)) {
                // For example a move of 10 px sideways and 3 px down returns true, so the drag
                // counts as horizontal and may be intercepted.
                return true;
            }
            return false;
        }
    }

    public ModelLinkedHorizontalScrollView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    public ModelLinkedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    public ModelLinkedHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    public void setMyScrollChangeListener(LinkScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != listener) {
            listener.onScroll(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both tests must pass: a vertical-dominant drag makes the detector return false, and the
        // child keeps the events.
        if (super.onInterceptTouchEvent(ev)) {
            return mGestureDetector.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void fling(int velocityX) {
        // A fling of 4000 px/s is started as 2000 px/s, which shortens the glide distance.
        super.fling(velocityX / 2);
    }

    public interface LinkScrollChangeListener {
        void onScroll(ModelLinkedHorizontalScrollView scrollView,
                      int newValX, int newValY, int oldValX, int oldValY);
    }
}
