/*
 * Looper-backed background thread that hosts the send-side EventHandler; its static instance lets
 * EventHandler quit the thread when no network is available.
 */
package com.lanvitor.android.sdk.heatmap.lib.worker;

import android.os.HandlerThread;

public class MotionEventSendWorker extends HandlerThread {

    private static MotionEventSendWorker INSTANCE;

    public static MotionEventSendWorker getINSTANCE() {
        return INSTANCE;
    }

    public static void setINSTANCE(MotionEventSendWorker INSTANCE) {
        MotionEventSendWorker.INSTANCE = INSTANCE;
    }

    MotionEventSendWorker(String name) {
        super(name);
    }
}
