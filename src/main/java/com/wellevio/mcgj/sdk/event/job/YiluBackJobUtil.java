/*
 * Queues event-report jobs onto one shared background thread: each static method wraps its
 * arguments in a task and hands it to the static single-thread executor. That executor exists only
 * after init has run, so any method called earlier returns and drops its input. Tasks run one at a
 * time, in submission order, off the caller's thread.
 */
package com.wellevio.mcgj.sdk.event.job;

import com.wellevio.mcgj.sdk.event.job.task.EventParamRunnable;
import com.wellevio.mcgj.sdk.event.job.task.EventRunnable;
import com.wellevio.mcgj.sdk.event.job.task.EventTargetIdRunnable;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YiluBackJobUtil {

    private static ExecutorService mExecutor;
    private static YiluBackJobUtil mInstance;

    /**
     * Each construction assigns a new single-thread executor to the shared static field, so
     * another direct construction would replace the executor that later calls use.
     */
    public YiluBackJobUtil() {
        mExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Double-checked creation: the second null test inside the class lock stops two threads that
     * both saw null from each building an instance.
     */
    public static YiluBackJobUtil init() {
        if (mInstance == null) {
            synchronized (YiluBackJobUtil.class) {
                if (mInstance == null) {
                    mInstance = new YiluBackJobUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 记录事件
     *
     * @param key
     */
    public static void onEvent(String key) {
        if (mExecutor == null) {
            return;
        }
        mExecutor.execute(new EventRunnable(key));
    }

    /**
     * 记录事件
     *
     * @param key
     * @param url
     */
    public static void onEvent(String key, String url) {
        if (mExecutor == null) {
            return;
        }
        mExecutor.execute(new EventRunnable(key, url));
    }

    /**
     * 记录事件
     *
     * @param key
     * @param targetId
     */
    public static void onEventTargetId(String key, String targetId) {
        if (mExecutor == null) {
            return;
        }
        mExecutor.execute(new EventTargetIdRunnable(key, targetId));
    }

    /**
     * 记录事件
     *
     * @param key
     * @param targetId
     * @param url
     */
    public static void onEventTargetId(String key, String targetId,String url) {
        if (mExecutor == null) {
            return;
        }
        mExecutor.execute(new EventTargetIdRunnable(key, targetId,url));
    }



    public static void onEventTargetParam(Map<String, String> param) {
        if (mExecutor == null) {
            return;
        }
        mExecutor.execute(new EventParamRunnable(param));
    }


    public static void onEventTargetParam(Map<String, String> param,String url) {
        if (mExecutor == null) {
            return;
        }
        mExecutor.execute(new EventParamRunnable(param, url));
    }


    /**
     * Runs any caller-supplied job on the same thread as the event tasks, so it waits behind any
     * already queued.
     */
    public static void executeJob(Runnable runnable) {
        if (mExecutor == null) {
            return;
        }
        mExecutor.execute(runnable);
    }
}
