/*
 * Process-wide singleton that runs submitted Runnables one at a time, in submission order, on a
 * single background thread.
 */
package com.lanvitor.android.sdk.shareaction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkQueue {

    private static volatile WorkQueue INSTANCE = null;

    private final ExecutorService singleExecutor;

    public static WorkQueue getInstance() {
        // Double-checked locking; volatile ensures other threads see a fully constructed instance.
        if (INSTANCE == null) {
            synchronized (WorkQueue.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WorkQueue();
                }
            }
        }
        return INSTANCE;
    }

    private WorkQueue() {
        singleExecutor = Executors.newSingleThreadExecutor();
    }

    public void execute(Runnable work) {
        singleExecutor.execute(work);
    }

}
