/*
 * Application base class that wraps its base context with HeatMapHelper only inside the main
 * process and only while disableHeatMap returns false; other processes keep the unwrapped context.
 * attachBaseContext first records whether the current pid belongs to the process named after the
 * package. Both attachBaseContext and getBaseContext then ask isMainProcess to choose the wrapped
 * or the original context. Subclasses change this by overriding isEnableMultiDex, isMainProcess
 * and disableHeatMap.
 */
package com.lanvitor.android.sdk.heatmap.lib.app;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDex;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapHelper;
import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;

/**
 * 支持多进程，以及 MultiDex 方案
 */
public class MerApplication extends Application {

    private static final String TAG = "HeatMap-" + MerApplication.class.getSimpleName();
    public static final Boolean CHECK_MAIN_PROCESS = true;
    /**
     * Stays -1 until initMainProcessPid sees a process name equal to the package name, so
     * isMainProcess is false in every other process.
     */
    private int mMainPid = -1;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Must run before isMainProcess is asked; otherwise mMainPid is still -1 and the hook is
        // skipped.
        initMainProcessPid(base);

        if (isMainProcess() && !disableHeatMap()) {
            super.attachBaseContext(HeatMapHelper.hookApplicationContext(base));
        } else {
            Logger.d(TAG, "Current Pid=" + Process.myPid() + ", MainPid=" + mMainPid + ", DisableHeatMap=" + disableHeatMap());
            super.attachBaseContext(base);
        }

        // Runs after super.attachBaseContext, so the application already has its base context.
        if (isEnableMultiDex()) {
            MultiDex.install(this);
        }
    }

    @Override
    public Context getBaseContext() {
        Context context;
        if (isMainProcess() && !disableHeatMap()) {
            context = HeatMapHelper.whenGetBaseContext(super.getBaseContext());
        } else {
            Logger.d(TAG, "Current Pid=" + Process.myPid() + ", MainPid=" + mMainPid + ", DisableHeatMap=" + disableHeatMap());
            context = HeatMapHelper.getOriginContext(super.getBaseContext());
        }
        return context;
    }

    private void initMainProcessPid(Context context) {
        if (CHECK_MAIN_PROCESS) {
            int myPid = Process.myPid();
            String pName = HeatMapUtil.getProcessName(context, myPid);
            if (context.getPackageName().equals(pName)) {
                mMainPid = Process.myPid();
                Logger.i(TAG, "MainPid => " + mMainPid);
            }
            Logger.d(TAG, "Current Pid => " + myPid + "/" + pName);
        }
    }

    /**
     * 可以在此处决定是否开启 MultiDex 方案
     */
    public boolean isEnableMultiDex() {
        return false;
    }

    /**
     * 判断是否为主进程，请保证在 attachBaseContext 方法之后调用此方法
     * <p>
     * 可以通过子类重写此方法屏蔽进程
     */
    public boolean isMainProcess() {
        return !CHECK_MAIN_PROCESS || (mMainPid == Process.myPid());
    }

    /**
     * 是否禁用 热点图统计
     */
    public boolean disableHeatMap() {
        return false;
    }
}
