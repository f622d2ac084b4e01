/*
 * Emitted by RxStreamHelper.handleResponse on a relogin code, carrying the server's message.
 */
package com.lanvitor.android.rxvm.exception;

/**
 * 服务端要求重新登录
 */
public class ReloginException extends Exception {

    public ReloginException(String message) {
        super(message);
    }
}
