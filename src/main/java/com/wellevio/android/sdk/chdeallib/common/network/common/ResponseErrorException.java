package com.wellevio.android.sdk.chdeallib.common.network.common;

/**
 * Unchecked, so it can be thrown without a throws clause.
 */
public class ResponseErrorException extends RuntimeException {
    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     */
    public ResponseErrorException(String msg) {
        super(msg);
    }
}
