/*
 * Posts work to the main looper through one shared Handler and wraps each task. An Exception a
 * task throws is swallowed in production builds but rethrown on the main thread in any other build
 * type. runOnMainThread runs inline when already on the main thread; the other helpers let callers
 * test or assert the current thread.
 */
package com.lanvitor.android.sdk.dataupload.upload.utils;

import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

/**
 * 主线程工具类
 *
 */
public final class MainHandler {

    /**
     * Bound to the main looper at class load, so posts land on the main thread whichever thread
     * calls.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainHandler() {
        throw new UnsupportedOperationException();
    }

    /**
     * 在主线程运行的runnable任务
     *
     * @param runnable 待运行的任务
     */
    public static void runOnMainThread(Runnable runnable) {
        final RunnableTask task = new RunnableTask(runnable);
        // 当前为main thread直接run
        if (isCurrentMainThread()) {
            // Runs synchronously here, so the caller returns only after the task finishes.
            task.run();
        }
        // 否则跳转到主线程
        else {
            post(task);
        }

    }

    public static void post(Runnable runnable) {
        final RunnableTask task = new RunnableTask(runnable);
        HANDLER.post(task);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        final RunnableTask task = new RunnableTask(runnable);
        HANDLER.postDelayed(task, delayMillis);
    }

    /**
     * 这是不是main thread
     *
     * @return 是main thread返回true
     */
    public static boolean isCurrentMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 检查当前是不是主线程
     *
     * @throws RuntimeException 不是main thread则抛出异常
     */
    public static void checkIsMainThread() {
        if (!isCurrentMainThread()) {
            throw new RuntimeException("Confirm Main Thread is failed!");
        }
    }

    /**
     * 将异常抛到主线程中 以使异常致命化
     *
     * @param t 待抛出的异常
     */
    public static void throwToMainThread(final Throwable t) {

        if (isCurrentMainThread()) {
            // On the main thread the exception is thrown straight back to the caller instead of
            // being posted.
            throw new RuntimeException("Main thread throws exception!!!", t);
        }

        // This runnable is not a RunnableTask, so its exception is not caught here and reaches the
        // main looper.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                throw new RuntimeException("Thread throws exception!!!", t);
            }
        });
    }

    /**
     * runnable包装类 用于捕获task的异常
     */
    private static final class RunnableTask implements Runnable {

        private RunnableTask(Runnable runnable) {

            // Rejecting null at wrap time makes post or postDelayed with null fail on the caller's
            // thread rather than later on the main thread.
            if (runnable == null) {
                throw new IllegalArgumentException("runnable is null!");
            }

            mRunnable = runnable;
        }

        private final Runnable mRunnable;

        @Override
        public void run() {
            try {
                mRunnable.run();
            } catch (Exception e) {
                if (Sdk.getHostInfo().getBuildType() != BuildType.PROD) {
                    MainHandler.throwToMainThread(e);
                }
            }
        }
    }
}
