/*
 * Adapts an RxJava Subscriber to a DataCallback. onNext forwards items, and onCompleted runs a
 * hook and then the callback's onComplete and onTerminate. onError turns the exception into a
 * user-facing message and reports it. Subclasses can override the underscore hooks to change each
 * step.
 */
package com.lanvitor.android.rxvm;

import android.content.Context;

import com.lanvitor.android.rxvm.exception.ReloginException;
import com.lanvitor.android.rxvm.exception.ServerErrorException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

public class RxSubscriber<T> extends Subscriber<T> {

    /**
     * Read from RxVM when the object is built and used only to load the error message strings.
     */
    private Context mContext = RxVM.getApplication();
    private DataCallback<T> mCallback;

    public RxSubscriber(DataCallback<T> callback) {
        this.mCallback = callback;
    }

    @Override
    public void onCompleted() {
        _onComplete();
        mCallback.onComplete();
        mCallback.onTerminate();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String message;
        // A relogin error starts onRelogin before the error is reported. Relogin and server errors
        // keep their own messages, DNS failures and timeouts use specific strings, and anything
        // else gets a generic error string.
        if (e instanceof ReloginException) {
            message = e.getMessage();
            mCallback.onRelogin();
        } else if (e instanceof ServerErrorException) {
            message = e.getMessage();
        } else if (e instanceof UnknownHostException) {
            message = mContext.getString(R.string.rxmvvm_no_net);
        } else if (e instanceof SocketTimeoutException) {
            message = mContext.getString(R.string.rxmvvm_server_timeout);
        } else {
            message = mContext.getString(R.string.rxmvvm_server_error);
        }
        // An exception thrown while reporting is printed and swallowed. If _onError throws,
        // onTerminate is skipped.
        try {
            _onError(message, e);
            mCallback.onTerminate();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onNext(T vBase) {
        _onNext(vBase);
    }

    public void _onComplete() {

    }

    public void _onNext(T vBase) {
        mCallback.onNext(vBase);
    }

    public void _onError(String msg, Throwable throwable) {
        mCallback.onError(msg, throwable);
    }
}
