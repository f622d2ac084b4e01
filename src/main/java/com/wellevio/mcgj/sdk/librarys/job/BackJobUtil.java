/*
 * Queues event-report jobs on one shared background thread, like the other job helper but with
 * tasks that post to a fixed path and a variant that also carries a type. Each static method wraps
 * its arguments in a task and submits it to the static single-thread executor; init must have run
 * first, or the method returns and drops its input. Tasks run one at a time in submission order.
 */
package com.wellevio.mcgj.sdk.librarys.job;

import com.wellevio.mcgj.sdk.librarys.job.task.EventParamRunnable;
import com.wellevio.mcgj.sdk.librarys.job.task.EventRunnable;
import com.wellevio.mcgj.sdk.librarys.job.task.EventTargetIdNTypeRunnable;
import com.wellevio.mcgj.sdk.librarys.job.task.EventTargetIdRunnable;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackJobUtil {

    private static ExecutorService mExecutor;
    private static BackJobUtil mInstance;

    /**
     * Each construction swaps a new executor into the shared field.
     */
    public BackJobUtil() {
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public static BackJobUtil init() {
        if (mInstance == null) {
            // The lock and the second null test keep threads racing on the first call from
            // building two instances.
            synchronized (BackJobUtil.class) {
                if (mInstance == null) {
                    mInstance = new BackJobUtil();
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
     * @param targetId
     */
    public static void onEventTargetId(String key, String targetId) {
        if (mExecutor == null) {
            return;
        }
        mExecutor.execute(new EventTargetIdRunnable(key, targetId));
    }


    public static void onEventTargetIdNType(String key, String targetId, String type) {
        if (mExecutor == null) {
            return;
        }
        mExecutor.execute(new EventTargetIdNTypeRunnable(key, targetId, type));
    }


    public static void onEventTargetParam(Map<String, String> param) {
        if (mExecutor == null) {
            return;
        }
        mExecutor.execute(new EventParamRunnable(param));
    }

    public static void executeJob(Runnable runnable) {
        if (mExecutor == null) {
            return;
        }
        mExecutor.execute(runnable);
    }


}
