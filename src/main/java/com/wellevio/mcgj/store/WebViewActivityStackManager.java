/*
 * Keeps one process-wide stack of web container activities in the order they were added, and
 * closes them from the top: one page, every page, or the pages above the newest one whose register
 * id matches. Most operations first drop entries that are already finishing or destroyed, so pops
 * act on live pages. The register id is read by reflection, so any activity class with a public
 * getWebRegisterId can take part.
 */
package com.wellevio.mcgj.store;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Stack;

/**
 * 网页容器页面栈：记录打开的网页页面，用于返回、关闭全部和回退到注册过的页面
 */
public class WebViewActivityStackManager {

    private static WebViewActivityStackManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private WebViewActivityStackManager() {
    }

    public static synchronized WebViewActivityStackManager getAppManager() {
        if (instance == null) {
            instance = new WebViewActivityStackManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Prunes first. The same activity added twice gets two entries, because nothing checks for
        // duplicates.
        dropFinished();
        activityStack.add(activity);
    }

    /**
     * 关闭栈顶页面
     */
    public void finishActivity() {
        dropFinished();
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    /**
     * 关闭全部网页页面
     */
    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // Entries already finishing are popped without another finish call. This method does
            // not prune first, so it handles them here.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭栈顶的页面，直到注册编号为 webRegisterId 的页面位于栈顶
     */
    public void popTopStackActivity(String webRegisterId) {
        dropFinished();
        // Example: with the stack [A, B(id "x"), C, D] and webRegisterId "x", the search from the
        // top stops at index 1, then D and C are finished, leaving B on top. With no match nothing
        // closes. A null webRegisterId matches the topmost page whose id reads as null, including
        // pages without the method, since TextUtils.equals treats two nulls as equal.
        int target = -1;
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (TextUtils.equals(webRegisterIdOf(activity), webRegisterId)) {
                target = i;
                break;
            }
        }
        if (target < 0) {
            return;
        }
        while (activityStack.size() > target + 1) {
            activityStack.pop().finish();
        }
    }

    /**
     * 网页页面通过 getWebRegisterId 给出注册编号；没有该方法的页面没有编号
     */
    private static String webRegisterIdOf(Activity activity) {
        try {
            Object id = activity.getClass().getMethod("getWebRegisterId").invoke(activity);
            return id == null ? null : id.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private void dropFinished() {
        // Walks from the top down so that removing index i does not shift the entries still to be
        // checked.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.isFinishing() || activity.isDestroyed()) {
                activityStack.remove(i);
            }
        }
    }
}
