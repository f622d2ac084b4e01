package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

import android.app.Activity;

import java.lang.reflect.Method;
import java.util.Stack;

/**
 * The stack of open activities, kept in step with the activity lifecycle by the application. A web
 * page can ask to close every page opened above the web container that carries a given register id.
 */
public class ActivityStackManagerNew {
    private static ActivityStackManagerNew instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityStackManagerNew() {
    }

    public static synchronized ActivityStackManagerNew getAppManager() {
        if (instance == null) {
            instance = new ActivityStackManagerNew();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Takes the activity off the stack and finishes it if it is not finishing already.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes the activities above the web container whose register id (its getRegId()) equals
     * regId; the container itself stays. Nothing is finished when no container carries the id.
     */
    public void finshWebTopStackActivity(String regId) {
        int target = -1;
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (regId != null && regId.equals(regIdOf(activityStack.get(i)))) {
                target = i;
                break;
            }
        }
        if (target < 0) {
            return;
        }
        while (activityStack.size() > target + 1) {
            Activity top = activityStack.pop();
            if (!top.isFinishing()) {
                top.finish();
            }
        }
    }

    private static String regIdOf(Activity activity) {
        try {
            Method method = activity.getClass().getMethod("getRegId");
            Object value = method.invoke(activity);
            return value == null ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
