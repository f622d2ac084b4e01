/*
 * Records where the tracked pointer went down and, on each move before a drag has started,
 * compares the travel with mTouchSlop along the axes the layout manager can scroll. Down and
 * pointer-down events set the tracked pointer and start point, and move events read them back.
 * mTouchSlop is set in the constructor and kept in step by setScrollingTouchSlop. Gestures that
 * fail the test are left to child views.
 */
package com.wellevio.mcgj.android.sdk.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 按滑动方向与 touch slop 决定是否拦截触摸事件的 RecyclerView
 */
public class HorizontalRecyclerView extends RecyclerView {

    private static final int INVALID_POINTER = -1;

    /**
     * -1 means no pointer has been recorded yet; findPointerIndex returns a negative index for it,
     * and the move branch then does not intercept.
     */
    private int mScrollPointerId = INVALID_POINTER;
    private int mInitialTouchX;

    private int mInitialTouchY;
    private int mTouchSlop;


    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors both chain here, so the slop is always
        // initialised before the first touch.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // Keeps the local threshold equal to the one RecyclerView itself uses. Constants other
        // than the two handled leave mTouchSlop unchanged.
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = vc.getScaledPagingTouchSlop();
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = e.getPointerId(0);
                // Adding 0.5 before the cast rounds a non-negative coordinate to the nearest
                // pixel, so 10.6 becomes 11.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);

                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer, and the start point moves to where it
                // touched, so later distances are measured from there.
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_MOVE:
                final int index = e.findPointerIndex(mScrollPointerId);
                // The tracked pointer is not in this event, for example after it lifted, so the
                // move is not intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // Once RecyclerView is already dragging, the direction test is skipped and super
                // decides alone.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    // A layout manager must be attached, since both axis checks call it directly.
                    final boolean canScrollHorizontally = getLayoutManager()
                            .canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();

                    // 本container水平方向可滚动并且滑动距离大于 mTouchSlop 并且水平滑动距离不小于垂直滑动距离或者垂直可滚动
                    // 需要水平滚动
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop
                            && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }

                    // 本container垂直方向可滚动并且滑动距离大于 mTouchSlop 并且垂直滑动距离不小于水平滑动距离或者水平可滚动
                    // 需要垂直滚动
                    else if (canScrollVertically && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // When the test fails, super is not called for this move at all. When it
                    // passes, interception still depends on super's own result.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
                return super.onInterceptTouchEvent(e);
            default:
                return super.onInterceptTouchEvent(e);
        }
    }
}
