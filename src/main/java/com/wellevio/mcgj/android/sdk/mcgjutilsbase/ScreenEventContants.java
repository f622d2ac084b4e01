/*
 * Static fields, shared process-wide; both read 0 before any touch.
 */
package com.wellevio.mcgj.android.sdk.mcgjutilsbase;

/**
 * 最近一次触摸在屏幕上的位置（由页面的 dispatchTouchEvent 写入）
 */
public class ScreenEventContants {
    public static float xPoint;
    public static float yPoint;
}
