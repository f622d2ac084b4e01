/*
 * Serves as the base callback for data requests. Subclasses must implement onNext and may override
 * onError, onComplete and onTerminate, which do nothing here. onRelogin picks who handles an
 * expired login: the interceptor when one was given, otherwise the global RxVM relogin callback,
 * but only when relogin is enabled.
 */
package com.lanvitor.android.rxvm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class DataCallback<T> implements ICallback<T> {

    private Context mContext;
    private ReloginIntercepter mReloginIntercepter;
    private boolean mEnableRelogin = true;

    /**
     * mEnableRelogin stays true here, but onRelogin checks the interceptor first, so the global
     * callback is never reached.
     */
    public DataCallback(@Nullable Context context, ReloginIntercepter intercepter) {
        this.mContext = context;
        this.mReloginIntercepter = intercepter;
    }

    /**
     * The context may be null and is passed as it is to the global relogin callback.
     */
    public DataCallback(@Nullable Context context, boolean enableRelogin) {
        this.mContext = context;
        this.mEnableRelogin = enableRelogin;
    }

    public DataCallback(@NonNull Context context) {
        this(context, true);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onError(String message, @Nullable Throwable throwable) {

    }

    @Override
    public void onComplete() {

    }

    public void onRelogin() {
        if (mReloginIntercepter != null) {
            mReloginIntercepter.interceptRelogin();
        } else if (mEnableRelogin) {
            // Throws when RxVM has no relogin callback set. With relogin disabled and no
            // interceptor, onRelogin does nothing.
            if (RxVM.getGetOnReloginCallback() == null) {
                throw new RuntimeException("Please make sure to called RxVM.init().");
            } else {
                RxVM.getGetOnReloginCallback().onRelogin(mContext);
            }
        }
    }

    @Override
    public abstract void onNext(T model);

    @Override
    public void onTerminate() {

    }

    public interface ReloginIntercepter {
        void interceptRelogin();
    }
}
