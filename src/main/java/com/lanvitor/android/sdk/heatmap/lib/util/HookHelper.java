/*
 * Wraps an app's activity contexts, layout inflaters and inflated or fragment root views in
 * heat-map wrapper types, and holds the static switches and mode that control this. Activities get
 * their base context and inflater swapped by reflection in hookActivity. Fragments are tested with
 * checkObject and, unless isDoNotWrapper excludes them, have their root view rewrapped through
 * hookFragmentView, usually posted to the activity's decor view. Every view path ends in
 * hookViewInner, which picks a wrapper layout for the root type, moves the original inside it and
 * returns the wrapper for the caller to attach. The mode, the switches and the touch callback are
 * plain static fields shared by all callers, with no synchronization.
 */
package com.lanvitor.android.sdk.heatmap.lib.util;

import android.accounts.AccountAuthenticatorActivity;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AliasActivity;
import android.app.ExpandableListActivity;
import android.app.LauncherActivity;
import android.app.ListActivity;
import android.app.NativeActivity;
import android.app.TabActivity;
import android.content.Context;
import android.preference.PreferenceActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapHelper;
import com.lanvitor.android.sdk.heatmap.lib.activity.IMergeNormalActivity;
import com.lanvitor.android.sdk.heatmap.lib.fragment.IMerFragment;
import com.lanvitor.android.sdk.heatmap.lib.show.DataPrepareActivity;
import com.lanvitor.android.sdk.heatmap.lib.show.ShowHeatMapAC;
import com.lanvitor.android.sdk.heatmap.lib.show.ShowHeatMapWebAC;
import com.lanvitor.android.sdk.heatmap.lib.view.IViewWrapper;
import com.lanvitor.android.sdk.heatmap.lib.view.IgnoreWrapperList;
import com.lanvitor.android.sdk.heatmap.lib.view.WrapperAbsoluteLayout;
import com.lanvitor.android.sdk.heatmap.lib.view.WrapperFrameLayout;
import com.lanvitor.android.sdk.heatmap.lib.view.WrapperLinearLayout;
import com.lanvitor.android.sdk.heatmap.lib.view.WrapperRelativeLayout;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.IDoNotWrapper;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperContext;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperLayoutInflater;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperLayoutInflater2;

import org.xmlpull.v1.XmlPullParser;

public class HookHelper {
    private static final String TAG = "HeatMap-" + HookHelper.class.getSimpleName();
    private static final String TAG_HEATMAP = "HeatMap";

    /**
     * Compile-time switches. hookContext and hookLayoutInflater wrap only while their flag is
     * true, and hookWindowManager returns its argument unchanged.
     */
    private static final Boolean HOOK_CONTEXT = true;
    private static final Boolean HOOK_WINDOW_MANAGER = false;
    private static final Boolean HOOK_LAYOUT_INFLATER = true;

    private static final Boolean HOOK_DIALOG_VIEW = true;
    private static final Boolean HOOK_POPUP_WINDOW_VIEW = true;

    /**
     * Marker compared with a view's tag and its content description in hookViewInner; a view
     * carrying it in either place is returned unwrapped. The other two strings become the
     * wrapper's content description: fragment roots get VIEW_DESC_FRAGMENT and every other wrapper
     * gets VIEW_DESC_NORMAL.
     */
    public static final String VIEW_DO_NOT_WRAPPER = "DO_NOT_WRAPPER";
    public static final String VIEW_DESC_NORMAL = "WrapperLayout";
    public static final String VIEW_DESC_FRAGMENT = "WrapperFragment";


    /**
     * Hook View.addToRoot
     */
    public static final Boolean HOOK_VIEW_ADD_TO_ROOT = true;
    public static final Boolean HOOK_ANT_INFLATER_VIEW = true;
    /**
     * When true, both hookFragmentView overloads wrap; when false, they return the given view
     * untouched.
     */
    public static final Boolean HOOK_FRAGMENT_VIEW = true;
    public static final Boolean HOOK_FRAGMENT_MANAGER = false;


    /**
     * Read in checkFragmentIgnore, where it must be true for an unmarked fragment to be skipped.
     */
    public static final Boolean IS_DEGRADE_PROCESS = true;

    /**
     * 是否允许反射使用
     */
    private static boolean isEnableReflectAdapt = true;

    /**
     * Process-wide mode, USER until one of the enable methods changes it; a plain static field
     * read and written without synchronization.
     */
    private static HookMode sHookMode = HookMode.USER;

    public static enum HookMode {
        USER, DEMO, ADMIN
    }

    public static boolean isDemoMode() {
        return sHookMode == HookMode.DEMO;
    }

    public static boolean isAdminMode() {
        return sHookMode == HookMode.ADMIN;
    }

    public static boolean isUserMode() {
        return sHookMode == HookMode.USER;
    }

    public static void enableUserMode() {
        enableHookMode(HookMode.USER);
    }

    public static void enableDemoMode() {
        enableHookMode(HookMode.DEMO);
    }

    public static void enableAdminMode() {
        enableHookMode(HookMode.ADMIN);
    }

    /**
     * Sets the mode directly. If null is passed, none of isUserMode, isDemoMode or isAdminMode
     * returns true.
     */
    public static void enableHookMode(HookMode mode) {
        sHookMode = mode;
    }

    public static HookMode getHookMode() {
        return sHookMode;
    }

    /**
     * Master switch. hookActivity needs it together with isReflectAdaptActivity, and the
     * hookFragment overloads need it with their per-type flag unless they are called with
     * isCheckEnable false.
     */
    public static void setEnableReflectAdapt(boolean isEnable) {
        isEnableReflectAdapt = isEnable;
    }

    /**
     * Per-kind switches combined with isEnableReflectAdapt, in order: activities, framework
     * fragments and support-library fragments.
     */
    private static boolean isReflectAdaptActivity = true;
    private static boolean isReflectAdaptFragment = true;
    private static boolean isReflectAdaptFragmentV4 = true;

    public static void setReflectAdaptActivity(boolean isEnable) {
        isReflectAdaptActivity = isEnable;
    }

    public static void setReflectAdaptFragment(boolean isEnable) {
        isReflectAdaptFragment = isEnable;
    }

    public static void setReflectAdaptFragmentV4(boolean isEnable) {
        isReflectAdaptFragmentV4 = isEnable;
    }


    /**
     * 检查是否扩展了指定的类
     */
    public static boolean checkObject(Object object) {
        // Logs the warning when the check fails.
        return checkObject(object, true);
    }

    /**
     * Returns false only for a fragment without IMerFragment, or for an activity without
     * IMergeNormalActivity that is not one of the three heat-map activities. Every other object
     * returns true, and so does null, because instanceof is false for null. msg names the base
     * class the object should have used.
     */
    public static boolean checkObject(Object object, boolean isLogcat) {
        String msg = null;
        boolean isCheckOK = true;

        // Support fragments are tested before framework fragments. Both branches reject any
        // fragment lacking IMerFragment, and the message differs only between list fragments and
        // plain fragments.
        if (object instanceof Fragment) {
            if (!(object instanceof IMerFragment)) {
                isCheckOK = false;
                if (object instanceof ListFragment) {
                    msg = "[Warning] Fragment " + object.getClass().getName() + " not extend MerListFragmentV4, Please fix it !!!";
                } else {
                    msg = "[Warning] Fragment " + object.getClass().getName() + " not extend MerFragmentV4, Please fix it !!!";
                }
            }
        } else if (object instanceof android.app.Fragment) {
            if (!(object instanceof IMerFragment)) {
                isCheckOK = false;
                if (object instanceof android.app.ListFragment) {
                    msg = "[Warning] Fragment " + object.getClass().getName() + " not extend MerListFragment, Please fix it !!!";
                } else {
                    msg = "[Warning] Fragment " + object.getClass().getName() + " not extend MerFragment, Please fix it !!!";
                }
            }
        } else if (object instanceof Activity) {
            if (!(object instanceof IMergeNormalActivity)) {
                // Branch order matters because platform classes nest. LauncherActivity and
                // PreferenceActivity extend ListActivity, and ActionBarActivity extends
                // FragmentActivity, so each subclass must be tested before its parent to get its
                // own message.
                if (object instanceof LauncherActivity) {
                    isCheckOK = false;
                    msg = "[Warning] Activity " + object.getClass().getName() + " not extend MerLauncherActivity, Please fix it !!!";
                } else if (object instanceof PreferenceActivity) {
                    isCheckOK = false;
                    msg = "[Warning] Activity " + object.getClass().getName() + " not extend MerPreferenceActivity, Please fix it !!!";
                } else if (object instanceof ListActivity) {
                    isCheckOK = false;
                    msg = "[Warning] Activity " + object.getClass().getName() + " not extend MerListActivity, Please fix it !!!";
                } else if (object instanceof TabActivity) {
                    isCheckOK = false;
                    msg = "[Warning] Activity " + object.getClass().getName() + " not extend MerTabActivity, Please fix it !!!";
                } else if (object instanceof ActivityGroup) {
                    isCheckOK = false;
                    msg = "[Warning] Activity " + object.getClass().getName() + " not extend MerActivityGroup, Please fix it !!!";
                } else if (object instanceof NativeActivity) {
                    isCheckOK = false;
                    msg = "[Warning] Activity " + object.getClass().getName() + " not extend MerNativeActivity, Please fix it !!!";
                } else if (object instanceof AliasActivity) {
                    isCheckOK = false;
                    msg = "[Warning] Activity " + object.getClass().getName() + " not extend MerAliasActivity, Please fix it !!!";
                } else if (object instanceof ExpandableListActivity) {
                    isCheckOK = false;
                    msg = "[Warning] Activity " + object.getClass().getName() + " not extend MerExpandableListActivity, Please fix it !!!";
                } else if (object instanceof AccountAuthenticatorActivity) {
                    isCheckOK = false;
                    msg = "[Warning] Activity " + object.getClass().getName() + " not extend MerAccountAuthenticatorActivity, Please fix it !!!";
                } else if (object instanceof DataPrepareActivity || object instanceof ShowHeatMapAC || object instanceof ShowHeatMapWebAC) {
                    isCheckOK = true;
                    // heatmap自身的Activity不做检查
                } else if (object instanceof ActionBarActivity) {
                    isCheckOK = false;
                    msg = "[Warning] Activity " + object.getClass().getName() + " not extend MerActionBarActivity, Please fix it !!!";
                } else if (object instanceof FragmentActivity) {
                    isCheckOK = false;
                    msg = "[Warning] Activity " + object.getClass().getName() + " not extend MerFragmentActivity, Please fix it !!!";
                } else {
                    isCheckOK = false;
                    msg = "[Warning] object " + object.getClass().getName() + " not extend MerCompatActivity, Please fix it !!!";
                }
            }
        }

        // With isLogcat false, callers such as hookFragment can test without logging.
        if (isLogcat && msg != null) {
            Logger.e(TAG_HEATMAP, msg);
        }

        return isCheckOK;
    }

    /**
     * With HOOK_CONTEXT true, each call allocates a fresh WrapperContext of the given type around
     * context. Callers avoid wrapping twice by checking instanceof WrapperContext first, as
     * hookActivity does.
     */
    public static Context hookContext(Context context, WrapperContext.Type type) {
        if (HOOK_CONTEXT) {
            return new WrapperContext(context, type);
        } else {
            return context;
        }
    }

    /**
     * The branch body is empty, so the same manager is always returned.
     */
    public static WindowManager hookWindowManager(WindowManager windowManager) {
        if (HOOK_WINDOW_MANAGER) {

        }

        return windowManager;
    }

    /**
     * Delegates to WrapperLayoutInflater2.getInstance and passes the context along with the
     * inflater to wrap.
     */
    public static LayoutInflater hookLayoutInflater(Context context, LayoutInflater inflater) {
        if (HOOK_LAYOUT_INFLATER) {
            return WrapperLayoutInflater2.getInstance(inflater, context);
        } else {
            return inflater;
        }
    }

    /**
     * Takes a service already obtained for name. Window services go through hookWindowManager and
     * come back unchanged. The layout inflater is wrapped by WrapperLayoutInflater2 whatever
     * HOOK_LAYOUT_INFLATER says. Any other name returns service as given.
     */
    public static Object hookGetSystemService(Context context, String name, Object service) {
        if (Context.WINDOW_SERVICE.equals(name)) {
            service = hookWindowManager((WindowManager) service);
        } else if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            LayoutInflater wrappedService = WrapperLayoutInflater2.getInstance(
                    (LayoutInflater) service, context);
            service = wrappedService;
        }

        return service;
    }

    public static void hookActivity(Activity activity) {
        // Runs only when both the master and activity switches are on and isDoNotWrapper lets the
        // activity through; otherwise it only logs.
        if (isEnableReflectAdapt && isReflectAdaptActivity) {
            if (!isDoNotWrapper(activity)) {
                // Two checks prevent double wrapping: one on the public base context and one on
                // the raw mBase field read by reflection. A null field value leaves the context
                // alone.
                if (!(activity.getBaseContext() instanceof WrapperContext)) {
                    // mBase is the ContextWrapper field behind getBaseContext. Replacing it routes
                    // the activity's context calls through a WrapperContext of type ACTIVITY.
                    Context base = (Context) ReflectUtils.getField(activity, "mBase");
                    if (base != null && !(base instanceof WrapperContext)) {
                        boolean result = ReflectUtils.setFiled(activity, hookContext(base, WrapperContext.Type.ACTIVITY),
                                "mBase");
                        if (result) {
                            Logger.d(TAG, "hook mBase success(" + activity.getClass().getSimpleName() + ")");
                        }
                    }
                }

                // The inflater step does not depend on the context step, so an activity whose
                // context is already wrapped still gets its inflater replaced. The wrapped
                // inflater is written to a field named mInflater by reflection, and success is
                // only logged.
                LayoutInflater inflater = activity.getLayoutInflater();
                if (!(inflater instanceof WrapperLayoutInflater)) {
                    boolean result = ReflectUtils.setFiled(activity,
                            hookLayoutInflater(activity, inflater), "mInflater");
                    if (result) {
                        Logger.d(TAG, "hook mInflater success(" + activity.getClass().getSimpleName() + ")");
                    }
                }
            }
        } else {
            Logger.d(TAG, "disable hookActivity -> " + activity);
        }
    }


    /**
     * 目前仅对四种View进行包装
     * {@link WrapperAbsoluteLayout},
     * {@link WrapperFrameLayout},
     * {@link WrapperLinearLayout},
     * {@link WrapperRelativeLayout}
     */
    public static View hookView(View view) {
        // Wraps with default item settings: no root, isWindowTop false, and the VIEW_DESC_NORMAL
        // description filled in by hookViewInner.
        return hookView(new HookViewItem(view));
    }

    public static View hookView(HookViewItem item) {
        return hookViewInner(item);
    }

    /**
     * Returns one of four results. It returns the wrapper on success and the same view when
     * hookViewInner declines to wrap. It returns null when view is null, the fragment is excluded,
     * or view has no parent yet. With HOOK_FRAGMENT_VIEW false it returns view unchanged.
     */
    public static View hookFragmentView(Fragment fragment, View view) {
        if (HOOK_FRAGMENT_VIEW) {
            // Fragment未成功加载View，就不进行扩展
            if (view == null) {
                return null;
            }

            /**可以在Fragment上定义回掉，check是否不进行hook*/
            if (isDoNotWrapper(fragment)) {
                return null;
            }

            Logger.v(TAG, "hookFragmentView -> " + fragment.getClass().getName());
            
            View wrappedView = null;
            // The parent is captured before hookViewInner runs, because wrapping detaches view
            // from it.
            ViewParent bakOriginParent = view.getParent();

            // A view without a parent is left alone and wrappedView stays null, so the caller
            // receives null.
            if (bakOriginParent != null) {
                wrappedView = hookViewInner(view, VIEW_DESC_FRAGMENT);
                if (wrappedView != view) {
                    ViewGroup group = (ViewGroup) bakOriginParent;

                    // The wrapper is appended to the old parent with addView. It goes after any
                    // existing children and is added without layout params taken from the original
                    // slot.
                    group.addView(wrappedView);

                    if (wrappedView instanceof IViewWrapper) {
                        IViewWrapper wrapper = (IViewWrapper) wrappedView;
                        wrapper.bindFragment(fragment);
                    }

                    // mView and mInnerView are rewritten by reflection, so the fragment's getView,
                    // which returns mView, now yields the wrapper.
                    ReflectUtils.setFiled(Fragment.class, fragment, wrappedView, "mView");
                    ReflectUtils.setFiled(Fragment.class, fragment, wrappedView, "mInnerView");
                }
            }

            return wrappedView;
        } else {
            return view;
        }
    }

    /**
     * Same flow as the support-library overload, except that only the framework Fragment's mView
     * field is rewritten.
     */
    public static View hookFragmentView(android.app.Fragment fragment, View view) {
        if (HOOK_FRAGMENT_VIEW) {
            // Fragment未成功加载View，就不进行扩展
            if (view == null) {
                return null;
            }

            /**可以在Fragment上定义回掉，check是否不进行hook*/
            if (isDoNotWrapper(fragment)) {
                return null;
            }

            Logger.v(TAG, "hookFragmentView -> " + fragment.getClass().getName());

            View wrappedView = null;
            ViewParent bakOriginParent = view.getParent();

            if (bakOriginParent != null) {
                wrappedView = hookViewInner(view, VIEW_DESC_FRAGMENT);
                if (wrappedView != view) {
                    ViewGroup group = (ViewGroup) bakOriginParent;
                    group.addView(wrappedView);

                    if (wrappedView instanceof IViewWrapper) {
                        IViewWrapper wrapper = (IViewWrapper) wrappedView;
                        wrapper.bindFragment(fragment);
                    }

                    ReflectUtils.setFiled(android.app.Fragment.class, fragment, wrappedView, "mView");
                }
            }
            return wrappedView;
        } else {
            return view;
        }
    }

    public static void hookFragment(Fragment fragment) {
        hookFragment(fragment, true);
    }

    /**
     * 对Fragment的View扩展.
     */
    public static void hookFragment(Fragment fragment, boolean isCheckEnable) {
        hookFragment(fragment, isCheckEnable, true);
    }

    /**
     * isNeedDelay为true时投递到DecorView上执行，否则立即执行
     */
    public static void hookFragment(Fragment fragment, boolean isCheckEnable, boolean isNeedDelay) {
        // With isCheckEnable false the switches are bypassed. With it true, both the master switch
        // and the support-fragment switch must be on.
        if (!isCheckEnable || (isEnableReflectAdapt && isReflectAdaptFragmentV4)) {
            // Only fragments that fail checkObject, that is, ones not implementing IMerFragment,
            // are hooked here. checkObject is called with logging off.
            if (!checkObject(fragment, false)) {
                Logger.v(TAG, "hookFragment -> " + fragment + "/" + isCheckEnable + "/" + isNeedDelay);
                // The runnable reads fragment.getView when it runs, not now, so a posted run sees
                // the view as it stands after the current message is handled.
                final Runnable abortToast = new Runnable() {
                    @Override
                    public void run() {
                        View originView = fragment.getView();
                        View view = hookFragmentView(fragment, originView);
                        if (view != null && view != originView) {
                            Logger.d(TAG, "hook success(" + fragment.getClass().getSimpleName() + ")");
                        }
                    }
                };

                // Passes false, not the fragment, as the object to check. checkObject accepts a
                // Boolean, so checkFragmentIgnore returns false, and only a missing activity,
                // window or decor view stops the hook.
                View decorView = checkFragmentForDecor(false, fragment.getActivity());
                if (decorView != null) {
                    // Posting to the decor view defers the wrap to that view's message queue. With
                    // isNeedDelay false it runs on the calling thread at once. A null decor view
                    // means the hook is skipped with only a warning log.
                    if (isNeedDelay) {
                        decorView.post(abortToast);
                    } else {
                        abortToast.run();
                    }
                }
            }
        } else {
            Logger.d(TAG, "disable hookFragment -> " + fragment);
        }
    }


    /**
     * 对Fragment的View扩展.
     */
    public static void hookFragment(android.app.Fragment fragment) {
        hookFragment(fragment, true);
    }

    public static void hookFragment(android.app.Fragment fragment, boolean isCheckEnable) {
        hookFragment(fragment, isCheckEnable, true);
    }

    /**
     * isNeedDelay为true时投递到DecorView上执行，否则立即执行
     */
    public static void hookFragment(android.app.Fragment fragment, boolean isCheckEnable, boolean isNeedDelay) {
        // Same gating as the support-library overload, but using isReflectAdaptFragment.
        if (!isCheckEnable || (isEnableReflectAdapt && isReflectAdaptFragment)) {
            if (!checkObject(fragment, false)) {
                Logger.v(TAG, "hookFragment -> " + fragment + "/" + isCheckEnable + "/" + isNeedDelay);
                final Runnable abortToast = new Runnable() {
                    @Override
                    public void run() {
                        View originView = fragment.getView();
                        View view = hookFragmentView(fragment, originView);
                        if (view != null && view != originView) {
                            Logger.d(TAG, "hook success(" + fragment.getClass().getSimpleName() + ")");
                        }
                    }
                };

                View decorView = checkFragmentForDecor(false, fragment.getActivity());
                if (decorView != null) {
                    if (isNeedDelay) {
                        decorView.post(abortToast);
                    } else {
                        abortToast.run();
                    }
                }
            }
        } else {
            Logger.d(TAG, "disable hookFragment -> " + fragment);
        }
    }

    /**
     * Returns true, meaning skip, only when the object fails checkObject (which logs its warning)
     * and isDoNotWrapper excludes neither the activity nor the object. Example: an unmarked
     * fragment in an ordinary activity yields true.
     */
    private static boolean checkFragmentIgnore(Object fragment, Activity fragmentActivity) {
        return !checkObject(fragment) && IS_DEGRADE_PROCESS
                && (!isDoNotWrapper(fragmentActivity) && !isDoNotWrapper(fragment));
    }

    /**
     * Returns the activity's decor view for posting. Returns null when the object is ignored or
     * when the activity, window or decor view is missing.
     */
    private static View checkFragmentForDecor(Object fragment, Activity fragmentActivity) {
        if (checkFragmentIgnore(fragment, fragmentActivity)) {
            return null;
        }

        if (fragmentActivity == null) {
            Logger.w(TAG, "fragment.getActivity is null");
            return null;
        } else {
            Window window = fragmentActivity.getWindow();

            if (window == null) {
                Logger.w(TAG, "activity.getWindow is null");
                return null;
            } else {
                View decorView = window.getDecorView();

                if (decorView == null) {
                    Logger.w(TAG, "window.getDecorView is null");
                    return null;
                }

                return decorView;
            }
        }
    }

    /**
     * Convenience overload that builds an item from origin and root only.
     */
    public static View hookViewAddToRoot(XmlPullParser parser, View origin, ViewGroup root) {
        return hookViewAddToRoot(parser,
                new HookViewItem(origin, root));
    }

    /**
     * 包装View后，按xml属性生成的LayoutParams加入root；生成失败时直接加入root
     */
    public static View hookViewAddToRoot(XmlPullParser parser, HookViewItem item) {
        View newView;

        // When inflation returned the root itself, nothing is wrapped or added, and the root is
        // returned.
        if (item.origin == item.root) {
            Logger.w(TAG, "Origin view equals to root");
            newView = item.origin;
        } else {
            // hookView may return origin itself when it declines to wrap; that view is then added
            // to root directly.
            newView = hookView(item);

            try {
                // Layout params come from the XML attributes at the parser's current position,
                // interpreted by root, so the result takes the slot the inflated view would have
                // had. Any exception here falls back to addView with root's default params.
                AttributeSet attrs = Xml.asAttributeSet(parser);
                ViewGroup.LayoutParams layoutParams = item.root.generateLayoutParams(attrs);
                item.root.addView(newView, layoutParams);

                Logger.d(TAG, "== Condition C ==");
            } catch (Exception e) {
                item.root.addView(newView);
                Logger.d(TAG, "== Condition D ==");
            }
        }

        return newView;
    }


    private static View hookViewInner(View view) {
        return hookViewInner(view, VIEW_DESC_NORMAL);
    }


    private static View hookViewInner(View view, String contentDesc) {
        HookViewItem item = new HookViewItem(view);
        item.contentDesc = contentDesc;

        return hookViewInner(item);
    }

    /**
     * Returns origin unchanged when its tag, content description or IgnoreWrapperList excludes it,
     * or when it is not a ViewGroup. Otherwise it returns a new wrapper holding origin, which the
     * caller must attach.
     */
    private static View hookViewInner(HookViewItem item) {
        View view = item.origin;
        boolean isRootLayoutMatched = false; // 最外层布局匹配了AbsoluteLayout/LinearLayout/RelativeLayout/FrameLayout的一种就是true

        Object tagContent = view.getTag();

        // String.equals on the tag means only a String tag equal to VIEW_DO_NOT_WRAPPER counts; a
        // null tag simply fails the test.
        if (VIEW_DO_NOT_WRAPPER.equals(tagContent)) {
            Logger.d(TAG, "[Warning] View " + view + " signed to don't wrapper by tag");
            return view;
        } else {
            CharSequence contentDescription = view.getContentDescription();
            String originContentDesc = contentDescription != null ? contentDescription.toString() : null;
            if (VIEW_DO_NOT_WRAPPER.equals(originContentDesc)) {
                Logger.d(TAG, "[Warning] View " + view + " signed to don't wrapper by contentDescription");
                return view;
            } else if (IgnoreWrapperList.isIgnoreLayoutClass(view)) {
                Logger.v(TAG, "[Warning] View " + view + " ignore to wrapper by IgnoreList");
                return view;
            } else {
                // Fills in the default description for items built without one, such as those from
                // hookView(View).
                if (TextUtils.isEmpty(item.contentDesc)) {
                    item.contentDesc = VIEW_DESC_NORMAL;
                }

                // 当前只处理了这四种布局情况，其他ViewGroup用FrameLayout包装
                ViewGroup wrapperLayout;
                // Each of the four known layouts gets a wrapper of the same kind. The test order
                // does not matter here, since the four platform layouts extend ViewGroup
                // independently.
                if (view instanceof AbsoluteLayout) {
                    isRootLayoutMatched = true;
                    wrapperLayout = new WrapperAbsoluteLayout(view.getContext());
                } else if (view instanceof LinearLayout) {
                    isRootLayoutMatched = true;
                    wrapperLayout = new WrapperLinearLayout(view.getContext());
                } else if (view instanceof RelativeLayout) {
                    isRootLayoutMatched = true;
                    wrapperLayout = new WrapperRelativeLayout(view.getContext());
                } else if (view instanceof FrameLayout) {
                    isRootLayoutMatched = true;
                    wrapperLayout = new WrapperFrameLayout(view.getContext());
                } else {
                    Logger.d(TAG, "[Warning] Not match view type -> " + view.getClass().getName());
                    wrapperLayout = new WrapperFrameLayout(view.getContext());

                    if (!(view instanceof ViewGroup)) {
                        Logger.d(TAG, "[Warning] Not match and not ViewGroup, Use origin view");
                        return view;
                    } else {
                        HeatMapHelper.logToReport(3, "[NotMatch] " + view.getClass().getName());
                    }
                }

                wrapperLayout.setContentDescription(item.contentDesc);

                IViewWrapper viewWrapper = (IViewWrapper) wrapperLayout;
                viewWrapper.bindOriginView(view);

                // Detaching first is required, because adding a view that still has a parent
                // throws IllegalStateException.
                if (view.getParent() != null) {
                    ViewGroup group = (ViewGroup) view.getParent();
                    group.removeView(view);
                }

                // Example: a LinearLayout with params goes into its wrapper with those same
                // params. A LinearLayout without params ends up MATCH_PARENT by WRAP_CONTENT, or
                // MATCH_PARENT both ways when isWindowTop is set. Unmatched ViewGroups always take
                // the else path, because isRootLayoutMatched is false. Inside a WrapperFrameLayout
                // they get default params unless isWindowTop is set.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (isRootLayoutMatched && params != null) {
                    wrapperLayout.addView(view, params);
                } else {
                    if (wrapperLayout instanceof RelativeLayout || wrapperLayout instanceof LinearLayout) {
                        if (item.isWindowTop) {
                            wrapperLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else {
                            wrapperLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    } else {
                        if (item.isWindowTop) {
                            wrapperLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else {
                            wrapperLayout.addView(view);
                        }
                    }
                }

                return wrapperLayout;
            }
        }

    }

    /**
     * Walks the stack from the innermost frame outward and decides at the first
     * android.app.ActivityThread frame other than main. handleBindApplication gives false and any
     * other method gives true. With no such frame, or only main, the result is false. Example: a
     * call made while the application is being bound returns false.
     */
    public static boolean judgeIfNeedBaseContext() {

        boolean isNeedContextImpl = false;

        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

        for (StackTraceElement stackTraceElement : stackTraceElements) {
            String className = stackTraceElement.getClassName();
            if ("android.app.ActivityThread".equals(className)) {
                String methodName = stackTraceElement.getMethodName();
                if ("handleBindApplication".equals(methodName)) {
                    isNeedContextImpl = false;
                    break;
                } else if ("main".equals(methodName)) {
                    // 继续查找
                } else {
                    Logger.v(TAG, "Method: " + stackTraceElement.getMethodName());
                    isNeedContextImpl = true;
                    break;
                }
            }
        }

        return isNeedContextImpl;
    }


    /**
     * Returns false only when a frame whose class is exactly AppCompatActivity is running
     * setContentView. A subclass override shows its own class name and does not count. Every other
     * stack returns true.
     */
    public static boolean judgeIfDoNotNeedWrapper() {

        boolean isNeedDoNotWrapper = true;

        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

        for (StackTraceElement stackTraceElement : stackTraceElements) {
            String className = stackTraceElement.getClassName();
            if (AppCompatActivity.class.getName().equals(className)) {
                String methodName = stackTraceElement.getMethodName();
                if ("setContentView".equals(methodName)) {
                    isNeedDoNotWrapper = false;
                    break;
                }
            }
        }

        return isNeedDoNotWrapper;
    }

    /**
     * Returns true, meaning do not wrap, in three cases: HeatMapHelper.checkCondition rejects the
     * object, an activity or either kind of fragment implements IDoNotWrapper, or
     * IgnoreWrapperList lists it. result is never changed, so reaching the end returns false.
     */
    public static boolean isDoNotWrapper(Object activity) {
        boolean result = false;

        if (!HeatMapHelper.checkCondition(activity)) {
            Logger.v(TAG, "[Attention] Object " + activity + " ignore to wrapper by checkConditionEx");

            return true;
        }

        // IDoNotWrapper is honoured only on activities and fragments; any other object
        // implementing it goes on to the ignore-list check.
        if (activity instanceof Activity) {
            if (activity instanceof IDoNotWrapper) {
                Logger.d(TAG, "[Warning] Activity " + activity + " signed to don't wrapper by Host(" + activity + " signed IDoNotWrapper)");
                return true;
            }
        } else if (activity instanceof Fragment) {
            if (activity instanceof IDoNotWrapper) {
                Logger.d(TAG, "[Warning] Fragment " + activity + " signed to don't wrapper by IDoNotWrapper");
                return true;
            }
        } else if (activity instanceof android.app.Fragment) {
            if (activity instanceof IDoNotWrapper) {
                Logger.d(TAG, "[Warning] Fragment " + activity + " signed to don't wrapper by IDoNotWrapper");
                return true;
            }
        }

        if (IgnoreWrapperList.isDoNotWrapperClass(activity)) {
            Logger.d(TAG, "[Warning] Object " + activity + " signed to don't wrapper by IgnoreWrapperList");
            return true;
        }

        return result;
    }

    /**
     * Parameter bundle for the view-wrapping calls. origin and root are read by hookViewAddToRoot
     * and hookViewInner, and isWindowTop chooses MATCH_PARENT sizing in hookViewInner.
     * attachToRoot is only stored and exposed here. The setters return this, so calls can be
     * chained.
     */
    public static class HookViewItem {
        public View origin;
        public ViewGroup root;

        public String contentDesc;  // 为空时默认为VIEW_DESC_NORMAL
        public boolean isWindowTop; // 其他代码调用需要手动设置
        public boolean attachToRoot;

        public HookViewItem(View origin) {
            this.origin = origin;
        }

        public HookViewItem(View origin, ViewGroup root) {
            this.origin = origin;
            this.root = root;
        }

        public HookViewItem(View origin, boolean isWindowTop) {
            this.origin = origin;
            this.isWindowTop = isWindowTop;
        }

        public HookViewItem(View origin, ViewGroup root, boolean isWindowTop) {
            this.origin = origin;
            this.root = root;
            this.isWindowTop = isWindowTop;
        }

        public HookViewItem(View origin, ViewGroup root, boolean isWindowTop, boolean attachToRoot) {
            this.origin = origin;
            this.root = root;
            this.isWindowTop = isWindowTop;
            this.attachToRoot = attachToRoot;
        }


        public View getOrigin() {
            return origin;
        }

        public HookViewItem setOrigin(View origin) {
            this.origin = origin;
            return this;
        }

        public ViewGroup getRoot() {
            return root;
        }

        public HookViewItem setRoot(ViewGroup root) {
            this.root = root;
            return this;
        }

        public String getContentDesc() {
            return contentDesc;
        }

        public HookViewItem setContentDesc(String contentDesc) {
            this.contentDesc = contentDesc;
            return this;
        }

        public boolean isWindowTop() {
            return isWindowTop;
        }

        public HookViewItem setWindowTop(boolean windowTop) {
            isWindowTop = windowTop;
            return this;
        }

        public boolean isAttachToRoot() {
            return attachToRoot;
        }

        public HookViewItem setAttachToRoot(boolean attachToRoot) {
            this.attachToRoot = attachToRoot;
            return this;
        }

    }


    /**
     * 全局触摸事件回调
     */
    public static interface TouchEventCallback {
        /**
         * This class only stores and returns the callback and calls none of its methods.
         */
        public boolean isEnableDetachView(Context context);

        public boolean isFoundActiveView();

        public boolean isFoundConsumeView();


        public void onDetachView(View view, MotionEvent event, boolean isRootHit);

        public void onDetachView2(Fragment fragment, View view, MotionEvent event, boolean isRootHit);

        public void onDetachView3(android.app.Fragment fragment, View view, MotionEvent event, boolean isRootHit);

        public boolean onDetachViewFilter(MotionEvent event);
    }

    /**
     * A single process-wide callback, null until set; each call to the setter replaces the
     * previous one.
     */
    private static TouchEventCallback sTouchEventCallback;

    public static void setGlobalTouchEventCallback(TouchEventCallback touchEventCallback) {
        sTouchEventCallback = touchEventCallback;
    }

    public static TouchEventCallback getGlobalTouchEventCallback() {
        return sTouchEventCallback;
    }

}
