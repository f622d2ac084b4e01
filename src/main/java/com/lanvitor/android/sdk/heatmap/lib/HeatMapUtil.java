/*
 * Helpers for the heat-map pipeline. They turn touch MotionEvents into stored models and back, and
 * start or stop MotionEventWorkerService with an integer mode extra: 1 to save, 0 to send, 2 to
 * flush. Cached SendInfoModel lists become either a JSON body or a GET URL, screen coordinates are
 * scaled into percentages, system bar heights come from framework resources, and a process name is
 * found by pid. Serialization uses one shared Gson limited to @Expose fields.
 */
package com.lanvitor.android.sdk.heatmap.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvitor.android.sdk.heatmap.lib.model.DeviceInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.model.EventStoreModel;
import com.lanvitor.android.sdk.heatmap.lib.model.HeatMapSendModel;
import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.net.HeatMapApi;
import com.lanvitor.android.sdk.heatmap.lib.store.file.FileStoreHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.worker.MotionEventWorkerService;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * HeatMap工具类
 */

public class HeatMapUtil {

    private static Gson sGson = new GsonBuilder().
            excludeFieldsWithoutExposeAnnotation().create();
    private static final String TAG = "HeatMap-Util";

    /**
     * Plain static with no synchronization; it holds whatever was stored last.
     */
    private static String sLastActivityName;

    public static void setLastActivityName(String lastActivityName) {
        HeatMapUtil.sLastActivityName = lastActivityName;
    }

    public static String getLastActivityName() {
        return sLastActivityName;
    }


    /**
     * String化MotionEvent
     *
     * @param event MotionEvent
     * @return String化MotionEvent
     */
    public static String eventToString(MotionEvent event) {
        String action = "";
        // getAction() is not masked, so pointer-down/up and any value carrying pointer-index bits
        // fall to the default and get an empty label.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                action = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_MOVE:
                action = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_UP:
                action = "ACTION_UP";
                break;
            case MotionEvent.ACTION_CANCEL:
                action = "ACTION_CANCEL";
                break;
            default:
                break;
        }

        // Coordinates and times are formatted with %s, so they appear as their String.valueOf
        // forms.
        return String.format(Locale.CHINA, "%s --> " +
                        "x : %s  ||  y : %s || downTime : %s  || eventTime : %s",
                action, event.getRawX(), event.getRawY(),
                event.getDownTime(), event.getEventTime());
    }

    /**
     * 构造保存的数据对象
     *
     * @param event           event
     * @param activityPageTag pageTag
     * @return Store Model
     */
    public static EventStoreModel constructStoreObjByEvent(MotionEvent event, String activityPageTag) {
        return constructStoreObjByEvent(null, event, activityPageTag);
    }

    /**
     * 构造保存的数据对象
     *
     * @param viewInfo        View相关信息
     * @param event           event
     * @param activityPageTag pageTag
     * @return Store Model
     */
    public static EventStoreModel constructStoreObjByEvent(ViewUtils.ViewInfo viewInfo, MotionEvent event, String activityPageTag) {
        return constructStoreObjByEvent(viewInfo, event, activityPageTag, null);
    }

    /**
     * 构造保存的数据对象
     *
     * @param viewInfo        View相关信息
     * @param event           event
     * @param activityPageTag pageTag
     * @param sessionID       session
     * @return Store Model
     */
    public static EventStoreModel constructStoreObjByEvent(ViewUtils.ViewInfo viewInfo, MotionEvent event,
                                                           String activityPageTag, String sessionID) {
        DeviceInfoModel.initCompareTime(event);

        EventStoreModel obj = new EventStoreModel();

        obj.pageTag = activityPageTag;
        obj.sessionId = sessionID;
        // The unmasked action is stored so getEventByStoreObj can rebuild the same value.
        obj.action = event.getAction();
        obj.metaState = event.getMetaState();
        obj.deviceId = event.getDeviceId();
        obj.edgeFlags = event.getEdgeFlags();
        obj.downTime = event.getDownTime();
        obj.eventTime = event.getEventTime();
        obj.pressure = event.getPressure();
        obj.size = event.getSize();
        // x/y are view-local while rawX/rawY are screen coordinates; the send model uses only the
        // raw pair.
        obj.x = event.getX();
        obj.rawX = event.getRawX();
        obj.y = event.getY();
        obj.rawY = event.getRawY();
        obj.xPrecision = event.getXPrecision();
        obj.yPrecision = event.getYPrecision();
        // Wall-clock time, unlike downTime and eventTime, which come from the event's uptime base.
        obj.timestamp = System.currentTimeMillis();

        // Without viewInfo the view fields keep their defaults.
        if (viewInfo != null) {
            obj.xPercent = viewInfo.getDetectXPercent();
            obj.yPercent = viewInfo.getDetectYPercent();
            obj.viewResourceID = viewInfo.getResourceName();
            obj.viewLocalUUID = viewInfo.getViewLocalUUID();
            obj.viewLocalUUIDEx = viewInfo.getViewLocalUUIDEx();
            obj.viewParentLocalUUID = viewInfo.getParentScrollableLocalUUID();
            obj.viewParentLocalUUIDEx = viewInfo.getParentScrollableLocalUUIDEx();
        }

        return obj;
    }

    /**
     * 根据保存的对象构造MotionEvent对象
     *
     * @param obj parcelable model
     * @return Motion Event
     */
    public static MotionEvent getEventByStoreObj(EventStoreModel obj) {
        // Rebuilds a single-pointer event from local x/y. MotionEvent.obtain draws from a pool, so
        // the caller should recycle the result.
        return MotionEvent.obtain(
                obj.downTime,
                obj.eventTime,
                obj.action,
                obj.x,
                obj.y,
                obj.pressure,
                obj.size,
                obj.metaState,
                obj.xPrecision,
                obj.yPrecision,
                obj.deviceId,
                obj.edgeFlags
        );
    }

    /**
     * 启动缓存服务
     *
     * @param context   context
     * @param mEventList event list
     */
    public static void startSaveService(Context context, ArrayList<EventStoreModel> mEventList) {
        // A null context makes each of these service helpers a no-op.
        if (context != null) {
            Intent intent = new Intent(context, MotionEventWorkerService.class);
            intent.putExtra("HeatMap.MotionEventWorkerService", 1);
            // The list may be null; initRecord passes null.
            intent.putParcelableArrayListExtra("MotionEvent_Model", mEventList);
            context.startService(intent);
        }
    }

    /**
     * 启动数据发送服务
     *
     * @param context context
     */
    public static void startSendService(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MotionEventWorkerService.class);
            intent.putExtra("HeatMap.MotionEventWorkerService", 0);
            context.startService(intent);
        }
    }

    /**
     * 停止数据发送服务
     *
     * @param context context
     */
    public static void stopSendService(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MotionEventWorkerService.class);
            intent.putExtra("HeatMap.MotionEventWorkerService", 0);
            // stopService matches on the component only, so the mode extra does not affect which
            // service stops.
            context.stopService(intent);
        }
    }

    /**
     * 启动缓存数据发送服务
     *
     * @param context context
     */
    public static void startFlushCacheService(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MotionEventWorkerService.class);
            intent.putExtra("HeatMap.MotionEventWorkerService", 2);
            context.startService(intent);
        }
    }

    /**
     * 根据事件缓存文件制作JSON格式
     *
     * @param cacheFile 事件缓存文件
     * @return JSON格式数据
     */
    public static String makeJsonData(File cacheFile) {
        String jsonStr = null;

        // A null or missing file yields null.
        if (cacheFile != null && cacheFile.exists()) {
            List<SendInfoModel> mModelList = FileStoreHelper.getINSTANCE().getSerializableObj(cacheFile);
            jsonStr = makeJsonData(mModelList);
        }

        return jsonStr;
    }

    /**
     * 根据事件缓存文件制作GET URL
     *
     * @param cacheFile 事件缓存文件
     * @return GET URL
     */
    public static String makeGetUrl(File cacheFile) {
        String jsonStr = null;

        if (cacheFile != null && cacheFile.exists()) {
            List<SendInfoModel> mModelList = FileStoreHelper.getINSTANCE().getSerializableObj(cacheFile);

            jsonStr = makeGetUrl(mModelList);
        }

        return jsonStr;
    }

    /**
     * 根据事件缓存数据列表制作GET URL
     *
     * @param mModelList 事件缓存数据列表
     * @return GET URL
     */
    public static String makeGetUrl(List<SendInfoModel> mModelList) {
        String site = HeatMapApi.getServerUrl();
        // An empty or null list gives null; otherwise the server URL followed by the query string.
        return (mModelList == null || mModelList.size() == 0) ? null :
                site + makeShotDataUrl(mModelList);
    }

    private static String makeShotDataUrl(List<SendInfoModel> mModelList) {
        StringBuilder builder = new StringBuilder();
        if (mModelList != null && mModelList.size() > 0) {
            SendInfoModel base = mModelList.get(0);

            // s and u come from the first model, l and v are fixed, and a carries the whole list
            // as JSON. String.valueOf turns a null session or user into the text "null".
            builder.append(String.format(Locale.CHINA, "?s=%s&l=10002&u=%s&v=1&a=",
                    encodeQueryValue(String.valueOf(base.SessionID)),
                    encodeQueryValue(String.valueOf(base.UserID))));

            String attr = sGson.toJson(mModelList);
            builder.append(encodeQueryValue(attr));
        }

        return builder.toString();
    }

    private static String encodeQueryValue(String value) {
        try {
            // UTF-8 is always available, so the raw-value fallback does not trigger in practice.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Wraps the list in an envelope whose session and user come from its first element; an empty
     * or null list gives null.
     */
    private static String makeJsonData(List<SendInfoModel> mModelList) {
        HeatMapSendModel model = new HeatMapSendModel();
        String jsonStr = null;

        if (mModelList != null && mModelList.size() > 0) {
            SendInfoModel base = mModelList.get(0);

            model.s = base.SessionID;
            model.u = base.UserID;
            model.a = mModelList;

            jsonStr = sGson.toJson(model);
        }

        return jsonStr;
    }

    /**
     * 根据事件保存对象构造事件发送model
     *
     * @param model event parcelable model
     * @return Send Info Model
     */
    public static SendInfoModel constructSendModelByEvent(EventStoreModel model) {
        SendInfoModel nModel = new SendInfoModel();

        // The user id is filled only when the SDK's lazy pattern exists; otherwise it keeps its
        // default.
        if (Sdk.getLazyPattern() != null) {
            nModel.UserID = Sdk.getLazyPattern().getAccountInfo().getUserId();
        }

        nModel.SessionID = model.sessionId;
        nModel.pageId = model.pageTag;

        // Without device metrics nothing can be scaled, so null is returned, for example in a
        // process where HeatMapService never stored a context.
        if (HeatMapService.getDeviceInfoModel() == null) {
            Logger.w(TAG, "getDeviceInfoModel is null");
            nModel = null;
        } else {
            // change x,y as per  phone screen
            nModel.xAxis = String.valueOf(Math.round(model.rawX * 1000f / HeatMapService.getDeviceInfoModel().screenWidth) / 10d);
            nModel.yAxis = String.valueOf(Math.round((model.rawY - HeatMapService.getDeviceInfoModel().statusBarHeight) * 1000f / HeatMapService.getDeviceInfoModel().getRealCanvasHeight()) / 10d);

            nModel.timestamp = model.timestamp;

            // Multiplies the stored fractions by 100 and keeps two decimals: 0.1234 becomes 1234 /
            // 100 = 12.34.
            nModel.x = Math.round(model.xPercent * 10000f) / 100f;
            nModel.y = Math.round(model.yPercent * 10000f) / 100f;

            nModel.elementId = model.viewLocalUUIDEx;
            nModel.elementPId = model.viewParentLocalUUIDEx;

            // A null parent id becomes an empty string, so the field is still present when
            // serialized.
            if (nModel.elementPId == null) {
                nModel.elementPId = "";
            }

            nModel.viewLocalUUID = model.viewLocalUUID;
            nModel.viewResourceID = model.viewResourceID;
            nModel.viewParentLocalUUID = model.viewParentLocalUUID;
        }

        return nModel;
    }

    /**
     * 获取状态栏高度
     *
     * @param res resource
     * @return status bar height
     */
    public static int getStatusBarHeight(Resources res) {
        // Returns 0 when res is null or the framework has no status_bar_height dimension.
        int statusHeight = 0;

        if (res != null) {
            int resourceId = res.getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = res.getDimensionPixelSize(resourceId);
            }
        }

        return statusHeight;
    }

    /**
     * 获取底部导航栏高度
     *
     * @param res resource
     * @return navigation bar height
     */
    public static int getNavigationBarHeight(Resources res) {
        int navigationBarHeight = 0;

        // When the framework config reports no navigation bar, 0 is returned even if a height
        // resource exists.
        if (!hasNavBar(res)) {
            return 0;
        }
        if (res != null) {
            int resourceId = res.getIdentifier(
                    "navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                navigationBarHeight = res.getDimensionPixelSize(resourceId);
            }
        }

        return navigationBarHeight;
    }

    /**
     * check has navigation bar
     *
     * @param res resource
     * @return boolean
     */
    public static boolean hasNavBar(Resources res) {
        // A missing config_showNavigationBar resource counts as no navigation bar.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return resourceId > 0 && res.getBoolean(resourceId);
    }


    /**
     * 获取进程名
     *
     * @param cxt context
     * @param pid 进程id
     * @return 进程名
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; the /proc lookup is the fallback there and when
        // the pid is not listed.
        if (runningApps == null) {
            return getProcessName(pid);
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return getProcessName(pid);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline; trim() also strips trailing NUL padding, since
     * it removes every char up to U+0020. Any exception leaves the result null.
     */
    private static String getProcessName(int pID) {
        String processName = null;
        BufferedReader mBufferedReader = null;
        try {
            File file = new File("/proc/" + pID + "/" + "cmdline");
            mBufferedReader = new BufferedReader(new FileReader(file));
            processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mBufferedReader != null) {
                try {
                    mBufferedReader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return processName;
    }
}
