package com.wellevio.mcgj.aliyun.widget;

/**
 * Description: 全屏和小屏
 */
public enum AliyunScreenMode {
    /**
     * Small covers every state that is not fullscreen; only these two modes exist.
     */
    Small/* 小屏模式，非全屏模式 */,
    Full/* 全屏模式 */
}
