package com.lanvitor.android.sdk.NirvanaPush;

/**
 * The outcome of a push registration call.
 */
public interface CallBack {
    void onSuccess();

    void onFail(String msg);
}
