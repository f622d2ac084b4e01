/*
 * Unchecked exception for tower web view errors, with constructors for a message, a cause, or
 * both, passed straight to RuntimeException.
 */
package com.lanvitor.android.webview.helper;

/**
 * Describe: towerWebView内部定义的通用异常
 */

public class TowerException extends RuntimeException {

    public TowerException(String message) {
        super(message);
    }

    public TowerException(Throwable throwable) {
        super(throwable);
    }

    public TowerException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
