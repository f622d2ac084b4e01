package com.wellevio.mcgj.ch168module.utils;

/**
 * Hands a result and a status code back to the screen that asked for it.
 */
public interface OnCallBackListener<T> {
    void onCallBack(T t, int status);
}
