/*
 * Stand-in for JockeyJS Android's com.jockey.JockeyHandler (no published artifact): the app's answer
 * to an event the page sends; the data given to the listener goes back to the page.
 */
package com.jockey;

import java.util.Map;

public abstract class JockeyHandler {

    public void perform(Map<Object, Object> payload, OnCompletedListener listener) {
        doPerform(payload, listener);
    }

    protected abstract void doPerform(Map<Object, Object> payload, OnCompletedListener listener);

    /** Hands the handler's answer back to the page; without a listener there is no one to answer. */
    protected void completed(OnCompletedListener listener, String data) {
        if (listener != null) {
            listener.onCompleted(data);
        }
    }

    public interface OnCompletedListener {
        void onCompleted(String data);
    }
}
