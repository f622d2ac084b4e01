/*
 * Measures how long each activity stays in the foreground and reports it as a page-active-time
 * event. As lifecycle callbacks, onActivityResumed stores a start time in whole seconds under a
 * page name built from the activity's simple class name. onActivityPaused takes that entry out,
 * computes the duration and hands the fields to McgjEventTracker.onEvent. Each resume also
 * replaces the weak reference to the current activity, so holding that reference does not keep a
 * finished activity alive.
 */
package com.wellevio.mcgj.android.sdk.event;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ActivityActiveTime implements Application.ActivityLifecycleCallbacks {
    /**
     * Keyed by page name, so two live instances of one activity class share a single entry, and a
     * later resume overwrites the earlier start.
     */
    private final Map<String, Long> activeTimeCache = new HashMap();
    private WeakReference<Activity> mCurrentActivity = null;

    public WeakReference<Activity> getCurrentActivity() {
        return this.mCurrentActivity;
    }

    String getPageName(Activity activity) {
        if (activity == null) {
            return "";
        }
        return new StringBuffer("Andorid_").append(activity.getClass().getSimpleName()).toString();
    }

    public void onActivityResumed(Activity activity) {
        this.activeTimeCache.put(getPageName(activity), Long.valueOf(System.currentTimeMillis() / 1000));
        WeakReference<Activity> weakReference = this.mCurrentActivity;
        if (!(weakReference == null || weakReference.get() == null)) {
            this.mCurrentActivity.clear();
        }
        this.mCurrentActivity = new WeakReference<>(activity);
    }

    public void onActivityPaused(Activity activity) {
        String pageName = getPageName(activity);
        if (this.activeTimeCache.containsKey(pageName)) {
            Map hashMap = new HashMap();
            long longValue = this.activeTimeCache.get(pageName).longValue();
            this.activeTimeCache.remove(pageName);
            // Both ends are truncated to seconds before subtracting: resumed at 1999 ms and paused
            // at 3001 ms gives start 1, end 3 and duration 2.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            hashMap.put("page_name", pageName);
            hashMap.put("start_time", longValue + "");
            hashMap.put("end_time", currentTimeMillis + "");
            hashMap.put("duration", (currentTimeMillis - longValue) + "");
            McgjEventTracker.onEvent("MCGJ_PAGE_ACTIVE_TIME", hashMap);
        }
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
