/*
 * Routes app touch gestures into heat-map event recording and decides, per process and from remote
 * configuration, whether that recording runs. hookApplicationContext swaps the application's base
 * context for a wrapper. init(Builder) stores the builder and runs initInner only in the main
 * process. initInner applies the builder defaults, saves the hook mode and asks the configuration
 * center for lists and switches that can later flip the module on or off. Once enabled, HookHelper
 * reports touches to TouchEventCallbackImpl, which resolves the touched view's path and feeds
 * down/move/up events to OptionNativeEventOpt. ActivityLifecycleCallbacksImpl keeps the
 * entry-point stack that checkCondition reads together with isEnable, sBuilder and the allow-list
 * sets.
 */
package com.lanvitor.android.sdk.heatmap.lib;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.heatmap.lib.app.MerApplication;
import com.lanvitor.android.sdk.heatmap.lib.model.HeatMapUploadModel;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.view.IgnoreWrapperList;
import com.lanvitor.android.sdk.heatmap.lib.widget.FloatBuilder;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperContext;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperLayoutManager;
import com.lanvitor.datacenter_setting.Callback;
import com.lanvitor.datacenter_setting.DataCenterSetting;
import com.lanvitor.datacenter_setting.data.vo.Configuration;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * Every member is static, so there is one heat-map state per process, shared by the context hook,
 * init, the configuration callback and the touch and lifecycle callbacks.
 */
public class HeatMapHelper {
    private static final String TAG = "HeatMap";
    private static final String TAG_EVENT = "HeatMap-Event";
    private static final String TAG_VIEW = "HeatMap-View";
    private static final String TAG_CFG = "HeatMap-Cfg";
    private static final String TAG_LIFECYCLE = "HeatMap-LifeCycle";
    /**
     * Starts true so that hookApplicationContext, which runs before init, installs the wrapper;
     * initInner then replaces it with the builder default, and the configuration callback may
     * change it again.
     */
    private static boolean isEnable = true;
    /**
     * The unwrapped base context, kept so callers can get past the wrapper; it is set only while
     * isEnable is true.
     */
    private static Context sOriginContext;
    /**
     * Wrapper returned by HookHelper; a non-null value is half of the isHeatMapInit test.
     */
    private static Context sHookContext;
    /**
     * Kept so unInitHeatMap can unregister the same instance that initHeatMap registered.
     */
    private static Application.ActivityLifecycleCallbacks sLifeCallback;
    /**
     * Null until init runs, so every static setter and getter that goes through it is a no-op or
     * returns false before then.
     */
    private static Builder sBuilder;

    static {
        // Runs at class load, so WebView is excluded from wrapping before any builder or remote
        // list is applied.
        ignoreViewGroup(WebView.class);
    }

    /**
     * Meant to wrap the base context passed to attachBaseContext, as the exception in init asks.
     * When enabled, each call replaces both stored contexts and returns the wrapper; when
     * disabled, it returns the input untouched and stores nothing.
     */
    public static Context hookApplicationContext(Context base) {
        if (isEnable) {
            sOriginContext = base;
            sHookContext = HookHelper.hookContext(base, WrapperContext.Type.APPLICATION);
            base = sHookContext;
        }
        return base;
    }

    /**
     * Returns the input unchanged until hookApplicationContext has stored both contexts. After
     * that, a disabled module always yields the original. An enabled one lets
     * HookHelper.judgeIfNeedBaseContext pick, on each call, between the original and the wrapper.
     */
    public static Context whenGetBaseContext(Context context) {
        if (sHookContext != null && sOriginContext != null) {
            if (!isEnable) {
                context = sOriginContext;
            } else {
                if (HookHelper.judgeIfNeedBaseContext()) {
                    context = sOriginContext;
                } else {
                    context = sHookContext;
                }
            }
        }
        return context;
    }

    /**
     * Falls back to the given context when no hook has been installed.
     */
    public static Context getOriginContext(Context context) {
        if (sOriginContext != null) {
            context = sOriginContext;
        }
        return context;
    }

    /**
     * 是否根据写入列表记录事件
     *
     * @param enableWriteList
     */
    public static void setEnableWriteList(boolean enableWriteList) {
        // The configuration callback calls this, so a remote setting overwrites whatever the
        // builder held.
        if (sBuilder != null) {
            sBuilder.setEnableWriteList(enableWriteList);
        }
    }

    /**
     * 是否根据入口点列表记录事件
     *
     * @param enableEnterPoint
     */
    public static void setEnableEnterPoint(boolean enableEnterPoint) {
        if (sBuilder != null) {
            sBuilder.setEnableEnterPoint(enableEnterPoint);
        }
    }

    /**
     * 是否根据Fragment写入列表记录事件
     *
     * @param enableFragmentWriteList
     */
    public static void setEnableFragmentWriteList(boolean enableFragmentWriteList) {
        // Writes the field directly because Builder exposes no setter for it; like the other two
        // setters, it is dropped if init has not run.
        if (sBuilder != null) {
            sBuilder.enableFragmentWriteList = enableFragmentWriteList;
        }
    }

    /**
     * 核心条件检测
     *
     * @param object Activity
     * @return
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean checkCondition(Object object) {
        // All three tests must pass, and the list tests only bite when their switch is on.
        // Example: write list enabled and an Activity whose class name is not in sWriteList gives
        // false. A non-Activity object passes the write-list test but can still fail the
        // entry-point test.
        return isHeatMapInit() && checkWriteList(object) && checkEnterPoint(object);
    }

    /**
     * 外层条件检测
     *
     * @return
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean checkConditionEx() {
        // Only the init-and-enabled test, without the write-list and entry-point filters, so every
        // touch path that uses it records regardless of those lists.
        return isHeatMapInit();
    }

    /**
     * 外层条件检测
     *
     * @return
     */
    public static boolean checkFragmentEx() {
        return isHeatMapInit() && isEnableFragmentWriteList();
    }

    /**
     * 是否可以处理
     *
     * @param fragment
     * @return
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean checkFragment(Fragment fragment) {
        // Does not test isHeatMapInit and matches the exact runtime class name, so a subclass of a
        // listed fragment does not match; fragment must be non-null.
        return isEnableFragmentWriteList() && sWriteListF.contains(fragment.getClass().getName());
    }

    /**
     * 是否可以处理
     *
     * @param fragmentV4
     * @return
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean checkFragmentV4(android.support.v4.app.Fragment fragmentV4) {
        // Same rule as checkFragment, but against the separate support-library set sWriteListFv4.
        return isEnableFragmentWriteList() && sWriteListFv4.contains(fragmentV4.getClass().getName());
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void reportError(Throwable tr) {
        if (sBuilder != null) {
            // Goes to the builder's callback, which by default is a no-op; before init nothing is
            // reported.
            sBuilder.heatmapCallback.onError(tr);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void logToReport(int level, String msg) {
        if (sBuilder != null) {
            sBuilder.heatmapCallback.onLog(level, msg);
        }
    }

    private static boolean isHeatMapInit() {
        // True only when the context was hooked while enabled and isEnable is still true after
        // init and the configuration callback.
        return isEnable && sHookContext != null;
    }

    private static boolean isEnableFragmentWriteList() {
        boolean b = false;
        if (sBuilder != null) {
            b = sBuilder.enableFragmentWriteList;
        }
        return b;
    }

    private static boolean isInEnterPoint(Object object) {
        // The argument is not consulted: the result is true whenever at least one entry-point
        // Activity is on sEnterActStack, so every screen opened while an entry point is alive
        // passes.
        boolean r = true;
        if (sEnterActStack.isEmpty()) {
            r = false;
        }
        return r;
    }

    private static boolean isEnableEnterPoint() {
        boolean b = false;
        if (sBuilder != null) {
            b = sBuilder.isEnableEnterPoint();
        }
        return b;
    }

    private static boolean checkEnterPoint(Object object) {
        // With entry points switched off this always passes; with them on, it needs a live
        // entry-point Activity.
        return !isEnableEnterPoint() || isInEnterPoint(object);
    }

    private static boolean isEnableWriteList() {
        boolean b = false;
        if (sBuilder != null) {
            b = sBuilder.isEnableWriteList();
        }
        return b;
    }

    private static boolean isInWriteList(Object object) {
        // Only Activities are filtered; any other object counts as listed and passes.
        boolean r = true;
        // Only check Activity
        if (object instanceof Activity) {
            r = sWriteList.contains(object.getClass().getName());
        }
        return r;
    }

    private static boolean checkWriteList(Object object) {
        return !isEnableWriteList() || isInWriteList(object);
    }

    public static void hookFragment(android.support.v4.app.Fragment fragment, View view) {
        // The third argument is true when the fragment has no view yet.
        HookHelper.hookFragment(fragment, false, view == null);
    }

    public static void hookFragment(Fragment fragment, View view) {
        HookHelper.hookFragment(fragment, false, view == null);
    }

    public static void ignoreActivity(Activity activity) {
        // Exclusion is by class, so every instance of that Activity class is skipped, not just
        // this one.
        IgnoreWrapperList.notWrapActivity(activity.getClass());
    }

    public static void ignoreActivity(Class<? extends Activity> clsInfo) {
        IgnoreWrapperList.notWrapActivity(clsInfo);
    }

    public static void ignoreFragment(Fragment fragment) {
        IgnoreWrapperList.notWrapFragment(fragment.getClass());
    }

    public static void ignoreFragment(Class<? extends Fragment> clsInfo) {
        IgnoreWrapperList.notWrapFragment(clsInfo);
    }

    public static void ignoreFragment(android.support.v4.app.Fragment fragment) {
        IgnoreWrapperList.notWrapFragment(fragment.getClass());
    }

    public static void ignoreFragmentV4(Class<? extends android.support.v4.app.Fragment> clsInfo) {
        IgnoreWrapperList.notWrapFragment(clsInfo);
    }

    public static void ignoreComponent(String clsName) {
        IgnoreWrapperList.notWrapComponent(clsName);
    }

    /**
     * 根据布局名称过滤
     *
     * @param isSuffix           true=按后缀过滤，false=按完整名称
     * @param fullResNameOrSufix 完整布局名称或后缀
     * @param sdk                SDK等级
     */
    public static void ignoreLayoutName(boolean isSuffix, String fullResNameOrSufix, int sdk) {
        // Example: a full name such as "app:layout/item_card" with isSuffix false matches one
        // layout, while a suffix such as "_card" with isSuffix true matches every layout ending
        // with it.
        if (isSuffix) {
            IgnoreWrapperList.notWrapLayoutSuffix(fullResNameOrSufix, sdk);
        } else {
            IgnoreWrapperList.notWrapLayoutFull(fullResNameOrSufix, sdk);
        }
    }

    public static void ignoreViewGroup(Class<? extends View> clsInfo) {
        IgnoreWrapperList.addNotWrapperInfo(clsInfo);
    }

    /**
     * String form, used by the configuration callback for remote view class names.
     */
    public static void ignoreViewGroup(String clsName) {
        IgnoreWrapperList.addNotWrapperInfo(clsName);
    }

    /**
     * Activity class names matched exactly by isInWriteList; entries are added but never removed
     * here, so repeated configuration deliveries only accumulate.
     */
    private static Set<String> sWriteList = new HashSet<>();
    /**
     * Framework Fragment class names checked by checkFragment.
     */
    private static Set<String> sWriteListF = new HashSet<>();
    /**
     * Support-library Fragment class names checked by checkFragmentV4.
     */
    private static Set<String> sWriteListFv4 = new HashSet<>();
    /**
     * Activity class names that push onto sEnterActStack when created.
     */
    private static Set<String> sEnterPoint = new HashSet<>();
    /**
     * Names of entry-point Activities that have been created and not yet destroyed; isInEnterPoint
     * only asks whether it is empty.
     */
    private static Stack<String> sEnterActStack = new Stack<>();

    public static void addEnterPoint(String clsName) {
        // Just support Activity now
        sEnterPoint.add(clsName);
    }

    /**
     * Duplicate names collapse in the HashSet, so adding the same class twice has no extra effect.
     */
    public static void addWriteList(String clsName) {
        sWriteList.add(clsName);
    }

    public static void addFragmentWriteList(String clsName) {
        sWriteListF.add(clsName);
    }

    public static void addFragmentV4WriteList(String clsName) {
        sWriteListFv4.add(clsName);
    }

    /**
     * HeatMap启动入口
     *
     * @param builder
     */
    public static void init(Builder builder) {
        // Admin mode forces default enablement before the builder is stored, so initInner enables
        // hooking straight away.
        if (builder.getHookMode() == HookHelper.HookMode.ADMIN) {
            builder.setDefaultEnable(true);
        }
        // Stored before initInner, because enableHeatMap reads the reflect flags through sBuilder.
        sBuilder = builder;
        // If all three per-type reflect flags are off, the master flag is cleared too, so
        // HookHelper receives a consistent off state.
        if (!builder.isReflectAdaptActivity() && !builder.isReflectAdaptFragment() && !builder.isReflectAdaptFragmentV4()) {
            builder.setEnableReflectAdapt(false);
        }
        // The builder may hold an Activity or other context, so the Application is reached through
        // getApplicationContext when needed.
        Context context = builder.context;
        final Application application;
        if (context instanceof Application) {
            application = (Application) context;
        } else {
            application = (Application) context.getApplicationContext();
        }
        // A MerApplication reports its own main-process status; if its disableHeatMap() returns
        // true, nothing runs at all, not even HeatMapService.
        if (application instanceof MerApplication) {
            MerApplication mergeApplication = (MerApplication) application;
            if (!mergeApplication.disableHeatMap()) {
                // Non-main processes get only logging and upload registration, while
                // HeatMapService.init runs in both branches.
                if (mergeApplication.isMainProcess()) {
                    initInner(builder, application);
                } else {
                    Logger.init(application, builder.logLevel);
                    initDataUpload(application);
                    Log.i(TAG, "[Attention] Ignore current process " + android.os.Process.myPid() + ", It not main process");
                }
                HeatMapService.init(application, builder.isDebug(), builder.isLimitNetFailTime());
            } else {
                Log.w(TAG, "[Warning] " + application.getClass().getName() + " disableHeatMap return true, HeatMap disabled");
            }
        } else {
            // Without MerApplication, init requires that the base context was already wrapped
            // through hookApplicationContext; otherwise it throws.
            if (application.getBaseContext() instanceof WrapperContext) {
                boolean isMainProcess = true;
                // When the process check is on, the main process is the one whose name equals the
                // package name. Example: "com.example.app" is main and "com.example.app:push" is
                // not. When the check is off, every process is treated as main.
                if (MerApplication.CHECK_MAIN_PROCESS) {
                    String processName = HeatMapUtil.getProcessName(context, android.os.Process.myPid());
                    isMainProcess = context.getPackageName().equals(processName);
                }
                if (isMainProcess) {
                    initInner(builder, application);
                } else {
                    Logger.init(application, builder.logLevel);
                    initDataUpload(application);
                    Log.i(TAG, "[Attention] Ignore current process " + android.os.Process.myPid() + ", It not main process");
                }
                HeatMapService.init(application, builder.isDebug(), builder.isLimitNetFailTime());
            } else {
                throw new RuntimeException("Please extend MerApplication or call hookBaseContext in attachBaseContext");
            }
        }

    }

    /**
     * Reads the ordinal saved by saveInitConf. A missing key yields -1 and, like any unmatched
     * value, falls back to USER. Reordering the HookMode constants would change the meaning of
     * values already saved.
     */
    static HookHelper.HookMode getHookMode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.lanvitor.android.sdk.heatmap.lib", Context.MODE_PRIVATE);
        int mode = sp.getInt("HeatMap.HookMode", -1);
        if (HookHelper.HookMode.ADMIN.ordinal() == mode) {
            return HookHelper.HookMode.ADMIN;
        } else if (HookHelper.HookMode.DEMO.ordinal() == mode) {
            return HookHelper.HookMode.DEMO;
        } else {
            return HookHelper.HookMode.USER;
        }
    }

    private static void initInner(Builder builder, Application application) {
        // isEnable takes the builder default before the hook mode is pushed and before enable or
        // disable runs, so the first touches are filtered by the local default until the remote
        // configuration arrives.
        isEnable = builder.isDefaultEnable();
        saveInitConf(builder, application);
        HookHelper.enableHookMode(builder.getHookMode());
        // default enable
        if (builder.isDefaultEnable()) {
            enableHeatMap(application);
        } else {
            disableHeatMap(application);
        }
        Logger.init(application, builder.logLevel);
        // Demo mode skips the remote configuration and upload registration, so the builder default
        // stays final.
        if (builder.getHookMode() != HookHelper.HookMode.DEMO) {
            initDCSetting(application, builder);
            initDataUpload(application);
        }

    }

    private static void initDCSetting(final Application application, final Builder builder) {
        // The answer arrives asynchronously and mutates the shared static sets and flags; until it
        // lands, checkCondition sees only the builder's switches and the lists added in code.
        DataCenterSetting.getInstance().getConfiguration(new Callback() {
            @Override
            public void onSuccess(Configuration conf) {
                // A null configuration restores the builder default; a present one with heatmap
                // false turns the module off.
                if (conf != null) {
                    if (!conf.heatmap) {
                        Logger.w(TAG_CFG, "=== Config center disable heatmap ===");
                        isEnable = false;
                        // 默认开启后需要将其关闭
                        if (builder.isDefaultEnable()) {
                            disableHeatMap(application);
                        }
                    } else {
                        if (conf.heatMapCfg != null) {
                            // Turning entry points on adds the remote names to any already
                            // present. Turning them off keeps the names but stops their use,
                            // because isEnableEnterPoint then returns false in both
                            // checkEnterPoint and the lifecycle callbacks.
                            if (conf.heatMapCfg.enableEnterPoint) {
                                Logger.i(TAG_CFG, "enableEnterPoint > true");
                                setEnableEnterPoint(true);
                                if (conf.heatMapCfg.enterPoints != null) {
                                    for (String item : conf.heatMapCfg.enterPoints) {
                                        Logger.d(TAG_CFG, "enterPoint -> " + item);
                                        addEnterPoint(item);
                                    }
                                }
                            } else {
                                Logger.i(TAG_CFG, "enableEnterPoint > false");
                                setEnableEnterPoint(false);
                            }
                            // Remote Activity allow list; turning it off keeps earlier names in
                            // sWriteList but stops checkWriteList from consulting them.
                            if (conf.heatMapCfg.enableWriteListA) {
                                Logger.i(TAG_CFG, "enableWriteListA > true");
                                setEnableWriteList(true);
                                if (conf.heatMapCfg.writeListA != null) {
                                    for (String item : conf.heatMapCfg.writeListA) {
                                        Logger.d(TAG_CFG, "writeListA -> " + item);
                                        addWriteList(item);
                                    }
                                }
                            } else {
                                Logger.i(TAG_CFG, "enableWriteListA > false");
                                setEnableWriteList(false);
                            }
                            // One switch governs both fragment lists: framework names go to
                            // sWriteListF and support-library names to sWriteListFv4.
                            if (conf.heatMapCfg.enableWriteListF) {
                                Logger.i(TAG_CFG, "enableWriteListF > true");
                                setEnableFragmentWriteList(true);
                                if (conf.heatMapCfg.writeListF != null) {
                                    for (String item : conf.heatMapCfg.writeListF) {
                                        Logger.d(TAG_CFG, "writeListF -> " + item);
                                        addFragmentWriteList(item);
                                    }
                                }
                                if (conf.heatMapCfg.writeListFv4 != null) {
                                    for (String item : conf.heatMapCfg.writeListFv4) {
                                        Logger.d(TAG_CFG, "writeListFv4 -> " + item);
                                        addFragmentV4WriteList(item);
                                    }
                                }
                            } else {
                                Logger.i(TAG_CFG, "enableWriteListF > false");
                                setEnableFragmentWriteList(false);
                            }
                            // View class names excluded from wrapping, added on top of the WebView
                            // entry set at class load.
                            if (conf.heatMapCfg.blackListV != null) {
                                for (String item : conf.heatMapCfg.blackListV) {
                                    Logger.d(TAG_CFG, "blackListV -> " + item);
                                    ignoreViewGroup(item);
                                }
                            }
                            if (conf.heatMapCfg.blackListL != null) {
                                for (String item : conf.heatMapCfg.blackListL) {
                                    Logger.d(TAG_CFG, "blackListL -> " + item);
                                    // A colon marks a full resource name (package:type/name),
                                    // anything else is treated as a suffix. Every entry gets
                                    // Integer.MAX_VALUE as its SDK level.
                                    if (item.contains(":")) {
                                        ignoreLayoutName(false, item, Integer.MAX_VALUE);
                                    } else {
                                        ignoreLayoutName(true, item, Integer.MAX_VALUE);
                                    }
                                }
                            }
                            // Fragment, support-library Fragment and Activity block lists all go
                            // into the same component exclusion by class name.
                            if (conf.heatMapCfg.blackListF != null) {
                                for (String item : conf.heatMapCfg.blackListF) {
                                    Logger.d(TAG_CFG, "blackListF -> " + item);
                                    ignoreComponent(item);
                                }
                            }
                            if (conf.heatMapCfg.blackListFv4 != null) {
                                for (String item : conf.heatMapCfg.blackListFv4) {
                                    Logger.d(TAG_CFG, "blackListFv4 -> " + item);
                                    ignoreComponent(item);
                                }
                            }
                            if (conf.heatMapCfg.blackListA != null) {
                                for (String item : conf.heatMapCfg.blackListA) {
                                    Logger.d(TAG_CFG, "blackListA -> " + item);
                                    ignoreComponent(item);
                                }
                            }
                            // When the device-model allow list is on and present, it overrides the
                            // earlier outcome. Example: with defaultEnable false and Build.MODEL
                            // "Pixel 5" listed in any letter case, isEnable becomes true and
                            // enableHeatMap runs below; with the model absent, isEnable becomes
                            // false.
                            if (conf.heatMapCfg.enableWriteListM) {
                                if (conf.heatMapCfg.writeListM != null) {
                                    boolean isInWriteList = false;
                                    for (String item : conf.heatMapCfg.writeListM) {
                                        Logger.d(TAG_CFG, "writeListM -> " + item);
                                        if (item.equalsIgnoreCase(Build.MODEL)) {
                                            isInWriteList = true;
                                        }
                                    }
                                    isEnable = isInWriteList;
                                }
                            }
                            // Evaluated after writeListM, so a non-null blackListM can only clear
                            // isEnable when Build.MODEL matches. Matching ignores case.
                            if (conf.heatMapCfg.blackListM != null) {
                                boolean isInBlackList = false;
                                for (String item : conf.heatMapCfg.blackListM) {
                                    Logger.d(TAG_CFG, "blackListM -> " + item);
                                    if (item.equalsIgnoreCase(Build.MODEL)) {
                                        isInBlackList = true;
                                    }
                                }
                                isEnable = isEnable && (!isInBlackList);
                            }
                        }
                    }
                } else {
                    // A null configuration restores the builder default, so no enable or disable
                    // call follows.
                    isEnable = builder.isDefaultEnable();
                }
                // Admin mode keeps the module flagged on whatever the configuration said.
                if (builder.getHookMode() == HookHelper.HookMode.ADMIN) {
                    isEnable = true;
                }
                // initInner has already applied the builder default, so only a change relative to
                // it triggers work. Example: default true and final isEnable false runs
                // disableHeatMap, while equal values do nothing.
                if (isEnable != builder.isDefaultEnable()) {
                    if (isEnable) {
                        enableHeatMap(application);
                    } else {
                        disableHeatMap(application);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the state set by initInner is kept, so the builder default stays in
                // force.
                Logger.w(TAG, "getConfiguration failure");
                Logger.w(TAG, throwable);
            }
        }, false, true);
    }

    /**
     * Requires sBuilder, which init sets before initInner. It pushes the builder's reflect flags
     * into HookHelper, installs the touch and lifecycle callbacks, then starts HeatMapService.
     */
    private static void enableHeatMap(Application application) {
        Logger.i(TAG, "enableHeatMap()");
        HookHelper.setEnableReflectAdapt(sBuilder.isEnableReflectAdapt());
        HookHelper.setReflectAdaptActivity(sBuilder.isReflectAdaptActivity());
        HookHelper.setReflectAdaptFragment(sBuilder.isReflectAdaptFragment());
        HookHelper.setReflectAdaptFragmentV4(sBuilder.isReflectAdaptFragmentV4());
        initHeatMap(application);
        HeatMapService.init(application, sBuilder.isDebug(), sBuilder.isLimitNetFailTime());
    }

    /**
     * Mirrors enableHeatMap: all reflect flags go off in HookHelper, both callbacks are removed
     * and the service is stopped.
     */
    private static void disableHeatMap(Application application) {
        Logger.i(TAG, "disableHeatMap()");
        HookHelper.setEnableReflectAdapt(false);
        HookHelper.setReflectAdaptActivity(false);
        HookHelper.setReflectAdaptFragment(false);
        HookHelper.setReflectAdaptFragmentV4(false);
        unInitHeatMap(application);
        HeatMapService.unInit(application);
    }

    private static void initDataUpload(Application application) {
        // 注册触发器
        UploadManager.register(new CollectPlugin<HeatMapUploadModel>() {
            @Override
            public String pluginCode() {
                return "10007";
            }

            @Override
            public void onTriggered(Application application, CollectBehavior<HeatMapUploadModel> behavior) {
            }
        });
    }

    /**
     * Persists the hook mode as its enum ordinal so getHookMode can read it back later; apply()
     * writes asynchronously.
     */
    private static void saveInitConf(Builder builder, Application application) {
        SharedPreferences sp = application.getSharedPreferences("com.lanvitor.android.sdk.heatmap.lib", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("HeatMap.HookMode", builder.hookMode.ordinal());
        editor.apply();
    }

    private static void initHeatMap(Application application) {
        // A fresh touch callback, and with it a fresh OptionNativeEventOpt, is created on each
        // enable, so no gesture state carries over from a previous enable.
        HookHelper.setGlobalTouchEventCallback(new TouchEventCallbackImpl(application));
        sLifeCallback = new ActivityLifecycleCallbacksImpl();
        // The instance is saved in sLifeCallback first so the matching unregister can find it.
        application.registerActivityLifecycleCallbacks(sLifeCallback);
    }

    private static void unInitHeatMap(Application application) {
        HookHelper.setGlobalTouchEventCallback(null);
        // Must receive the same instance that was registered, which is why the reference is
        // cleared only after unregistering.
        application.unregisterActivityLifecycleCallbacks(sLifeCallback);
        sLifeCallback = null;
    }

    /**
     * Receives HookHelper's global touch reports and turns each hit view into stored gesture
     * events through mEventOpt.
     */
    private static class TouchEventCallbackImpl implements HookHelper.TouchEventCallback {
        private OptionNativeEventOpt mEventOpt;

        public TouchEventCallbackImpl(Application application) {
            mEventOpt = new OptionNativeEventOpt(application);
        }

        /**
         * These three always return true, so HookHelper is asked to detach and resolve views for
         * every context.
         */
        @Override
        public boolean isEnableDetachView(Context context) {
            return true;
        }

        @Override
        public boolean isFoundActiveView() {
            return true;
        }

        @Override
        public boolean isFoundConsumeView() {
            return true;
        }

        @Override
        public boolean onDetachViewFilter(MotionEvent ev) {
            // Only the action part of the event is compared, so a secondary-pointer release does
            // not count as ACTION_UP; move and cancel events get false here.
            int eventAction = ev.getActionMasked();
            if (eventAction == MotionEvent.ACTION_DOWN || eventAction == MotionEvent.ACTION_UP) {
                return true;
            }
            return false;
        }

        @Override
        public void onDetachView(View view, MotionEvent ev, boolean consume) {
            Logger.v(TAG_EVENT, "WrapperLayout.dispatchTouchEvent(" + ev.getRawX() + "," + ev.getRawY() + ",Action" + ev.getAction() + ")");
            // Plain detach reports carry no fragment, so the view info is built without a fragment
            // binding.
            onProcDetachView(null, null, view, ev, consume);
        }

        @Override
        public void onDetachView2(android.support.v4.app.Fragment fragment, View view, MotionEvent ev, boolean consume) {
            Logger.v(TAG_EVENT + "-2", "WrapperLayout.dispatchTouchEvent(" + ev.getRawX() + "," + ev.getRawY() + ",Action" + ev.getAction() + ")");
            Logger.i(TAG_VIEW, "Fragment=>" + fragment);
            onProcDetachView(fragment, null, view, ev, consume);
        }

        @Override
        public void onDetachView3(Fragment fragment, View view, MotionEvent ev, boolean consume) {
            Logger.v(TAG_EVENT + "-3", "WrapperLayout.dispatchTouchEvent(" + ev.getRawX() + "," + ev.getRawY() + ",Action" + ev.getAction() + ")");
            Logger.i(TAG_VIEW, "Fragment=>" + fragment);
            onProcDetachView(null, fragment, view, ev, consume);
        }

        private void onProcDetachView(android.support.v4.app.Fragment fragmentV4, Fragment fragment,
                                      View view, MotionEvent event, boolean consume) {
            // Only the init-and-enabled test applies here, without the write-list and entry-point
            // filters.
            if (!checkConditionEx()) {
                Logger.v(TAG, "Ignore by checkConditionEx on onProcDetachView");
                return;
            }
            if (view != null) {
                Logger.i(TAG_VIEW, "Detect=>" + ViewUtils.dumpViewInfo(view));
                // The path is built from both the event and the view. Binding the fragment
                // attaches its identity (shown by getFragmentUUID) so equal layouts in different
                // fragments stay apart. Each caller passes at most one non-null fragment.
                ViewUtils.ViewInfo viewInfo = ViewUtils.dumpViewPathV2(event, view);
                if (fragmentV4 != null) {
                    viewInfo.bindFragment(fragmentV4);
                } else if (fragment != null) {
                    viewInfo.bindFragment(fragment);
                }
                Logger.i(TAG_VIEW, "Detect=>" + viewInfo.getViewClassPath());
                Logger.i(TAG_VIEW, "Detect=>" + viewInfo.getViewIndexPath());
                Logger.i(TAG_VIEW, "Detect=>" + viewInfo.getResourceName());
                Logger.i(TAG_VIEW, "Detect=>" + viewInfo.getFragmentUUID());
                Logger.i(TAG_VIEW, "Detect=>" + viewInfo.toString());
                int eventAction = event.getActionMasked();
                // Down opens a gesture, move extends it, up or cancel closes it, and all other
                // masked actions are dropped without storing.
                switch (eventAction) {
                    case MotionEvent.ACTION_DOWN:
                        mEventOpt.startStoreEvent(viewInfo, event);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mEventOpt.addStoreEvent(viewInfo, event);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mEventOpt.endStoreEvent(viewInfo, event);
                        break;

                    default:
                        break;
                }
            } else {
                // A report without a view is logged and discarded, so no gesture is started or
                // closed.
                Logger.w(TAG_VIEW, "Detect=>NOT_FOUND");
            }
        }

    }

    /**
     * Forwards start, resume, pause and stop to the shared WrapperLayoutManager, and keeps
     * sEnterActStack matched to entry-point Activity creation and destruction.
     */
    private static class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
        private WrapperLayoutManager mLayoutMgr;

        public ActivityLifecycleCallbacksImpl() {
            mLayoutMgr = WrapperLayoutManager.getInstance();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            String actName = activity.getClass().getName();
            Logger.v(TAG_LIFECYCLE, "onActivityCreated(" + actName + ")");
            // Each created instance of a listed Activity pushes its name, so two live instances of
            // the same entry point leave two entries.
            if (isEnableEnterPoint()) {
                if (sEnterPoint.contains(actName)) {
                    Logger.d(TAG_LIFECYCLE, "pushEnterAct(" + actName + ")");
                    sEnterActStack.push(actName);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The layout manager is told first, before the fallback hooking and the admin float
            // window.
            mLayoutMgr.onActivityResumed(activity);
            Logger.v(TAG_LIFECYCLE, "onActivityResumed(" + activity.getClass().getName() + ")");
            boolean result = HookHelper.checkObject(activity);
            // Fallback path: when HookHelper.checkObject rejects the Activity, degrade processing
            // is on and the Activity is not excluded, the view utilities attach and the Activity
            // is hooked on resume.
            if (!result && HookHelper.IS_DEGRADE_PROCESS && !HookHelper.isDoNotWrapper(activity)) {
                ViewUtils.attach(activity);
                HookHelper.hookActivity(activity);
            }
            // In admin mode a float window is shown on every resume, carrying the builder's
            // user-type string when one was set.
            if (HookHelper.isAdminMode()) {
                FloatBuilder fw = FloatBuilder.getInstance();
                if (sBuilder != null && sBuilder.getUserType() != null) {
                    fw.setUserType(sBuilder.getUserType().type());
                }
                fw.getFloatWindow(activity).show();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mLayoutMgr.onActivityStarted(activity);
            Logger.v(TAG_LIFECYCLE, "onActivityStarted(" + activity.getClass().getName() + ")");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mLayoutMgr.onActivityPaused(activity);
            Logger.v(TAG_LIFECYCLE, "onActivityPaused(" + activity.getClass().getName() + ")");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mLayoutMgr.onActivityStopped(activity);
            Logger.v(TAG_LIFECYCLE, "onActivityStopped(" + activity.getClass().getName() + ")");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Logger.v(TAG_LIFECYCLE, "onActivitySaveInstanceState(" + activity.getClass().getName() + ")");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String actName = activity.getClass().getName();
            Logger.v(TAG_LIFECYCLE, "onActivityDestroyed(" + actName + ")");
            // Pops only when the destroyed Activity's name is on top. Example: entries A then B
            // pushed, and A destroyed first, gives top B, which differs, so A stays on the stack
            // with a warning and isInEnterPoint keeps returning true. If entry points are switched
            // off between creation and destruction, nothing is popped.
            if (isEnableEnterPoint() && sEnterPoint.contains(actName)) {
                if (!sEnterActStack.isEmpty()) {
                    String actOnTop = sEnterActStack.peek();
                    if (actName.equals(actOnTop)) {
                        sEnterActStack.pop();
                        Logger.d(TAG_LIFECYCLE, "popEnterAct(" + actOnTop + ")");
                    } else {
                        Logger.w(TAG_LIFECYCLE, "popEnterAct(" + actOnTop + ") not equal to current activity");
                    }
                } else {
                    Logger.w(TAG_LIFECYCLE, "sEnterActStack is empty");
                }
            }
        }
    }

    /**
     * Host hook used by reportError and logToReport; every call happens only after init has stored
     * a builder.
     */
    public interface HeatMapCallback {
        /**
         * 报告出错信息
         *
         * @param tr
         */
        void onError(Throwable tr);

        /**
         * 写日志
         *
         * @param level
         * @param msg
         */
        void onLog(int level, String msg);
    }

    /**
     * Holds the start-up options read by init and initInner, and later the three list switches
     * that the configuration callback rewrites through the static setters.
     */
    public static class Builder {
        private boolean isDebug = false;
        private boolean defaultEnable = true;
        private boolean isLimitNetFailTime = true;

        /**
         * The master flag is forced off by init when all three per-type flags below are off.
         */
        private boolean isEnableReflectAdapt = true;
        private boolean isReflectAdaptActivity = true;
        private boolean isReflectAdaptFragment = true;
        private boolean isReflectAdaptFragmentV4 = true;

        private int logLevel = 5;
        private UserType userType = null;
        /**
         * USER is the default; ADMIN makes init force defaultEnable true, and DEMO skips remote
         * configuration.
         */
        private HookHelper.HookMode hookMode = HookHelper.HookMode.USER;
        /**
         * Any context works, because init reaches the Application through getApplicationContext.
         */
        private Context context;

        /**
         * A no-op default lets reportError and logToReport call through without a null check
         * unless setCallback replaces it.
         */
        private HeatMapCallback heatmapCallback = new HeatMapCallback() {
            @Override
            public void onError(Throwable tr) {

            }

            @Override
            public void onLog(int level, String msg) {

            }
        };

        /**
         * These three start off and are read through sBuilder by the static checks; the
         * configuration callback may turn them on after start-up.
         */
        private boolean enableWriteList = false;
        private boolean enableEnterPoint = false;
        private boolean enableFragmentWriteList = false;

        public Builder(Context context) {
            this.context = context;
        }

        public boolean isDebug() {
            return isDebug;
        }

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder setDefaultEnable(boolean isEnable) {
            this.defaultEnable = isEnable;
            return this;
        }

        public boolean isDefaultEnable() {
            return defaultEnable;
        }

        public boolean isLimitNetFailTime() {
            return isLimitNetFailTime;
        }

        public Builder setLimitNetFailTime(boolean limitNetFailTime) {
            isLimitNetFailTime = limitNetFailTime;
            return this;
        }

        public int getLogLevel() {
            return logLevel;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder enableUserMode() {
            hookMode = HookHelper.HookMode.USER;
            return this;
        }

        public Builder enableDemoMode() {
            hookMode = HookHelper.HookMode.DEMO;
            return this;
        }

        public Builder enableAdminMode() {
            hookMode = HookHelper.HookMode.ADMIN;
            return this;
        }

        public HookHelper.HookMode getHookMode() {
            return hookMode;
        }

        public Builder setUserType(UserType userType) {
            this.userType = userType;
            return this;
        }

        public UserType getUserType() {
            return userType;
        }

        public boolean isEnableReflectAdapt() {
            return isEnableReflectAdapt;
        }

        public Builder setEnableReflectAdapt(boolean enable) {
            this.isEnableReflectAdapt = enable;
            return this;
        }

        public boolean isReflectAdaptActivity() {
            return isReflectAdaptActivity;
        }

        public Builder setReflectAdaptActivity(boolean enable) {
            this.isReflectAdaptActivity = enable;
            return this;
        }

        public boolean isReflectAdaptFragment() {
            return isReflectAdaptFragment;
        }

        public Builder setReflectAdaptFragment(boolean enable) {
            this.isReflectAdaptFragment = enable;
            return this;
        }

        public boolean isReflectAdaptFragmentV4() {
            return isReflectAdaptFragmentV4;
        }

        public Builder setReflectAdaptFragmentV4(boolean enable) {
            this.isReflectAdaptFragmentV4 = enable;
            return this;
        }

        public boolean isEnableWriteList() {
            return enableWriteList;
        }

        public Builder setEnableWriteList(boolean enableWriteList) {
            this.enableWriteList = enableWriteList;
            return this;
        }

        public boolean isEnableEnterPoint() {
            return enableEnterPoint;
        }

        public Builder setEnableEnterPoint(boolean enableEnterPoint) {
            this.enableEnterPoint = enableEnterPoint;
            return this;
        }

        public Builder setCallback(HeatMapCallback callback) {
            this.heatmapCallback = callback;
            return this;
        }

        /**
         * Shortcut for HeatMapHelper.init(this); this builder becomes sBuilder, so changing it
         * after this call affects later static checks.
         */
        public void init() {
            HeatMapHelper.init(this);
        }
    }

    /**
     * The type() string of the chosen constant is passed to FloatBuilder.setUserType when the
     * admin float window is shown.
     */
    public static enum UserType {
        LANVITOR("lanvitor", "大风车用户"),
        CHENIU("cheniu", "车牛用户"),
        BUYER("buyer", "C端用户"),
        INTRA_OPERATOR("intra_operator", "内部用户"),
        CUSTOMER("customer", "搜车客户");

        private String type;
        private String desc;

        private UserType(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        public String type() {
            return this.type;
        }

        public String desc() {
            return this.desc;
        }
    }
}
