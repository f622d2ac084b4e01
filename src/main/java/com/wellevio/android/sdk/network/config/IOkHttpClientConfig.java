/*
 * Lets NetworkSdk.Builder swap in its own OkHttpClient factory.
 */
package com.wellevio.android.sdk.network.config;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface IOkHttpClientConfig {
    OkHttpClient create(Interceptor[] pInterceptors);
}
