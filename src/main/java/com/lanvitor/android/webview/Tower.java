/*
 * Wraps the data of one bridge request and delivers its answer. setResult first passes the typed
 * result to an optional OnResultListener, then turns it into a string for the optional completion
 * listener.
 */
package com.lanvitor.android.webview;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

/**
 * This class represents a request of jockey, and provides a convenience way
 * to send result back.
 */
public class Tower<T, R> {

    private T data;
    private JockeyHandler.OnCompletedListener listener;
    private OnResultListener<R> resultListener;

    public Tower(T data) {
        this.data = data;
    }

    public Tower(T data, JockeyHandler.OnCompletedListener listener) {
        this.data = data;
        this.listener = listener;
    }

    /**
     * Get request data for current jockey
     */
    public T getData() {
        return data;
    }

    public void setResult(R result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
        if (listener != null) {
            // A null result stays null and a String is passed unchanged; anything else is
            // serialized with Gson, so a Map holding a=1 is sent as {"a":1}.
            if (result == null) {
                listener.onCompleted(null);
            } else if (result instanceof String) {
                listener.onCompleted((String) result);
            } else {
                listener.onCompleted(InternalUtil.getGson().toJson(result));
            }
        }
    }

    public void setOnResultListener(OnResultListener<R> listener) {
        this.resultListener = listener;
    }

    public interface OnResultListener<R> {

        void onResult(R result);
    }
}
