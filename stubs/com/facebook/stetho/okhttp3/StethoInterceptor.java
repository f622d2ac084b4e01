// Stand-in for Stetho (com.facebook.stetho), not served by the registry here; own code written from its callers.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Without the debug inspector, requests pass through unchanged. */
public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
