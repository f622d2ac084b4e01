/*
 * Base for event handlers. Both perform overloads end in doPerform, and subclasses call completed
 * to report string data. The one-argument perform passes a null listener, and completed then does
 * nothing.
 */
package com.wellevio.jockey;

import java.util.Map;

public abstract class JockeyHandler {

    /**
     * Perform action
     */
    public void perform (Map<Object, Object> payload) {
        perform(payload, null);
    }

    public void perform (Map<Object, Object> payload, OnCompletedListener l) {
        doPerform(payload, l);
    }

    protected void completed (OnCompletedListener l, String data) {
        if (l != null)  {
            l.onCompleted(data);
        }
    }

    protected abstract void doPerform (Map<Object, Object> payload, OnCompletedListener l);

    /**
     * Receives the completed data of a handler
     */
    public static interface OnCompletedListener {

        void onCompleted (String data);
    }

}
