package com.lanvitor.android.sdk.network;

import okhttp3.OkHttpClient;

/**
 * Lets the host add to the OkHttp client that the network sdk builds (interceptors, headers...).
 */
public interface OnConfig {
    void onOkHttpConfig(OkHttpClient.Builder builder);
}
