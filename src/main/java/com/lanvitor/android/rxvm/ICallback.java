package com.lanvitor.android.rxvm;

import android.support.annotation.Nullable;

/**
 * What a data request reports: its data, its error, its end, and (after either) its termination.
 */
public interface ICallback<T> {

    void onNext(T model);

    void onError(String message, @Nullable Throwable throwable);

    void onComplete();

    void onTerminate();
}
