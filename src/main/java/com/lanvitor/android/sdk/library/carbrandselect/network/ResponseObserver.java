/*
 * Rx observer that ignores values and completion and, on any error, reports
 * ResponseError.networkError() through ErrorHandler, using the application context so no Activity
 * is needed.
 */
package com.lanvitor.android.sdk.library.carbrandselect.network;

import com.lanvitor.android.sdk.network.retrofit.ResponseError;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import rx.Observer;

public class ResponseObserver<T> implements Observer<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The Throwable itself is not passed on, so every failure gives the same message.
        ErrorHandler.commonError(
                Sdk.getHostInfo().getApplication().getApplicationContext()
                , ResponseError.networkError());
    }

    @Override
    public void onNext(T t) {

    }
}
