/*
 * Keeps a process-wide record of which activities are on screen and of the order in which they
 * were visited. It does this with a lifecycle callback that must be registered once through init.
 * Activity starts push onto a stack and append to a rolling history, and stops pop from the stack.
 * buildPageInfo reads both lists and turns them into one JSON string.
 */
package com.wellevio.mcgj.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 记录浏览页面历史
 */
public final class PageTrace {

    /**
     * This single instance is shared by all callers. It stays null until init runs, and init must
     * run before buildPageInfo gives anything useful.
     */
    private static PageHistory sPageHistory = null;

    public static void init(Application application) {
        // The guard makes repeated init calls harmless, so the callback is never registered twice.
        if (sPageHistory == null) {
            sPageHistory = new PageHistory();
            application.registerActivityLifecycleCallbacks(sPageHistory);
        }
    }

    static String buildPageInfo() {
        // If init has not run, the null history throws inside the try, and the result stays the
        // empty string.
        String result = "";
        try {
            JSONArray pageStack = new JSONArray(sPageHistory.pageStack);
            JSONArray pageTravelHistory = new JSONArray(sPageHistory.pageTravelHistory);
            JSONObject jsonObject = new JSONObject();
            // The output has the shape {"stack":[newest first...],"history":[oldest first...]}.
            jsonObject.put("stack", pageStack);
            jsonObject.put("history", pageTravelHistory);
            result = jsonObject.toString();
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    private static class PageHistory implements Application.ActivityLifecycleCallbacks {

        private final LinkedList<String> pageStack = new LinkedList<>();
        private final LinkedList<String> pageTravelHistory = new LinkedList<>();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            String pageId = getPageId(activity);
            // The newest started page goes at the head, so the stack reads from the top down.
            pageStack.addFirst(pageId);
            final int maxHistoryCount = 20;
            // The history is capped at 20 entries. When a 21st page starts, the oldest entry is
            // dropped first, so the size never goes above 20.
            if (pageTravelHistory.size() >= maxHistoryCount) {
                pageTravelHistory.removeFirst();
            }
            pageTravelHistory.addLast(pageId);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            String pageId = getPageId(activity);
            // Searching from the head removes the most recently started entry with this id. If two
            // instances share an id, one entry is left for the other.
            pageStack.removeFirstOccurrence(pageId);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

    }

    private static String getPageId(Activity activity) {
        String result;
        // Screens of this type are told apart by adding their component name, as in
        // "pkg.Activity$Component".
        if (activity instanceof SCRNActivity) {
            result = activity.getClass().getName() + "$" +
                    ((SCRNActivity) activity).getMainComponentName();
        } else {
            result = activity.getClass().getName();
        }
        // Replacements apply anywhere in the id, e.g. "com.wellevio.mcgj.MainActivity" becomes
        // "MCGJ.MainActivity".
        result = result.replace("com.wellevio.mcgj.", "MCGJ.");
        result = result.replace("com.lanvitor.android.", "SC.");
        return result;
    }

}
