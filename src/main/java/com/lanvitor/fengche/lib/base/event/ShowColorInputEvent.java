package com.lanvitor.fengche.lib.base.event;

/**
 * 选了自定义, 需显示输入框
 */
public class ShowColorInputEvent {
}
