package com.lanvitor.android.sdk.net;

import com.lanvitor.android.sdk.net.func.ISend;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the senders: holds the source, and counts failures for {@link NetWorkUtil}.
 */
public abstract class BaseSendImp<T> implements ISend<T> {

    private T mRequestSource;

    @Override
    public ISend<T> setRequestSource(T source) {
        mRequestSource = source;
        return this;
    }

    @Override
    public T getRequestSource() {
        return mRequestSource;
    }

    /**
     * Forgets the source, so the sender can be reused.
     */
    public ISend<T> cleanMyself() {
        mRequestSource = null;
        return this;
    }

    @Override
    public void onFailure(Call call, Throwable tr) {
        NetWorkUtil.onRequestFailed();
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }
}
