/*
 * Holds one HTTP reply's status code, body bytes, headers and not-modified flag, all fixed at
 * construction.
 */
package com.pingan.bank.libs.volley;

import java.util.Collections;
import java.util.Map;

/**
 * What the network returned for a request: status, body and headers.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this.statusCode = statusCode;
        this.data = data;
        // A null header map becomes an empty map, so readers need no null check.
        this.headers = headers != null ? headers : Collections.<String, String>emptyMap();
        this.notModified = notModified;
    }

    public NetworkResponse(byte[] data) {
        // A body-only response counts as a 200 with no headers that was modified.
        this(200, data, null, false);
    }
}
