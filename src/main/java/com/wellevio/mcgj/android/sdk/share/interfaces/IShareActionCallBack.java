/*
 * Receives the outcome of one share: completion, an error with a message, or cancellation. openWx
 * is an optional hook that does nothing by default.
 */
package com.wellevio.mcgj.android.sdk.share.interfaces;

public interface IShareActionCallBack {

    void onComplete();

    void onError(String errorMessage);

    void onCancel();

    default void openWx(boolean isOpen) {
    }
}
