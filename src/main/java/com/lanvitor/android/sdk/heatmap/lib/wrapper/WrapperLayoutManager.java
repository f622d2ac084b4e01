/*
 * A process-wide singleton that tracks which window root views are attached, which activities are
 * resumed, and a scroll offset for each list. The attach and detach callbacks keep a count per
 * root-view key, so a root stays listed until it has had as many detaches as attaches.
 * onActivityResumed and onActivityPaused maintain the map of resumed activities. The query methods
 * walk these maps in insertion order and keep the last entry that passes their filters, logging a
 * warning when more than one passes. Every tracking callback does nothing in HookMode.USER, which
 * is read once in the constructor. getKey's class-and-hash string is the key for every map.
 */
package com.lanvitor.android.sdk.heatmap.lib.wrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;

import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WrapperLayoutManager {

    /**
     * Created on the first call to getInstance.
     */
    private static WrapperLayoutManager sInstance;

    /**
     * Scroll state for each list key, created by onListViewScroll on the first scroll event for
     * that list.
     */
    private Map<String, ScrollInfo> mScrollInfoMap = new HashMap<>();
    /**
     * Attached root views in insertion order. Putting a key that is already present replaces its
     * value but keeps its place in the order.
     */
    private Map<String, View> mWrapperLayout = new LinkedHashMap<>();
    private Map<String, Activity> mActivityMap = new LinkedHashMap<>();
    /**
     * How many wrapped layouts are attached under each root; the entry is removed together with
     * mWrapperLayout's entry when the count would drop below 1.
     */
    private Map<String, Integer> mWrapperLayoutCount = new HashMap<>();
    /**
     * Read only once, so later changes to HookHelper's mode do not affect this instance.
     */
    private HookHelper.HookMode mHookMode;
    private static final String TAG = "HeatMap-" + WrapperLayoutManager.class.getSimpleName();

    public static WrapperLayoutManager getInstance() {
        if (sInstance == null) {
            sInstance = new WrapperLayoutManager();
        }
        return sInstance;
    }

    private WrapperLayoutManager() {
        mHookMode = HookHelper.getHookMode();
    }

    /**
     * Returns a new list built from the current values, so later attach or detach events do not
     * change a list already returned.
     */
    public List<View> getUnDetachedDecor() {
        final Set<String> strings = mWrapperLayout.keySet();
        List<View> collection = new ArrayList<>();

        for (String key : strings) {
            collection.add(mWrapperLayout.get(key));
        }
        return collection;
    }

    public List<Activity> getUnPausedActivity() {
        final Set<String> strings = mActivityMap.keySet();
        List<Activity> collection = new ArrayList<>();

        for (String key : strings) {
            collection.add(mActivityMap.get(key));
        }
        return collection;
    }

    /**
     * Skips roots whose laid-out size equals the display size in pixels. On a 1080x1920 display, a
     * 1080x1920 root is skipped while a 1080x800 root is kept.
     */
    @Deprecated
    public View getCurrentDialog() {
        View dialog = null;

        List<View> unDetachedDecor = WrapperLayoutManager.getInstance().getUnDetachedDecor();
        for (View view : unDetachedDecor) {
            DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();

            Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

            if (displayMetrics.widthPixels == rect.width() && displayMetrics.heightPixels == rect.height()) {
                continue;
            }

            if (dialog != null) {
                Logger.w(TAG, "@Deprecated getCurrentDialog found multi view (" + dialog + "/" + view + ")");
            }

            dialog = view;
        }

        return dialog;
    }

    /**
     * 排除 DecorView
     */
    @Deprecated
    public View getCurrentDialogEx() {
        View dialog = null;

        List<View> unDetachedDecor = WrapperLayoutManager.getInstance().getUnDetachedDecor();
        for (View view : unDetachedDecor) {
            DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();

            Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

            if (displayMetrics.widthPixels == rect.width() && displayMetrics.heightPixels == rect.height()) {
                continue;
            }

            //是否依赖于Activity
            if (!isViewAttachActivityVisible(view)) {
                continue;
            }

            if (dialog != null) {
                Logger.w(TAG, "@Deprecated getCurrentDialogEx found multi view (" + dialog + "/" + view + ")");
            }

            dialog = view;
        }

        return dialog;
    }

    /**
     * 排除 DecorView 系统弹出窗 PopupWindow
     */
    public View getCurrentDialogEx2() {
        View dialog = null;

        List<View> unDetachedDecor = WrapperLayoutManager.getInstance().getUnDetachedDecor();
        for (View view : unDetachedDecor) {
            DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();

            Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

            if (displayMetrics.widthPixels == rect.width() && displayMetrics.heightPixels == rect.height()) {
                continue;
            }

            //依赖Activity
            if (!isViewAttachActivityVisible(view)) {
                continue;
            }

            //排除系统弹出窗（系统映射外层布局嵌套至一个固定的类下）
            if (isPopupWindowView(view)) {
                continue;
            }

            if (dialog != null) {
                Logger.w(TAG, "getCurrentDialogEx2 found multi view (" + dialog + "/" + view + ")");
            }

            dialog = view;
        }

        return dialog;
    }

    /**
     * Compares the class of the view's root view against two framework container class names.
     */
    private boolean isPopupWindowView(View view) {
        // A PopupWindow's content is nested inside one of these framework classes, depending on
        // the platform version, so only their exact names identify a popup root.
        String name = view.getRootView().getClass().getName();
        return "android.widget.PopupWindow$PopupViewContainer".equals(name)
                || "android.widget.PopupWindow$PopupDecorView".equals(name);
    }

    /**
     * Unwraps at most one level: a ContextThemeWrapper whose base context is an Activity resolves
     * to that Activity. A deeper chain of wrappers, or a non-Activity base, gives null.
     */
    private Activity getViewActivityContext(View view) {
        Activity activity = null;
        Context context = view.getContext();

        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper) context;
            Context baseContext = contextThemeWrapper.getBaseContext();
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
            }
        } else if (context instanceof android.support.v7.view.ContextThemeWrapper) {
            android.support.v7.view.ContextThemeWrapper contextThemeWrapper = (android.support.v7.view.ContextThemeWrapper) context;
            Context baseContext = contextThemeWrapper.getBaseContext();
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
            }
        }
        return activity;
    }

    /**
     * Here "visible" means only that the owning activity's decor view has focus or has a focusable
     * descendant; the view's own on-screen state is not checked. A view with no resolvable
     * activity counts as not visible.
     */
    private boolean isViewAttachActivityVisible(View view) {
        boolean isVisible = false;

        Activity activity = getViewActivityContext(view);
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView.hasFocus() || decorView.hasFocusable()) {
                isVisible = true;
            }
        }

        return isVisible;
    }


    @Deprecated
    public View getCurrentActivityView() {
        View activity = null;

        List<View> unDetachedDecor = WrapperLayoutManager.getInstance().getUnDetachedDecor();
        for (View view : unDetachedDecor) {
            DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();

            Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

            // This is the reverse of the dialog filter: only roots exactly the size of the display
            // are kept, and only if they have or contain focus.
            if (displayMetrics.widthPixels != rect.width() || displayMetrics.heightPixels != rect.height()) {
                continue;
            }

            //有焦点
            if (!view.hasFocus() && !view.hasFocusable()) {
                continue;
            }

            if (activity != null) {
                Logger.w(TAG, "@Deprecated getCurrentActivityView found multi view (" + activity + "/" + view + ")");
            }

            activity = view;
        }

        return activity;
    }

    @Deprecated
    public View getCurrentActivityViewEx() {
        View activity = null;

        List<View> unDetachedDecor = WrapperLayoutManager.getInstance().getUnDetachedDecor();
        for (View view : unDetachedDecor) {
            //有焦点
            if (!view.hasFocus() && !view.hasFocusable()) {
                continue;
            }

            //必须依赖于Activity
            Activity context = getViewActivityContext(view);

            if (context != null) {
                String key = WrapperLayoutManager.getKey(context);
                //必须是真实存在的Activity
                if (mActivityMap.containsKey(key)) {
                    if (activity != null) {
                        Logger.w(TAG, "@Deprecated getCurrentActivityViewEx found multi view (" + activity + "/" + view + ")");
                    }

                    activity = view;
                } else {
                    Logger.d(TAG, "@Deprecated getCurrentActivityView not found (" + context + "/" + key + ")");
                }

            } else {
                Logger.d(TAG, "@Deprecated getViewActivityContext is null (" + view + ")");
            }
        }

        return activity;
    }

    /**
     * # Deprecated
     * 有焦点
     */
    @Deprecated
    public View getCurrentActivityViewEx2() {
        View activity = null;

        List<Activity> unPausedActivity = WrapperLayoutManager.getInstance().getUnPausedActivity();

        for (Activity context : unPausedActivity) {
            Window window = context.getWindow();

            if (window == null) continue;

            View view = window.getDecorView();

            //有焦点
            if (!view.hasFocus() && !view.hasFocusable() && !view.hasWindowFocus()) {
                continue;
            }

            if (activity != null) {
                Logger.w(TAG, "@Deprecated getCurrentActivityView found multi view (" + activity + "/" + view + ")");
            }

            activity = view;
        }

        return activity;
    }

    /**
     * 顶部的
     */
    public View getCurrentActivityViewEx3() {
        View activity = null;

        List<Activity> unPausedActivity = WrapperLayoutManager.getInstance().getUnPausedActivity();

        for (Activity context : unPausedActivity) {
            Window window = context.getWindow();

            if (window == null) continue;

            View view = window.getDecorView();

            if (activity != null) {
                Logger.w(TAG, "getCurrentActivityView found multi view (" + activity + "/" + view + ")");
            }

            activity = view;
        }

        return activity;
    }

    /**
     * Returns the resumed activity that is last in insertion order, or null when the map is empty.
     */
    public Activity getCurrentActivityEx3() {
        Activity activity = null;

        List<Activity> unPausedActivity = WrapperLayoutManager.getInstance().getUnPausedActivity();

        for (Activity context : unPausedActivity) {
            if (activity != null) {
                Logger.w(TAG, "getCurrentActivity found multi Activity (" + activity + "/" + context + ")");
            }

            activity = context;
        }

        return activity;
    }

    /**
     * 系统弹出窗 PopupWindow
     */
    public View getCurrentPopWindow() {
        View dialog = null;

        List<View> unDetachedDecor = WrapperLayoutManager.getInstance().getUnDetachedDecor();
        for (View view : unDetachedDecor) {
            //无论是什么样的装饰View都依赖于Activity
            if (!isViewAttachActivityVisible(view)) {
                continue;
            }

            //排除系统弹出窗（系统映射外层布局嵌套至一个固定的类下）
            if (!isPopupWindowView(view)) {
                continue;
            }

            if (dialog != null) {
                Logger.w(TAG, "getCurrentPopWindow found multi view (" + dialog + "/" + view + ")");
            }

            dialog = view;
        }

        return dialog;
    }

    /**
     * Two wrapped layouts attached in one window push the count to 2. The first detach lowers it
     * to 1 and keeps the root; the second detach removes both entries.
     */
    public void onAttachedToWindow(final ViewGroup layout) {
        if (mHookMode == HookHelper.HookMode.USER) {
            return;
        }

        // Keying by the root view makes every layout in one window share a single entry.
        final View rootView = layout.getRootView();

        String key = getKey(rootView);
        Integer count = mWrapperLayoutCount.get(key);
        mWrapperLayoutCount.put(key, count == null ? 1 : count + 1);
        mWrapperLayout.put(key, rootView);
    }

    public void onDetachedFromWindow(final ViewGroup layout) {
        if (mHookMode == HookHelper.HookMode.USER) {
            return;
        }

        final View rootView = layout.getRootView();

        String key = getKey(rootView);
        Integer count = mWrapperLayoutCount.get(key);
        // A detach with no recorded attach (count null), or with a count of 1, removes the entries
        // from both maps.
        if (count != null && count > 1) {
            mWrapperLayoutCount.put(key, count - 1);
            return;
        }
        mWrapperLayoutCount.remove(key);
        mWrapperLayout.remove(key);
    }

    public void onActivityResumed(Activity activity) {
        if (mHookMode == HookHelper.HookMode.USER) {
            return;
        }

        // Keyed by getKey, so resuming the same activity again overwrites its entry and keeps its
        // original position in the order.
        mActivityMap.put(getKey(activity), activity);
    }

    public void onActivityPaused(Activity activity) {
        if (mHookMode == HookHelper.HookMode.USER) {
            return;
        }

        mActivityMap.remove(getKey(activity));
    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivityStarted(Activity activity) {
    }

    /**
     * Returns the offset stored by the last onListViewScroll call that saw a child, or 0 for a
     * list that has never been measured.
     */
    public int getListViewScrollY(AbsListView listView) {
        String key = getKey(listView);
        ScrollInfo scrollInfo = mScrollInfoMap.get(key);
        return scrollInfo == null ? 0 : scrollInfo.lastScrollY;
    }

    public int onListViewScroll(AbsListView listView) {
        String key = getKey(listView);
        ScrollInfo scrollInfo;
        if (mScrollInfoMap.containsKey(key)) {
            scrollInfo = mScrollInfoMap.get(key);
        } else {
            scrollInfo = new ScrollInfo();
            mScrollInfoMap.put(key, scrollInfo);
        }
        return scrollInfo.updateScrollInfo(listView);
    }

    public static String getKey(Object object) {
        return object.getClass().getName() + "@" + Integer.toHexString(object.hashCode());
    }

    public class ScrollInfo {
        private int lastScrollY = 0;
        /**
         * Item heights keyed by adapter position. A height is recorded only while that item is the
         * first visible child, so positions never seen at the top have no entry.
         */
        private Dictionary<Integer, Integer> itemHeights = new Hashtable<>();

        /**
         * The offset is minus the first child's top plus the recorded heights of every position
         * above it, with unknown heights counted as 0. For example, with first visible position 3,
         * top -20 and recorded heights 100, 100 and 50, the result is 20 + 250 = 270. With no
         * children, it returns 0 and leaves lastScrollY unchanged.
         */
        public int updateScrollInfo(AbsListView listView) {

            int scrollY = 0;
            View c = listView.getChildAt(0);
            if (c != null) {
                scrollY = -c.getTop();
                itemHeights.put(listView.getFirstVisiblePosition(), c.getHeight());
                for (int i = 0; i < listView.getFirstVisiblePosition(); ++i) {
                    if (itemHeights.get(i) != null) {
                        scrollY += itemHeights.get(i);
                    }
                }
                lastScrollY = scrollY;
            }

            return scrollY;
        }
    }
}
