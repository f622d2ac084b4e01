/*
 * Sets up heat-map touch recording differently per process. Only a process whose name contains
 * "remote_hot" gets the full setup: it keeps the application context, configures the network
 * failure limit and debug flag, caches screen metrics, starts the save service and, in USER hook
 * mode, the upload service. Every other process sets only the debug flag and the device info. The
 * cached DeviceInfoModel is shared through static state and rebuilt lazily once a context is
 * known; exitApp triggers another upload.
 */
package com.lanvitor.android.sdk.heatmap.lib;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lanvitor.android.sdk.heatmap.lib.model.DeviceInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.net.HeatMapApi;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.net.NetWorkUtil;

/**
 * Heat Map的调用
 */

public class HeatMapService {

    private static final String TAG = "HeatMap-Service";

    /**
     * Set only by initEx, so it stays null outside the "remote_hot" process; there
     * getDeviceInfoModel cannot rebuild the model and exitApp does nothing.
     */
    private static Context mAppContext = null;

    private static DeviceInfoModel mDeviceInfoModel = null;

    /**
     * 获取设备信息
     *
     * @return 设备信息实体类
     */
    public static DeviceInfoModel getDeviceInfoModel() {
        // Lazy rebuild is possible only after initEx has stored the application context.
        if (mDeviceInfoModel == null && mAppContext != null) {
            initDeviceInfo(mAppContext);
        }

        return mDeviceInfoModel;
    }

    /**
     * 初始化设备信息
     *
     * @param context context
     */
    public static void initDeviceInfo(Context context) {
        // A new model replaces any cached one on each call.
        mDeviceInfoModel = new DeviceInfoModel();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        mDeviceInfoModel.screenHeight = outMetrics.heightPixels;
        mDeviceInfoModel.screenWidth = outMetrics.widthPixels;

        Resources res = context.getResources();
        mDeviceInfoModel.statusBarHeight = HeatMapUtil.getStatusBarHeight(res);
        mDeviceInfoModel.navigationBarHeight = HeatMapUtil.getNavigationBarHeight(res);
    }

    /**
     * 初始化HeatMap
     *
     * @param context context
     */
    public static void init(Context context) {
        init(context, false);
    }


    /**
     * 初始化HeatMap
     *
     * @param context context
     * @param isDebug 是否debug
     */
    public static void init(Context context, boolean isDebug) {
        init(context, isDebug, true);
    }

    /**
     * 初始化HeatMap
     *
     * @param context               context
     * @param isDebug               是否debug
     * @param isLimitNetFailTime 是否限制发送失败次数
     */
    public static void init(Context context, boolean isDebug, boolean isLimitNetFailTime) {
        // Name of the current process, looked up by its own pid.
        String process = HeatMapUtil.getProcessName(context, android.os.Process.myPid());
        Logger.v(TAG, "Process -> " + process + "，Debug -> " + isDebug);
        // The match is a substring test on the process name.
        if (process != null && process.contains("remote_hot")) {
            initEx(context, isDebug, isLimitNetFailTime);
        } else {
            HeatMapApi.setDebug(isDebug);
            initDeviceInfo(context);
        }
    }

    /**
     * 关闭服务
     *
     * @param context context
     */
    public static void unInit(Context context) {
        // Only USER hook mode stops the send service, mirroring initEx, which starts it only in
        // that mode.
        if (HeatMapHelper.getHookMode(context) == HookHelper.HookMode.USER) {
            stopUpload(context);
        }
    }

    private static void initEx(Context context, boolean isDebug, boolean isLimitNetFailTime) {
        Logger.v(TAG, "HookMode -> " + HeatMapHelper.getHookMode(context));

        mAppContext = context.getApplicationContext();

        // The failure-limit switch is set before the counter is reset, so the new process starts
        // from zero under the chosen policy.
        NetWorkUtil.setsNeedLimitFailTime(isLimitNetFailTime);
        NetWorkUtil.resetFailTime();

        HeatMapApi.setDebug(isDebug);

        initDeviceInfo(mAppContext);
        initRecord(mAppContext);

        if (HeatMapHelper.getHookMode(context) == HookHelper.HookMode.USER) {
            startUpload(mAppContext);
        }
    }

    private static void initRecord(Context context) {
        // Starts the worker in save mode with a null event list.
        HeatMapUtil.startSaveService(context, null);
    }


    private static void startUpload(Context context) {
        HeatMapUtil.startSendService(context);
    }

    private static void stopUpload(Context context) {
        HeatMapUtil.stopSendService(context);
    }

    /**
     * 当用户触发某些非常操作之后（即退出某个页面，比如点击退出），通知service进行数据发送，Hot map 退出本页面的数据。
     */
    public static void exitApp() {
        // The failure count is reset before each upload requested here.
        NetWorkUtil.resetFailTime();

        if (mAppContext != null) {
            startUpload(mAppContext);
        }
    }

}
