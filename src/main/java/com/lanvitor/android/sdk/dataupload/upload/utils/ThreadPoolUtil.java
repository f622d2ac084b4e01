package com.lanvitor.android.sdk.dataupload.upload.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread pools of the upload library.
 */
public final class ThreadPoolUtil {

    /**
     * One background thread for database and network work, so records are written and uploaded in
     * order.
     */
    public static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private ThreadPoolUtil() {
    }
}
