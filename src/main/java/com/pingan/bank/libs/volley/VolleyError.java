/*
 * Exception for a failed request. Each constructor sets the final networkResponse, and only the
 * NetworkResponse constructor can leave it non-null, so the other three always give null.
 */
package com.pingan.bank.libs.volley;

/**
 * A failed request; networkResponse is set when the server answered.
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
