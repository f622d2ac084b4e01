/*
 * Runs a set of registered initializers once each, in an order set by their declared dependencies
 * and by when each asks to start. A task can start right away on the thread that built the pool,
 * on a shared background thread, or once the first activity starts. start() gathers each task's
 * full set of dependencies and launches the ones with none. Each finished task then notifies the
 * others, so a task whose last dependency has completed dispatches itself. A shared atomic counter
 * detects the final task, which stops the background thread and posts the completion callback to
 * the main looper.
 */
package com.lanvitor.android.sdk.autoinit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

class InitializablePool {
    /**
     * These codes are compared against getStartOn(). Any other value is never launched by start()
     * itself, but it runs like START_ON_APP_CREATED once its dependencies release it.
     */
    static final int START_ON_APP_CREATED = 101;
    private static final int START_ON_ACTIVITY_CREATED = 102;
    private static final int START_ON_BACKGROUND = 103;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    /**
     * runOnUiThread treats this constructing thread as the UI thread: work runs inline only here
     * and is posted to the main looper from any other thread.
     */
    private final Thread mainThread;

    /**
     * Keyed by SDK name in insertion order. Adding a second initializable with the same name
     * replaces the first, and tasks that are ready together are launched in the order they were
     * added.
     */
    private final Map<String, InitializableTask> mTaskMap;
    /**
     * Incremented by finished tasks on both the main and the background thread, hence atomic.
     * Reaching totalCount marks the end of initialization.
     */
    private AtomicInteger mCount = new AtomicInteger(0);
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    private int totalCount;
    /**
     * Volatile because the activity callback sets it on the main thread, while
     * notifyDependentTaskStarted may read it on the background thread.
     */
    private volatile boolean mFirstActivityCreated;
    private Runnable completeRunnable;

    InitializablePool(Context context) {
        mContext = context;
        mainThread = Thread.currentThread();
        mTaskMap = new LinkedHashMap<>();
    }

    void addInitializable(Initializable initializable) {
        InitializableTask task = new InitializableTask(initializable);
        mTaskMap.put(initializable.getSdkName(), task);
    }

    void start(Runnable completeRunnable) {
        // totalCount is the number of tasks present when start() is called.
        totalCount = mTaskMap.size();
        AutoInitSDK.log(">>>开始自动初始化，共计 " + totalCount + " 个SDK");
        this.completeRunnable = completeRunnable;
        boolean hasOnBackgroundTask = false;
        boolean hasOnActivityTask = false;
        Set<InitializableTask> startImmediatelyTasks = new LinkedHashSet<>();
        // No task has run during this loop, so only tasks with no dependencies at all are
        // collected for immediate launch.
        for (InitializableTask task : mTaskMap.values()) {
            int startOn = task.initializable.getStartOn();
            if (startOn == START_ON_BACKGROUND) {
                hasOnBackgroundTask = true;
            } else if (startOn == START_ON_ACTIVITY_CREATED) {
                hasOnActivityTask = true;
            }
            // The task is passed to itself so that its own dependencies, and recursively theirs,
            // are gathered into its dependentTasks.
            task.retrieveDependentTasks(task);
            if (task.isDependenciesStarted()) {
                startImmediatelyTasks.add(task);
            }
        }
        // The background thread is created only when some task asks for it; otherwise
        // mBackgroundHandler stays null.
        if (hasOnBackgroundTask) {
            HandlerThread thread = new HandlerThread("InitializablePool");
            thread.start();
            mBackgroundThread = thread;
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        // App-created tasks run inline here when start() is on the constructing thread, so
        // dependents may already be released during this loop. Activity-bound tasks wait for the
        // lifecycle callback.
        for (InitializableTask task : startImmediatelyTasks) {
            switch (task.initializable.getStartOn()) {
                case START_ON_APP_CREATED:
                    runOnUiThread(task);
                    break;
                case START_ON_BACKGROUND:
                    mBackgroundHandler.post(task);
                    break;
                case START_ON_ACTIVITY_CREATED:
                default:
                    break;
            }
        }
        if (hasOnActivityTask) {
            ((Application) mContext.getApplicationContext()).registerActivityLifecycleCallbacks(new MyActivityCallbacks());
        }
    }

    /**
     * Runs the runnable synchronously when called on the constructing thread, and posts it to the
     * main looper from anywhere else.
     */
    private void runOnUiThread(Runnable runnable) {
        if (mainThread == Thread.currentThread()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    private class InitializableTask implements Runnable {
        final Initializable initializable;
        final AtomicBoolean started;
        final Set<InitializableTask> dependentTasks;

        InitializableTask(Initializable initializable) {
            this.initializable = initializable;
            started = new AtomicBoolean(false);
            // A concurrent set, because tasks finishing on the main and on the background thread
            // both remove entries from it.
            dependentTasks = Collections.newSetFromMap(new ConcurrentHashMap<InitializableTask, Boolean>());
        }

        /**
         * Called on every task whenever another finishes. It removes the finished task from this
         * task's pending set and dispatches this task once the set is empty and it has not run.
         * Example: B depends on A and starts on background; when A finishes, B's set goes from {A}
         * to empty and B is posted to the background handler.
         */
        void notifyDependentTaskStarted(InitializableTask initializableTask) {
            // The identity check keeps a task from counting its own completion.
            if (initializableTask != this && dependentTasks.contains(initializableTask)) {
                dependentTasks.remove(initializableTask);
                if (dependentTasks.isEmpty() && !started.get()) {
                    switch (this.initializable.getStartOn()) {
                        case START_ON_ACTIVITY_CREATED:
                            // If the dependencies finish before the first activity starts, the
                            // task is left pending for onActivityStarted to pick up.
                            if (mFirstActivityCreated) {
                                AutoInitSDK.log("由于依赖全部初始化完成，被动初始化自身：" + initializable.getSdkName());
                                runOnUiThread(this);
                            } else {
                                AutoInitSDK.log(initializable.getSdkName() + "的依赖全部初始化完成，但第一个Activity未启动，暂不初始化自身");
                            }
                            break;
                        case START_ON_BACKGROUND:
                            AutoInitSDK.log("由于依赖全部初始化完成，被动初始化自身：" + initializable.getSdkName());
                            mBackgroundHandler.post(this);
                            break;
                        default:
                            AutoInitSDK.log("由于依赖全部初始化完成，被动初始化自身：" + initializable.getSdkName());
                            runOnUiThread(this);
                            break;
                    }
                }
            }
        }

        /**
         * Walks the dependency names depth first and adds every direct and indirect dependency to
         * this task's set, not to the argument's. Example: C depends on B and B depends on A;
         * after C.retrieveDependentTasks(C), C holds {B, A}.
         */
        private void retrieveDependentTasks(InitializableTask task) {
            Initializable taskinitializable = task.initializable;
            String[] dependsOn = taskinitializable.getDependsOn();
            if (dependsOn != null && dependsOn.length != 0) {
                for (String sdkName : dependsOn) {
                    InitializableTask initializableTask = mTaskMap.get(sdkName);
                    dependentTasks.add(initializableTask);
                    retrieveDependentTasks(initializableTask);
                }
            }
        }

        boolean isStarted() {
            return started.get();
        }

        /**
         * True when nothing is pending or when every listed dependency has set its started flag.
         */
        boolean isDependenciesStarted() {
            if (dependentTasks.isEmpty()) {
                return true;
            } else {
                boolean allStarted = true;
                for (InitializableTask task : dependentTasks) {
                    if (!task.isStarted()) {
                        allStarted = false;
                        break;
                    }
                }
                return allStarted;
            }
        }

        @Override
        public void run() {
            // Guards against a second run, since both a dependency notification and the activity
            // callback can dispatch the same task.
            if (started.get()) {
                return;
            }
            String sdkName = initializable.getSdkName();
            initializable.init(new AutoInitSDK.AutoInitContextImpl(mContext, sdkName));
            // started is set only after init returns, so dependents are released only once their
            // dependency has finished initializing.
            started.set(true);
            int count = mCount.incrementAndGet();
            AutoInitSDK.log("+++" + count + ".初始化SDK：" + sdkName + "，线程名：" + Thread.currentThread().getName());
            // The final task skips notification because every task has run. It drops pending
            // background work, stops the thread, and leaves the rest of cleanup to the main
            // looper.
            if (count == totalCount) {
                if (mBackgroundHandler != null) {
                    mBackgroundHandler.removeCallbacksAndMessages(null);
                    mBackgroundHandler = null;
                }
                if (mBackgroundThread != null) {
                    mBackgroundThread.quit();
                    mBackgroundThread = null;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing under the map's lock stops the map from changing while another
                        // thread's notification loop is iterating it.
                        synchronized (mTaskMap) {
                            mTaskMap.clear();
                        }
                        if (completeRunnable != null) {
                            completeRunnable.run();
                        }
                        AutoInitSDK.log("<<<初始化结束");
                    }
                });
            } else {
                // Locked so this iteration cannot overlap with the clear done after the final
                // task.
                synchronized (mTaskMap) {
                    for (InitializableTask task : mTaskMap.values()) {
                        task.notifyDependentTaskStarted(this);
                    }
                }
            }
        }
    }

    private class MyActivityCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        /**
         * Acts only on the first activity start, because it unregisters itself at the end. It runs
         * every activity-bound task whose dependencies are done. removeCallbacks drops any copy of
         * the task already posted to the main handler before the direct run.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            AutoInitSDK.log("第一个Activity已启动，开始初始化调用时机为START_ON_ACTIVITY_CREATED的SDK");
            mFirstActivityCreated = true;
            for (InitializableTask task : mTaskMap.values()) {
                if (task.initializable.getStartOn() == START_ON_ACTIVITY_CREATED
                        && !task.isStarted() && task.isDependenciesStarted()) {
                    mMainHandler.removeCallbacks(task);
                    runOnUiThread(task);
                }
            }
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
