package com.lanvitor.android.sdk.NirvanaPush.network;

/**
 * The outcome of a call to the push server.
 */
public interface NetworkCallback {
    void onSuccess();

    void onFail(String msg);
}
