/*
 * Holds screen dimensions and converts MotionEvent times, which count on the uptime clock, to
 * wall-clock milliseconds using one shared pair of base stamps set by the first event passed to
 * initCompareTime.
 */
package com.lanvitor.android.sdk.heatmap.lib.model;

import android.view.MotionEvent;

public class DeviceInfoModel {

    //设备相关信息
    public float screenWidth;// 手机屏幕宽度
    public float screenHeight; // 手机屏幕高度
    public int statusBarHeight;
    public int navigationBarHeight;

    /**
     * 事件触发时间设置的基准
     */
    public static long BASE_EVENT_TIME_STAMP = -1;
    public static long BASE_CURRENT_TIME_STAMP = -1;

    public static void initCompareTime(MotionEvent motionEvent) {
        if (BASE_CURRENT_TIME_STAMP < 0 || BASE_EVENT_TIME_STAMP < 0) {
            BASE_CURRENT_TIME_STAMP = System.currentTimeMillis();
            BASE_EVENT_TIME_STAMP = motionEvent.getEventTime();
        }
    }

    public static String getWorldTimeStampByEventTime(long eventTime) {
        // Example: bases 1,000,000 (wall clock) and 5,000 (event), with eventTime 5,300, give
        // "1000300".
        return String.valueOf(BASE_CURRENT_TIME_STAMP + (eventTime - BASE_EVENT_TIME_STAMP));
    }

    public float getRealCanvasHeight() {
        return screenHeight - statusBarHeight - navigationBarHeight;
    }

}
