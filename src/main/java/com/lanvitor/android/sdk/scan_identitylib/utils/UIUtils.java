package com.lanvitor.android.sdk.scan_identitylib.utils;

import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.sdk.sdkbase.Sdk;

/**
 * Main-thread and screen helpers of the scan screens; they use the host's application.
 */
public final class UIUtils {

    private static Handler sHandler;

    private UIUtils() {
    }

    public static void initHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Runs the task on the main thread: at once when already there, else posted.
     */
    public static void runOnRightThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            initHandler();
            sHandler.post(task);
        }
    }

    public static int getScreenWidth() {
        return Sdk.getHostInfo().getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getStringRes(int resId) {
        return Sdk.getHostInfo().getApplication().getString(resId);
    }
}
