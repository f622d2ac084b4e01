/*
 * A RecyclerView that claims a move gesture only after the tracked finger travels past the touch
 * slop along an axis the layout manager can scroll. Until then it returns false from interception,
 * so its children keep receiving the events. The first down pointer is tracked, and a new pointer
 * that goes down takes over tracking. The start point is measured in whole pixels and reset when
 * tracking moves. The slop value is kept in step with setScrollingTouchSlop.
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    private static final int INVALID_POINTER = -1;

    /**
     * Id of the finger whose movement decides interception; INVALID_POINTER until the first down
     * event.
     */
    private int mScrollPointerId = INVALID_POINTER;

    private int mInitialTouchX;
    private int mInitialTouchY;

    /**
     * Private copy of the slop, needed because the threshold check below runs before
     * RecyclerView's own.
     */
    private int mTouchSlop;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Mirrors the superclass choice of slop; any other constant leaves the current value as it
        // is.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = vc.getScaledPagingTouchSlop();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = ev.getPointerId(0);
                // Adding 0.5 before the int cast rounds positive coordinates to the nearest pixel,
                // e.g. 10.6 becomes 11.
                mInitialTouchX = (int) (ev.getX() + 0.5f);
                mInitialTouchY = (int) (ev.getY() + 0.5f);
                // Every branch still calls super so RecyclerView keeps its own pointer and
                // velocity tracking in step.
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = ev.getPointerId(actionIndex);
                mInitialTouchX = (int) (ev.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (ev.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                final int index = ev.findPointerIndex(mScrollPointerId);
                // The tracked finger is not in this event, so nothing is intercepted.
                if (index < 0) {
                    return false;
                }
                final int x = (int) (ev.getX(index) + 0.5f);
                final int y = (int) (ev.getY(index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {

                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;

                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();

                    // An axis wins if the layout can scroll it, its distance exceeds the slop, and
                    // it is at least as long as the other axis or the layout also scrolls the
                    // other way. Horizontal-only, slop 16: dx 30, dy 10 intercepts; dx 20, dy 30
                    // does not, because horizontal is not dominant and vertical is not scrollable.
                    boolean startScroll =
                            (canScrollHorizontally && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically))
                                    || (canScrollVertically && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally));
                    // Short-circuit: super sees this move only once the threshold is met.
                    return startScroll && super.onInterceptTouchEvent(ev);

                } else {// 拖动态直接拦截
                    return super.onInterceptTouchEvent(ev);
                }

            case MotionEvent.ACTION_POINTER_UP:
                // When the tracked finger lifts, another finger still down becomes the tracked one
                // and the start point resets to where it is now.
                if (ev.getPointerId(actionIndex) == mScrollPointerId) {
                    // With two pointers, the one not lifting sits at index 1 if index 0 lifted,
                    // else at index 0.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    mScrollPointerId = ev.getPointerId(newIndex);
                    mInitialTouchX = (int) (ev.getX(newIndex) + 0.5f);
                    mInitialTouchY = (int) (ev.getY(newIndex) + 0.5f);
                }
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return super.onInterceptTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }
}
