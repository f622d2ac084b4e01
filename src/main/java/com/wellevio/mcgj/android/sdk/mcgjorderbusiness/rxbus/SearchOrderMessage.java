/*
 * Wraps one string message in a serializable object. The no-argument constructor leaves the
 * message null until setMessage is called.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.rxbus;

import java.io.Serializable;

public class SearchOrderMessage implements Serializable {
    private String message;

    public SearchOrderMessage() {
    }

    public SearchOrderMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
