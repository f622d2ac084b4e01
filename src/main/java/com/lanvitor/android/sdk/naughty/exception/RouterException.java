package com.lanvitor.android.sdk.naughty.exception;

/**
 * Thrown when a bundle carries native router data and the host registered no router interface.
 */
public class RouterException extends RuntimeException {

    public RouterException(String message) {
        super(message);
    }
}
