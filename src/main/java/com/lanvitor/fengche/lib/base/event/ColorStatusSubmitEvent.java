package com.lanvitor.fengche.lib.base.event;

/**
 * 提交所选的颜色/状态
 */
public class ColorStatusSubmitEvent {
}
