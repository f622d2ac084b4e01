/*
 * Lets a view placed through a WindowManager be dragged by the finger while still telling taps and
 * long presses apart. On down it records the raw screen point and schedules LongClickRunnable
 * after one second. Each move shifts the window's layout params by the change since the previous
 * event and cancels that pending long press. On up it uses the total travel against the touch
 * slop, and longClickFlag, to decide whether to consume the event. longClickFlag is the state
 * shared between the runnable and onTouch.
 */
package com.lanvitor.watchdog.service.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class DragOnTouchListener implements View.OnTouchListener {
    private View view;
    private WindowManager windowManager;

    private float preX;
    private float preY;
    private float downX;
    private float downY;

    private LongClickRunnable longClickRunnable;
    private WindowManager.LayoutParams layoutParams;

    private boolean longClickFlag;
    private int touchSlop;
    private final int LONG_CLICK_TIME = 1000;

    public DragOnTouchListener(View view, WindowManager windowManager) {
        this.view = view;
        this.windowManager = windowManager;
        // The cast assumes the view already carries WindowManager.LayoutParams, as a view added
        // through a WindowManager does; this same object is changed and passed to updateViewLayout
        // on every move.
        layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        longClickRunnable = new LongClickRunnable(view);
        // getScaledTouchSlop是一个距离，表示滑动的时候，手的移动要大于这个距离才开始移动控件
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 手指接触屏幕
            case MotionEvent.ACTION_DOWN:
                // 获取手指接触屏幕时的坐标
                downX = event.getRawX();
                downY = event.getRawY();
                // 此时x和y坐标和按下屏幕的坐标相同
                preX = downX;
                preY = downY;
                // 关闭控件自身的长按处理，长按由longClickRunnable触发
                view.setLongClickable(false);
                longClickFlag = false;
                // 长按监听，主要是用来记录长按状态，然后在up或move的时候做过滤使用的
                view.postDelayed(longClickRunnable, LONG_CLICK_TIME);
                return false;
            case MotionEvent.ACTION_MOVE:
                // 获取手指移动到屏幕的坐标
                float moveX = event.getRawX();
                float moveY = event.getRawY();
                // 本次移动的距离
                int offsetX = (int) (moveX - preX);
                int offsetY = (int) (moveY - preY);
                // 记录本次的x和y
                preX = moveX;
                preY = moveY;
                // 修改位置
                layoutParams.x += offsetX;
                layoutParams.y += offsetY;
                windowManager.updateViewLayout(view, layoutParams);
                // 当移动的时候，清除长按回调
                if (Math.abs(offsetX) > 0 || Math.abs(offsetY) > 0) {
                    view.removeCallbacks(longClickRunnable);
                }
                // 拖动时消费事件
                return true;
            case MotionEvent.ACTION_UP:
                // 计算手指抬起时的移动距离
                float upX = event.getRawX();
                float upY = event.getRawY();
                // Both axes must stay under touchSlop relative to the down point, so a drag that
                // ends back near its start still counts as a click.
                boolean isClick = (Math.abs(upX - downX) < touchSlop) && (Math.abs(upY - downY) < touchSlop);
                // 手指抬起，如果按下时间小于长按时间，那么就把长按监听取消
                if (event.getEventTime() - event.getDownTime() < LONG_CLICK_TIME) {
                    view.removeCallbacks(longClickRunnable);
                }
                // 已触发长按或发生了移动时消费事件，不再触发点击
                return longClickFlag || !isClick;
            default:
                return false;
        }
    }

    // 控件长按监听Runnable，就是让其performLongClick，来回调长按的监听
    class LongClickRunnable implements Runnable {
        private View v;

        LongClickRunnable(View v) {
            this.v = v;
        }

        @Override
        public void run() {
            // Runs on the view's thread through postDelayed, so the flag set here is seen by the
            // later ACTION_UP.
            v.performLongClick();
            // 这里设置长按标志位就是为了在up事件中做过滤用的
            longClickFlag = true;
        }
    }
}
