package com.lanvitor.android.sdk.wallet.model_helper;

/**
 * The result of a model query: its data, or the failure.
 */
public interface OnResultListener<T> {
    void onSuccess(T data);

    void onFailure(Throwable tr);
}
