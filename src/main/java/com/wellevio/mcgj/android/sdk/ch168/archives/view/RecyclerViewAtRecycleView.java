/*
 * A RecyclerView placed inside another scrolling parent that decides, for each gesture, whether
 * the parent may take over touch events. It claims the gesture on touch-down. On each move it
 * hands the gesture back unless it can still scroll in the dominant direction. It releases the
 * gesture on up or cancel.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAtRecycleView extends RecyclerView {

    private int startX;

    private int startY;

    public RecyclerViewAtRecycleView(Context context) {
        super(context);
    }

    public RecyclerViewAtRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int distanceX = Math.abs(endX - startX);
                int distanceY = Math.abs(endY - startY);
                // Distances are measured from the touch-down point. For example, down at (100,200)
                // and a move to (40,210) give 60 across against 10 down, so
                // canScrollHorizontally(60) decides whether this view keeps the gesture.
                if (distanceX > distanceY) {
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX));
                } else {
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
