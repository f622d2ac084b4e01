package com.pingan.bank.libs.volley;

/**
 * Authentication failed, or the request could not supply its parameters or headers.
 */
public class AuthFailureError extends VolleyError {

    public AuthFailureError() {
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }

    public AuthFailureError(String message) {
        super(message);
    }
}
