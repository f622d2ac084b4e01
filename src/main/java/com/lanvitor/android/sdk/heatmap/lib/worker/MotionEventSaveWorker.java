/*
 * Looper-backed background thread that hosts the save-side EventHandler; a static slot holds the
 * current instance, which the service sets before starting it.
 */
package com.lanvitor.android.sdk.heatmap.lib.worker;

import android.os.HandlerThread;

public class MotionEventSaveWorker extends HandlerThread {

    private static MotionEventSaveWorker INSTANCE;

    public static MotionEventSaveWorker getINSTANCE() {
        return INSTANCE;
    }

    public static void setINSTANCE(MotionEventSaveWorker INSTANCE) {
        MotionEventSaveWorker.INSTANCE = INSTANCE;
    }

    MotionEventSaveWorker(String name) {
        super(name);
    }

    private MotionEventSaveWorker(String name, int priority) {
        super(name, priority);
    }
}
