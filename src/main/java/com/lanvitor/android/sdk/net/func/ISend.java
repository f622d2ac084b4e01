package com.lanvitor.android.sdk.net.func;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request to send: it builds the request from its source, and hears the outcome.
 */
public interface ISend<T> {

    ISend<T> setRequestSource(T source);

    T getRequestSource();

    /**
     * @return the request, or null when there is nothing to send
     */
    Request makeRequest();

    void onFailure(Call call, Throwable tr);

    void onResponse(Call call, Response response);
}
