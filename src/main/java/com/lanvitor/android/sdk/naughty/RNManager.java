/*
 * Bridges a host app and React Native screens: it launches bundle activities, forwards JS requests
 * to the host and tracks which activities are on screen. A static init, run once, stores the
 * Application, the host Interface, the dev flag and a custom host, registers lifecycle callbacks
 * and starts a FetchUploadTask. The callbacks keep a newest-first stack of weak activity
 * references and send foreground and background events to JS. A singleton instance holds the
 * component name, props, callback id and ReactNativeHost, set by chained setters before a launch.
 * Static helpers delegate to the Interface and fall back to defaults when none was given.
 */
package com.lanvitor.android.sdk.naughty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.facebook.react.shell.MainReactPackage;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.sdk.naughty.activity.SCRNDebugActivity;
import com.lanvitor.android.sdk.naughty.core.DecompressionTask;
import com.lanvitor.android.sdk.naughty.core.FetchUploadTask;
import com.lanvitor.android.sdk.naughty.core.SCCBridgePackage;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.lanvitor.android.sdk.naughty.exception.RouterException;
import com.lanvitor.android.sdk.naughty.util.MapUtil;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatBuilder;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatWindow;
import com.lanvitor.android.sdk.naughty.widget.zxing.activity.JumpActivity;
import com.lanvitor.android.sdk.naughty.widget.zxing.activity.ZXingLibrary;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class RNManager
{

    /**
     * Started by init. startActivity ignores launches while it is still running and sets this to
     * null once it reports FINISHED.
     */
    private static FetchUploadTask sFetchUploadTask;

    private static Application sApplication;

    private String mComponentName;

    public static final String KEY_CALLBACK_ID = "KEY_CALLBACK_ID";

    /**
     * Empty immutable map until setProps replaces it.
     */
    private Map<String, Object> mProps = Collections.emptyMap();

    /**
     * Copied into every launch intent under KEY_CALLBACK_ID.
     */
    private int mCallBackId;

    /**
     * Must be set before the one-argument postEvent is called; postNativeEvent returns quietly
     * while it is null.
     */
    private ReactNativeHost mReactNativeHost;

    /**
     * Host callbacks. Every static delegate checks it for null, so calls made before init do
     * nothing or return defaults.
     */
    private static Interface sInterface;

    private static boolean sIsDev;
    private static String sHost;

    private static RouterInterface sRouterInterface;

    private RNManager() {
    }


    public static void init(@NonNull Application application, @NonNull Interface inter) {
        // Same as the three-argument form with dev mode off and no custom host.
        init(application, false, inter);
    }

    public static void init(@NonNull Application application, boolean isDev, @NonNull Interface inter) {
        init(application, isDev, null, inter);
    }

    /**
     * Synchronized, with sHasInit set only after every step, so only the first call takes effect;
     * later calls are ignored even if their arguments differ.
     */
    public synchronized static void init(@NonNull Application application, boolean isDev, String host,
            @NonNull Interface inter) {
        if (!sHasInit) {

            sApplication = application;
            sInterface = inter;
            sIsDev = isDev;
            sHost = host;
            if (sIsDev) {
                // The QR scanner is set up only in dev mode.
                ZXingLibrary.initDisplayOpinion(sApplication);
            }

            // Registers the callbacks that feed sActivityRecords and sCount, so currentActivity
            // stays null until some activity starts after init.
            sApplication.registerActivityLifecycleCallbacks(new RNLifecycleCallbacks());

            //fetch
            sFetchUploadTask = new FetchUploadTask(application);
            sFetchUploadTask.execute();

            sHasInit = true;
        }
    }

    @NonNull
    public static List<ReactPackage> getReactPackages() {
        final List<ReactPackage> packages = new ArrayList<>(8);
        packages.add(new MainReactPackage());
        packages.add(new SCCBridgePackage());
        if (sInterface != null && sInterface.getCustomPackages() != null && !sInterface.getCustomPackages().isEmpty())
            packages.addAll(sInterface.getCustomPackages());
        return packages;
    }

    private volatile static RNManager sInstance = null;

    /**
     * Double-checked locking, which relies on sInstance being volatile, creates the shared
     * instance only once.
     */
    public static RNManager getInstance() {
        if (sInstance == null) {
            synchronized (RNManager.class) {
                if (sInstance == null) {
                    sInstance = new RNManager();
                }
            }
        }
        return sInstance;
    }

    public static Application getApplication() {
        return sApplication;
    }

    private static boolean sHasInit = false;
    /**
     * Newest started activity is at the head. Weak references let destroyed activities be
     * collected, and cleared entries are pruned during lookups.
     */
    private static LinkedList<WeakReference<Activity>> sActivityRecords = new LinkedList<>();
    /**
     * Number of activities started and not yet stopped; the 0 to 1 and 1 to 0 steps mark
     * foreground and background.
     */
    private static int sCount = 0;


    static private void pushActivity(Activity activity) {
        if (activity != null && sActivityRecords != null) {
            sActivityRecords.offerFirst(new WeakReference<>(activity));
        }
    }

    static private void popActivity(Activity activity) {
        if (sActivityRecords != null) {
            // If no match is found, the lookup returns a new empty WeakReference. WeakReference
            // compares by identity, so that remove matches nothing and the list is left as it was.
            sActivityRecords.remove(findTargetActivityInfo(activity, sActivityRecords));
        }
    }

    @Nullable
    static private WeakReference<Activity> findTargetActivityInfo(@Nullable Activity activity,
                                                                  @Nullable LinkedList<WeakReference<Activity>> records) {
        // Scans from the head, removing cleared references until the first live reference to this
        // activity is found.
        if (activity != null && records != null) {
            Iterator<WeakReference<Activity>> iterator = records.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> item = iterator.next();
                if (item.get() != null && item.get().equals(activity)) {
                    return item;
                }

                if (item.get() == null) {
                    iterator.remove();
                }
            }
        }

        return new WeakReference<>(null);
    }

    public Activity currentActivity() {
        // The head reference may already be cleared, so this can return null even when the list is
        // not empty.
        return sActivityRecords != null && !sActivityRecords.isEmpty() ? sActivityRecords.getFirst().get() : null;
    }


    public static void loadScanBundle(Context context) {
        Intent intent = new Intent(context, JumpActivity.class);
        intent.putExtra("REQUEST_TYPE", 1);
        context.startActivity(intent);
    }

    /**
     * Needs a current activity to own the dialog; with none, nothing is shown. The field is
     * prefilled with the last saved module name. Confirming saves the entered name, sets it as the
     * component and starts the local debug screen.
     */
    public static void loadLocalBundle(final Context context) {
        final Activity current = RNManager.getInstance().currentActivity();
        if (current != null) {
            LayoutInflater li = LayoutInflater.from(context);
            final View promptsView = li.inflate(R.layout.naughty_view_module_prompts, null);
            final EditText inputName = (EditText) promptsView.findViewById(R.id.naughty_prompts_key);
            inputName.setText(RNUtils.getLastModuleName(context));

            AlertDialog.Builder builder = new AlertDialog.Builder(current);
            builder.setTitle("设置模块名")
                    .setView(promptsView);

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RNUtils.saveModuleName(context, inputName.getText().toString());
                    RNManager.getInstance()
                            .setComponentName(inputName.getText().toString())
                            .startLocalActivity(context);
                }
            });
            builder.show();
        }
    }

    public static void loadRemoteBundle(Context context, String moduleName) {
        Map<String, Object> props = new HashMap<>(12);

        String configProps = RNUtils.getConfigProps(context);
        // Config props are read as lines of key=value. A line that splits into anything other than
        // two parts is skipped, so "env=1" gives env to "1" while "a=b=c" and "flag" are dropped.
        // Values stay strings.
        String[] result = configProps.split("\n");
        for (String propsList : result) {
            String[] keyAndValue = propsList.split("=");
            if (keyAndValue.length == 2) {
                props.put(keyAndValue[0], keyAndValue[1]);
            }
        }

        RNManager.getInstance()
                .setComponentName(moduleName)
                .setProps(props).startActivity(context);
    }

    /**
     * Turns the JS map into a query string and passes url plus that string to the host's protocol
     * parser.
     */
    public static void mergeProtocolData(Activity activity, @NonNull String url, ReadableMap map, Callback callback) {
        String params = "";
        try {
            JSONObject jsonObject = MapUtil.toJSONObject((map));
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Object value = jsonObject.get(key);
                // Arrays become repeated key[]=value pairs and an empty array becomes the bare
                // key, so {t=["a b","c"], e=[]} yields "t[]=a+b&t[]=c&e&". Keys are not encoded.
                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    if (array.length() == 0) {
                        params += key + "&";
                    } else {
                        for (int i = 0; i < array.length(); i++) {
                            String decodeVal = encodeString(array.getString(i));
                            params += key + "[]=" + decodeVal + "&";
                        }
                    }
                } else {
                    String decodeVal = encodeString(value);
                    params += key + "=" + decodeVal + "&";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Drops the trailing '&' and adds '?'. With no pairs, the url is passed on unchanged.
        if (params.length() > 0) {
            params = "?" + params.substring(0, params.length() - 1);
        }

        parseProtocol(activity, url + params, callback);
    }

    /**
     * Form-encodes the value's text as UTF-8, so a space becomes '+'. If that encoding were
     * unavailable, the raw text is returned instead.
     */
    public static String encodeString(Object value) {
        String decodeVal;
        try {
            decodeVal = URLEncoder.encode(value.toString(), "UTF-8");
        } catch (UnsupportedEncodingException ignore) {
            decodeVal = value.toString();
        }
        return decodeVal;
    }

    private static void parseProtocol(Activity activity, @NonNull String url, Callback sendEvent) {
        if (sInterface != null) sInterface.parseProtocol(activity, url, sendEvent);
    }

    public static void toShare(Activity activity, String title, String url, String content, String image,
                               Callback callback) {
        if (sInterface != null)
            sInterface.toShare(activity, title, url, content, image, callback);
    }

    public static void handleData(int callBackId, Map<String, Object> data) {
        if (sInterface != null)
            sInterface.handleData(callBackId, data);
    }

    public static void handleLifeCycle(Activity activity, String lifecycle, Map<String, Object> data) {
        if (sInterface != null)
            sInterface.handleLifeCycle(activity, lifecycle, data);
    }

    public static boolean isDev() {
        return sIsDev;
    }

    public static String getCustomHost() {
        return sHost;
    }

    public static Map<String, Object> getConstants() {
        return sInterface == null ? Collections.<String, Object>emptyMap() : sInterface.getConstants();
    }

    /**
     * Maps the host's "env" constant: "0" gives dev, "2" gives prepub, and "1", any other value or
     * a missing key gives prod.
     */
    public static String getEnv() {
        Object envValue = getConstants().get("env");
        String envString = envValue == null ? "" : envValue.toString();
        String env;
        switch (envString) {
            case "0":
                env = "dev";
                break;
            case "1":
                env = "prod";
                break;
            case "2":
                env = "prepub";
                break;
            default:
                env = "prod";
                break;
        }
        return env;
    }

    public static String getAppName() {
        // The fallback applies only when no Interface is set. A default Interface returns null
        // here, and so does the one in getAppVersion.
        return sInterface != null ? sInterface.getAppName() : "naughty";
    }

    public static String getAppVersion() {
        return sInterface != null ? sInterface.getAppVersion() : "1.3.58";
    }

    public void handleException(Exception e, String url) {
        if (sInterface != null)
            sInterface.handleException(e, url);
    }

    /**
     * 处理host返回host列表
     */
    public Map<String, String> handleHost() {
        return sInterface != null ? sInterface.handleHost() : Collections.<String, String>emptyMap();
    }

    public void handleModulesData(String data) {
        if (sInterface != null) {
            sInterface.handleModulesData(data);
        }
    }

    /////////////////// 自定义业务  //////////////////

    public boolean clearOnHomePress() {
        return sInterface != null ? sInterface.clearOnHomePress() : false;
    }

    ///////////////////////////////////////////////////

    public void postEvent(String event, @Nullable WritableMap params) {
        postEvent(mReactNativeHost, event, params);
    }

    public void postEvent(ReactNativeHost reactNativeHost, String event, @Nullable WritableMap params) {
        // Sends through the device event emitter. The event is dropped if the host has no live
        // React context yet.
        ReactContext reactContext = reactNativeHost.getReactInstanceManager().getCurrentReactContext();
        if (reactContext != null)
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(event, params);
    }

    public void syncHost() {
        // Tells the JS side that the host list has changed.
        postNativeEvent("kEventEmitterHostsListChange");
    }

    /**
     * 模拟小程序生命周期
     */
    public void postNativeEvent(String event) {
        // Sends through the native app event emitter with no payload. It is skipped when there is
        // no host, no instance manager or no current context.
        if (mReactNativeHost == null || mReactNativeHost.getReactInstanceManager() == null)
            return;
        ReactContext reactContext = mReactNativeHost.getReactInstanceManager().getCurrentReactContext();
        if (reactContext != null)
            reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(event, null);
    }

    public void setReactNativeHost(ReactNativeHost host) {
        this.mReactNativeHost = host;
    }

    public RNManager setCallBackId(int callBackId) {
        this.mCallBackId = callBackId;
        return this;
    }

    public String getComponentName() {
        // Logs on every read.
        RNUtils.log("获取bundle模块名：" + mComponentName);
        return mComponentName;
    }

    public RNManager setComponentName(String componentName) {
        mComponentName = componentName;
        return this;
    }

    public Map<String, Object> getProps() {
        return mProps;
    }

    public RNManager setProps(Map<String, Object> mProps) {
        this.mProps = mProps;
        return this;
    }

    /**
     * 启动本地页面
     */
    public void startLocalActivity(Context context) {
        // Records the local dev server before the debug screen opens. startRemoteActivity leaves
        // the saved server as it is.
        RNUtils.saveServer(context, "localhost:8081");
        Intent intent = getRNDebugIntent(context);
        context.startActivity(intent);
    }

    public void startRemoteActivity(final Context context) {
        Intent intent = getRNDebugIntent(context);
        context.startActivity(intent);
    }

    @NonNull
    private Intent getRNDebugIntent(Context context) {
        Intent intent = new Intent(context, SCRNDebugActivity.class);
        intent.putExtra(KEY_CALLBACK_ID, mCallBackId);
        // NEW_TASK lets a non-activity context start it. CLEAR_TOP removes any activities above an
        // existing instance of the debug screen in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @NonNull
    private Intent getRNIntent(Context context) {
        Intent intent = new Intent(context, SCRNActivity.class);
        return intent;
    }

    public void startActivity(Context context) {
        Intent intent = getRNIntent(context);
        startActivity(context, intent);
    }

    public void startActivity(Context context, Intent intent) {
        // Marks that no dev server is in use before this launch.
        RNUtils.saveServer(context, "no_http_server");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_CALLBACK_ID, mCallBackId);

        boolean isCanJoin = false;

        // A launch proceeds only when no fetch task exists or the task has finished. While it is
        // running, this call does nothing and nothing is queued.
        if (sFetchUploadTask == null) {
            isCanJoin = true;
        } else if (sFetchUploadTask.getStatus() == AsyncTask.Status.FINISHED) {
            sFetchUploadTask = null;
            isCanJoin = true;
        }

        if (isCanJoin) {
            String bundlePath = getJSBundleFile();
            // With no bundle on disk, a DecompressionTask gets this manager, the context and the
            // component name, and this intent is not started here.
            if (TextUtils.isEmpty(bundlePath)) {
                RNUtils.log("本地bundle不存在");
                new DecompressionTask(this, context, mComponentName).execute();
            } else {
                RNUtils.log("bundle存放路径：" + bundlePath);
                RNUtils.log("加载bundle信息:" + mComponentName + "_" + UpdaterContext.getBranchVersion(context, mComponentName));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Looks for <app dir N3JSBundle>/<component>/index.android.jsbundle. It returns null when the
     * component name is empty or the file is missing, and it needs init to have set sApplication.
     */
    public String getJSBundleFile() {
        String bundleFile = null;
        if (!TextUtils.isEmpty(mComponentName)) {
            File appJS = new File(sApplication.getDir("N3JSBundle", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mComponentName);
            File jsCode = new File(appJS, "index.android.jsbundle");
            if (jsCode.exists()) {
                RNUtils.log("bundle文件大小：" + jsCode.length());
                bundleFile = jsCode.getAbsolutePath();
            }
        }
        return bundleFile;
    }

    /////////////////////// 分捆 //////////////////////

    public static void setRouterInterface(RouterInterface routerInterface) {
        sRouterInterface = routerInterface;
    }

    public static void handleRouterData(String key, String routerData) {
        if (sRouterInterface == null) {
            // A bundle that carries router data requires setRouterInterface to have been called
            // first, or a RouterException is thrown.
            throw new RouterException("bundle 中存在 router信息，请调用 RNManager.setRouterInterface()");
        }
        sRouterInterface.handleData(key, routerData);
    }

    public static void completeRouterData() {
        // Does nothing when no router interface is set.
        if (sRouterInterface != null)
            sRouterInterface.onComplete();
    }

    /**
     * handleData receives each router key and its data; onComplete is signalled through
     * completeRouterData.
     */
    public interface RouterInterface {
        void handleData(String key, String routerData);

        void onComplete();
    }

    //////////////////////////////////////////////////

    public static abstract class Interface {

        /**
         * 解析跳转协议
         */
        public void parseProtocol(Activity activity, @NonNull String protocol, Callback callback) {
        }

        /**
         * 社交分享
         */
        public void toShare(Activity activity, String title, String url, String content, String image,
                            Callback callback) {
        }

        /**
         * 可供JS获取的常量
         */
        public Map<String, Object> getConstants() {
            // Defaults are empty or no-ops, so a host overrides only the parts it uses.
            return Collections.emptyMap();
        }

        /**
         * 获取JS模块数据，并将其传递给相应的宿生Activity
         *
         * @param callbackId 事件id
         * @param data       事件模块数据
         */
        public void handleData(int callbackId, Map<String, Object> data) {
        }

        /**
         * Returns null by default. RNManager.getAppName uses its own fallback only when no
         * Interface is set at all, so a host that does not override this yields null.
         */
        public String getAppName() {
            return null;
        }

        public String getAppVersion() {
            return null;
        }

        public void handleException(Exception e, String url) {
        }

        public List<ReactPackage> getCustomPackages() {
            // An empty default means getReactPackages adds no extra packages.
            return Collections.<ReactPackage>emptyList();
        }

        public void handleLifeCycle(Activity activity, String event, Map<String, Object> data) {
        }

        /**
         * 处理host返回host列表
         */
        public Map<String, String> handleHost() {
            return Collections.emptyMap();
        }

        public void handleModulesData(String data) {
        }

        /////////////////// 自定义业务  //////////////////

        /**
         * 销毁当前Activity
         */
        public boolean clearOnHomePress() {
            return false;
        }
        ///////////////////////////////////////////////////
    }

    /**
     * Keeps the activity stack and started count current, and shows the dev float window.
     */
    private static class RNLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // In dev mode, each created activity shows the float window unless plugin mode is on
            // or it is already showing.
            if (sIsDev) {
                FloatBuilder floatBuilder = FloatBuilder.getInstance();
                FloatWindow myFloatWindow = floatBuilder.getFloatWindow(activity);
                if (!floatBuilder.isPlugin()
                        && myFloatWindow != null
                        && !myFloatWindow.isShowing()) {
                    myFloatWindow.show();
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // ToForegroundAction is sent only on the step from zero started activities to one,
            // before the count goes up.
            if (sCount == 0) {
                RNManager.getInstance().postNativeEvent("ToForegroundAction");
            }
            sCount++;
            pushActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // ToBackgroundAction is sent when the last started activity stops and the count
            // reaches zero.
            sCount--;
            if (sCount == 0) {
                RNManager.getInstance().postNativeEvent("ToBackgroundAction");
            }
            popActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
