package com.wellevio.mcgj.commonlib.view;

import android.view.MotionEvent;

/**
 * Receives the MotionEvents of a drag in progress and the event that ends it.
 */
public interface OnTriggerDragListener {

    /**
     * 拖拽结束时的回调
     */
    void onDragFinish(MotionEvent event);

    /**
     * 拖拽时的回调
     * <p>
     * event.getRawX(); // 触点在显示器坐标
     * event.getX();    // 触点在view坐标
     */
    void onDrag(MotionEvent event);
}
