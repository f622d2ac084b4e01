/*
 * Carries either a parsed result with an optional cache entry or an error; the two factories build
 * one or the other, and the private constructor keeps callers from mixing them.
 */
package com.pingan.bank.libs.volley;

/**
 * The parsed result of a request, or its error.
 */
public class Response<T> {

    /** Receives a parsed response. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives an error. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, null, error);
    }

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public boolean isSuccess() {
        // Success depends only on the error being null, so a success built with a null result
        // still counts, and deliverResponse can receive null.
        return error == null;
    }
}
