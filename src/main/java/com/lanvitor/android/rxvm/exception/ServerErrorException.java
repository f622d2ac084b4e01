/*
 * Checked exception for an error reported by the server, with an optional message.
 */
package com.lanvitor.android.rxvm.exception;

/**
 * 服务端返回异常
 */
public class ServerErrorException extends Exception {
    public ServerErrorException() {
    }

    public ServerErrorException(String message) {
        super(message);
    }
}
