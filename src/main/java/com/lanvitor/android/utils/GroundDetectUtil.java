/*
 * Tracks whether the app has any started Activity and reports switches between foreground and
 * background. init registers one static Detector as the Application's lifecycle callback. The
 * Detector counts started Activities, weakly remembers the one started most recently, and notifies
 * listeners when the count moves from 0 to 1 or from 1 to 0. init must run before addListener,
 * removeListener, isInBackground or getForeActivity, because each of them reads the static
 * detector.
 */
package com.lanvitor.android.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 监视App前后台切换
 */
@TargetApi(14)
public final class GroundDetectUtil {

    /**
     * Created by the first init call only; later init calls are ignored, even with another
     * Application.
     */
    private static Detector sDetector = null;

    public static interface OnGroundChangedListener {
        /**
         * @param inBackground true Background;false Foreground
         * @param activity the Activity whose start or stop caused the change
         */
        public void onGroundChanged(boolean inBackground,Activity activity);
    }

    public static void init(Application app) {
        if (sDetector == null) {
            sDetector = new Detector();
            app.registerActivityLifecycleCallbacks(sDetector);
        }
    }

    /**
     * The listener list allows duplicates, so a listener added twice is notified twice.
     */
    public static void init(Application app, OnGroundChangedListener listener) {
        init(app);
        addListener(listener);
    }

    /**
     * A null listener is ignored.
     */
    public static void addListener(OnGroundChangedListener listener) {
        if (listener != null) {
            sDetector.mList.add(listener);
        }
    }

    public static void removeListener(OnGroundChangedListener listener) {
        if (listener != null) {
            sDetector.mList.remove(listener);
        }
    }

    /**
     * @return true 应用在后台; false 应用在前台
     */
    public static boolean isInBackground() {
        return sDetector.isInBackground();
    }

    /**
     * @return 前台Activity
     */
    public static Activity getForeActivity() {
        // Returns null before any Activity starts, after the remembered Activity stops, or once it
        // has been garbage-collected.
        WeakReference<Activity> ref = sDetector.mForeActivity;
        return ref == null ? null : ref.get();
    }

    /**
     * Holder for static members only; the constructor throws, so no instance can be made, not even
     * by reflection.
     */
    private GroundDetectUtil() {
        throw new UnsupportedOperationException();
    }

    private static final class Detector implements Application.ActivityLifecycleCallbacks {

        /**
         * Started Activities minus stopped ones; 0 means the app is in the background.
         */
        final AtomicInteger mActiveCount = new AtomicInteger(0);
        /**
         * Iterated during the callbacks, so adding or removing a listener from inside
         * onGroundChanged would throw ConcurrentModificationException.
         */
        final List<OnGroundChangedListener> mList = new ArrayList<OnGroundChangedListener>();
        WeakReference<Activity> mForeActivity;

        boolean isInBackground() {
            return mActiveCount.get() == 0;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Each start replaces the reference, so it always points to the Activity started most
            // recently.
            mForeActivity = new WeakReference<Activity>(activity);
            // Only the step from 0 to 1 reports the foreground; for example, starting B while A is
            // still started moves the count from 1 to 2 and notifies no one.
            if (mActiveCount.incrementAndGet() == 1) {
                for (OnGroundChangedListener listener : mList) {
                    // A listener that throws is logged and skipped, so later listeners still run.
                    try {
                        listener.onGroundChanged(false,activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

            // Cleared only when the stopped Activity is the remembered one. When A opens B, B
            // starts before A stops, so the reference to B is kept.
            if(mForeActivity != null && mForeActivity.get() == activity) {
                mForeActivity = null;
            }

            // Only the step from 1 to 0 reports the background, passing the Activity whose stop
            // caused it.
            if (mActiveCount.decrementAndGet() == 0) {
                for (OnGroundChangedListener listener : mList) {
                    try {
                        listener.onGroundChanged(true,activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

}
