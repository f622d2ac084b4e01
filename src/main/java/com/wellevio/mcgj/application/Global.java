/*
 * Sets up the app's SDKs in a fixed order during onCreate, but only in the app's main process:
 * crash reporting, image loading, networking, hosts, React Native, sharing, posters, analytics and
 * push. After registering its account listeners, it replays any stored login to them. The same
 * object also holds shared UI and session state (uid, cookie, refresh and logout flags, the main
 * tab activity), reached through the static getInstance(). Most callbacks handed to SDKs look up
 * the current account token and Host.INSTANCE each time they run, so a later login or host change
 * reaches them without registering again.
 */
package com.wellevio.mcgj.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.aliyun.VideoLibraryInterface;
import com.wellevio.mcgj.lanvitor.MsgCenter;
import com.wellevio.mcgj.lanvitor.PluginRegister;
import com.wellevio.mcgj.lanvitor.reactpackage.UserInfoReactPackage;
import com.wellevio.mcgj.utils.Constant;
import com.wellevio.mcgj.utils.ReactNativeUtil;
import com.wellevio.mcgj.utils.SpUtils;
import com.wellevio.mcgj.utils.WalletUtil;
import com.wellevio.mcgj.utils.usercenter.MCGJAppRuntimeEnv;
import com.wellevio.mcgj.utils.usercenter.MCGJEnvUtils;
import com.wellevio.mcgj.utils.usercenter.UserCenterInjector;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.lanvitor.android.h5.TitleBar;
import com.lanvitor.android.h5.utils.BuildTypeUtil;
import com.lanvitor.android.h5.utils.Host;
import com.lanvitor.android.h5.utils.HostUtils;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.autoinit.AutoInitSDK;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.dataupload.collect.entity.ExtraMetaInfo;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.hex.Hex;
import com.lanvitor.android.sdk.hex.data.model.AppType;
import com.lanvitor.android.sdk.library.carbrandselect.CarBrandSelectNative;
import com.lanvitor.android.sdk.library.fcbaseviewsupport.support.FCTitleBarConfig;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.mobstat.lib.plugin.EventPlugin;
import com.lanvitor.android.sdk.mobstat.lib.plugin.PagePlugin;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.network.NetworkInterface;
import com.lanvitor.android.sdk.network.NetworkSDK;
import com.lanvitor.android.sdk.network.OnConfig;
import com.lanvitor.android.sdk.pureshare.ShareSocial;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.AccountLogEvent;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.usercenter.UserCenter;
import com.lanvitor.apps.destiny.utils.UtilSDK;
import com.lanvitor.fengche.basiclibrary.MapBuilder;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.IHeaderExtra;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;
import com.lanvitor.fengche.lib.base.util.SingleInstanceUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Android creates one Application object per process of the app. Every process runs the
 * constructor, but only the main process goes past the first check in onCreate.
 */
public class Global extends MultiDexApplication {
    private static final String TAG = "JPush";
    /**
     * uid, cookie_u and time start empty or zero and are restored from the "user" preferences by
     * setLoginUser. The other state fields change only through their setters.
     */
    private String uid = "";
    private String cookie_u = "";
    private boolean refreshCar = false;
    private boolean refreshFindCar = false;
    private boolean isFindCarAd = false;
    private int isinSearch = 0;
    private Boolean hasNewVersion = false;
    private MainActivity maintabs = null;
    /**
     * getAddFindModeArr returns this same list object, so callers that add to it change the shared
     * state directly.
     */
    private List<Map<String, String>> addFindModeArr = new ArrayList<Map<String, String>>();
    private Boolean isFinishRegister = false;
    private boolean isLogout = false;
    private boolean isLogoutIndex = false;
    private boolean isWXPay = false;
    /**
     * Two slots, both empty until setWXShareArr swaps in another array. The getter hands out the
     * array itself, not a copy.
     */
    private String[] WXShareArr = {"", ""};
    private long time = 0;
    /**
     * Assigned in the constructor and again in onCreate. SDK callbacks such as afterChangeEnv,
     * exitAccount and onShare reach the app through it.
     */
    private static Global instance;
    private String outReason = "";
    private String isAuth = "";
    /**
     * Holds the parser that Router.setProtocolParser returned in initBizRouteMapper. The
     * replacement parser hands its mapped URL on to it, or to Router.DEFAULT_PROTOCOL_PARSER when
     * it is null.
     */
    private Router.ProtocolParser mOldProtocolParser;
    public static boolean isMainActivityRunning;
    /**
     * Filled by initMetaValues from the JPUSH_PKGNAME manifest value. When it is empty, the login
     * listener reports com.wellevio.mcgj instead.
     */
    private static String sJPushPkgName = "";//极光推送pkg

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Starts empty and changes only through setName.
     */
    private String name = "";

    public Global() {
        // The running app (McgjApplication, a Global whose own start replaces onCreate below) answers
        // getInstance() from the moment Android builds it.
        instance = this;
    }

    /**
     * Steps that read values set earlier must keep their place. initMetaValues has to run before
     * the login listener can use sJPushPkgName, and both account listeners (here and in
     * setMobStat) have to exist before the stored login is replayed at the end.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        String processName = getProcessName_2();
        // Android runs onCreate in every process of the app. When this process's name differs from
        // the main process name, or cannot be found (null), setup stops here and that process gets
        // none of the SDKs.
        if (processName == null || !processName.equals(getApplicationInfo().processName)) return;

        //获取微信appId
        try {
            // Copies the WECHAT_APPID manifest meta-data into Constant.WX_APP_ID. If the package
            // cannot be found, the error is only printed and Constant.WX_APP_ID is left as it was.
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Constant.WX_APP_ID = appInfo.metaData.getString("WECHAT_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        initMetaValues();
        // Runs before the network setup. setCookie_u also pushes the restored cookie into
        // NetworkSdk.
        setLoginUser();
        // Callbacks registered below, such as afterChangeEnv and exitAccount, call getInstance().
        instance = this;
        VideoLibraryInterface.initVideoLibrary();

        // Crash reporting starts before the SDK callbacks below, several of which report caught
        // exceptions through CrashReport.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // fresco 初始化
        Fresco.initialize(this);

        setupNetwork();

        setupHex();

        setupHost();

        setupSCConfig();

        setupSdkbase();

        setupNetworkSdk();

        setupRN();

        setupPureShareLib();

        // 海报
        setupCreativePosters();

        setupUpload();

        setMobStat();

        // 自动初始化
        setupAutoInit();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        // The buildType entry compares two fixed strings, so it is always "release". versionCode
        // is always "-1".
        MCGJAppRuntimeEnv.getENV().initCompileEnv(new MapBuilder<String>()
                .and("isAppDebug", "0")
                .and("buildType", TextUtils.equals("release", "debug") ? "beta" : "release")
                .and("buildFlavor", "")
                .and("versionName", "v2.1")
                .and("appName", "mcgj")
                .and("appSchema", "mcgj")
                .and("primaryColor", "#FF571A")
                .and("versionCode", String.valueOf(-1)));

        // One of two account listeners registered here; the other is in setMobStat. On login, it
        // registers the message center, publishes the JPush registration ID and package name, and
        // mirrors the account into UserCenter.
        Sdk.accountObservable().registerListener(new AccountLogEvent.OnAccountChangedListener() {
            @Override
            public void onAccountLoggedIn(AccountInfo newAccount, boolean isManualLoggedIn) {
                MsgCenter.register(Global.this);

                MCGJAppRuntimeEnv.getENV()
                        .updateRuntimeEnvAfterLogin(new MapBuilder<String>()
                                .and("jPushId", JPushInterface.getRegistrationID(Global.this))
                                .and("jPushPkgName", TextUtils.isEmpty(sJPushPkgName) ? "com.wellevio.mcgj" : sJPushPkgName));

                // 同步至共享登录信息至 UserCenter
                UserCenterInjector.injectUserCenter(Global.this);
            }

            @Override
            public void onAccountLoggedOut(AccountInfo oldAccount, boolean isManualLoggedOut) {
                // Undoes the login side: unregisters the message center, drops the "MCGJ" user
                // from UserCenter and clears the standard user info from the runtime env.
                MsgCenter.unregister(Global.this);
                UserCenter.getInstance().clearUser("MCGJ");

                MCGJAppRuntimeEnv.getENV().clearScStandardUserInfo();
            }
        });

        initWallet();

        initAudioConvert();

        // Hands TitleBar.TINT to every activity's lifecycle, so each screen created after this
        // line gets its callbacks.
        registerActivityLifecycleCallbacks(TitleBar.TINT);

        // Image loader for the media picker. It returns at once for a null view or an empty path.
        SCPicker.with().imageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context context, final ImageView imageView, String imagePath, int requestWidth, String token) {
                if (imageView == null || TextUtils.isEmpty(imagePath)) return;
                if (imagePath.startsWith("http") && !TextUtils.isEmpty(token)) {
                    GlideUrl glideUrl = new GlideUrl(imagePath, new LazyHeaders.Builder()
                            .addHeader("Lanvitor-Security-Token", token)
                            .build());

                    Glide.with(context).load(glideUrl).into(imageView);
                } else {
                    Glide.with(context).load(imagePath).into(imageView);
                }
            }
        });

        // Runs before the account lookup below. That lookup's failure reports include
        // PageTrace.buildPageInfo().
        PageTrace.init(this);
        initBizRouteMapper();

        // Replays a login that already exists at start-up to the listeners registered above,
        // flagged as not manual. Analytics and the runtime env then get the user without a fresh
        // sign-in.
        AccountInfo currentAccountInfo = Sdk.getLazyPattern().getAccountInfo();
        if (currentAccountInfo.isLoggedIn()) {
            Sdk.accountNotifier().notifyAccountLoggedIn(currentAccountInfo, false);
        }
    }

    /**
     * Finds this process's name by matching its pid against the running processes. Returns null
     * when no entry matches, or when any exception occurs, including an empty (null) process list.
     */
    @Nullable
    private String getProcessName_2() {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Starts loading AndroidAudioConverter. Both callbacks are empty, so start-up goes on the same
     * way whether loading succeeds or fails.
     */
    protected void initAudioConvert() {
        AndroidAudioConverter.load(this, new ILoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    /**
     * Reads Host.INSTANCE.getServerHost() once, at this call, and passes the string to the
     * builder. Unlike the host providers below, it does not look it up again later.
     */
    protected void setupNetwork() {
        NetworkSdk.init(new NetworkSdk.Builder()
                .baseUrl(Host.INSTANCE.getServerHost())
                .version("v2.1"));
    }

    private void initWallet() {
        WalletUtil.init("", "");
    }

    /**
     * Wraps whatever protocol parser was installed. Every route string first goes through
     * RouteMapper.dispatchRoute, then to the previous parser or the default one.
     */
    private void initBizRouteMapper() {
        mOldProtocolParser = Router.setProtocolParser(new Router.ProtocolParser() {
            @NonNull
            @Override
            public RouteIntent[] parse(String protocolStr) throws Exception {
                String url = RouteMapper.dispatchRoute(protocolStr);
                if (TextUtils.isEmpty(url)) url = protocolStr;
                return mOldProtocolParser == null ? Router.DEFAULT_PROTOCOL_PARSER.parse(url) : mOldProtocolParser.parse(url);
            }
        });
    }

    /**
     * Restores the last session from the "user" preferences. Missing keys give "" or 0, which is
     * the state on a first launch. Local and server times go straight into NetworkSdk.
     */
    private void setLoginUser() {
        setUid(SpUtils.getUserPre(this).getString("uid", ""));
        setCookie_u(SpUtils.getUserPre(this).getString("U", ""));
        setTime(SpUtils.getUserPre(this).getLong("time", 0));
        NetworkSdk.setLocalTime(SpUtils.getUserPre(this).getLong("ltime", 0));
        NetworkSdk.setServerTitme(SpUtils.getUserPre(this).getLong("stime", 0));
    }

    /**
     * Starts data upload with an empty meta builder, adds the event and page plugins, and keeps
     * the analytics user ID and tag in step with login and logout through its own account
     * listener. onCreate calls setupUpload before this method.
     */
    private void setMobStat() {
        try {
            // 初始化 dataupload
            UploadManager.init(this, new ExtraMetaInfo.Builder()
                    .build());
        } catch (Exception e) {
            Log.e("Global", "dataupload", e);
        }

        // 注册 plugins
        UploadManager.register(EventPlugin.get());
        UploadManager.register(PagePlugin.get());

        // 设置 platform
        MobStat.setPlatform("PLATFORM_MCGJ");

        Sdk.accountObservable().registerListener(new AccountLogEvent.OnAccountChangedListener() {

            @Override
            public void onAccountLoggedIn(AccountInfo newAccount, boolean isManualLoggedIn) {
                // An empty user ID is passed on as "" rather than as the account's own value.
                if (!TextUtils.isEmpty(newAccount.getUserId())) {
                    MobStat.setUserId(newAccount.getUserId());
                } else {
                    MobStat.setUserId("");
                }
                MobStat.setUserTag(newAccount.getUserPhone());
            }

            @Override
            public void onAccountLoggedOut(AccountInfo oldAccount, boolean isManualLoggedOut) {
                MobStat.setUserId("");
                MobStat.setUserTag("");
            }
        });
    }

    private void setupAutoInit() {
        AutoInitSDK.getInstance().init(this);
    }

    /**
     * Gives Hex the shared Gson before init, and returns fixed release and DFC values. Version
     * code is "-1" and version name is empty.
     */
    protected void setupHex() {
        Hex.setGson(SingleInstanceUtils.getGsonInstance());

        Hex.init(this, new Hex.Interface() {
            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public String getBuildType() {
                return "release";
            }

            @Override
            public AppType getAppType() {
                return AppType.DFC;
            }

            @Override
            public String getBuildVersionCode() {
                return Integer.toString(-1);
            }

            @Override
            public String getBuildVersionName() {
                return "";
            }

            // After an environment switch, raises both logout flags on the app and clears the
            // analytics user. No account data is removed here.
            @Override
            public void afterChangeEnv() {
                getInstance().setLogout(true);
                getInstance().setLogoutIndex(true);
                MobStat.setUserId("");
                MobStat.setUserTag("");
            }
        });

        // Reuses the HTTP logging interceptor from the Hex instance set up just above for the
        // shared network client.
        SingleInstanceUtils.setCustomeNetworkInterceptor(Hex.getInstance().provideHttpLoggingInterceptor());
    }

    /**
     * httpEnv is a fixed "PROD", so the switch always picks BuildType.PROD. The starting DEV value
     * would apply only if no case matched.
     */
    protected void setupHost() {
        String httpEnv = "PROD";
        BuildType buildType = BuildType.DEV;
        switch (httpEnv) {
            case "DEV":
                buildType = BuildType.DEV;
                break;
            case "PRE":
                buildType = BuildType.PRE;
                break;
            case "PROD":
                buildType = BuildType.PROD;
                break;
        }

        HostUtils.init(this, buildType);

        // Host.INSTANCE is what the host providers below read each time they are called.
        Host.INSTANCE = HostUtils.getInstance().getHost();
    }

    /**
     * Static configuration for SCConfig: not debug, app type DFC, empty app version and test host.
     */
    protected void setupSCConfig() {
        SCConfig.setup(this, new SCConfig.Config() {
            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public SCConfig.AppType getAppType() {
                return SCConfig.AppType.DFC;
            }

            @Override
            public String getAppVersion() {
                return "";
            }

            @Override
            public String getTestDefaultHost() {
                return "";
            }
        });
    }

    private void setupPlugin() {
        PluginRegister.registerPlugin(this);
    }

    /**
     * Sets up the utility SDK, then the base SDK. Its LazyInitial builds the current AccountInfo
     * from the "dsc_token" JSON in the "user" preferences whenever Sdk asks for it.
     */
    private void setupSdkbase() {
        UtilSDK.init(this, false);

        // Each failed check reports a caught exception to CrashReport with page info and returns
        // AccountInfo.NOT_LOGIN. It never throws.
        Sdk.init(this, BuildTypeUtil.getCurBuildType(), new Sdk.LazyInitial() {
            @NonNull
            @Override
            public AccountInfo getAccountInfo() {
                SharedPreferences pre_u = getSharedPreferences("user", MODE_PRIVATE);

                if (pre_u == null) {
                    RuntimeException exception = new RuntimeException("SharedPreferences(\"user\", MODE_PRIVATE) is null: " + PageTrace.buildPageInfo());
                    CrashReport.postCatchedException(exception);
                    return AccountInfo.NOT_LOGIN;
                }
                String dscTokenString = pre_u.getString("dsc_token", "");
                if (TextUtils.isEmpty(dscTokenString)) {
                    RuntimeException exception = new RuntimeException("dscTokenString is empty: " + PageTrace.buildPageInfo());
                    CrashReport.postCatchedException(exception);
                    return AccountInfo.NOT_LOGIN;
                }

                try {
                    // Peeks at the first JSON value, so an array, a number or a quoted string is
                    // rejected before the full object parse.
                    Object json = new JSONTokener(dscTokenString).nextValue();
                    if (!(json instanceof JSONObject)) {
                        RuntimeException exception = new RuntimeException("dscTokenString is not a JSONObject: " + dscTokenString + ", " + PageTrace.buildPageInfo());
                        CrashReport.postCatchedException(exception);
                        return AccountInfo.NOT_LOGIN;
                    }

                    JSONObject dscToken = new JSONObject(dscTokenString);
                    List<String> resources = new ArrayList<>();

                    // "resources" is read only when present and non-empty. If it is there but is
                    // not an array, getJSONArray throws, and the catch below returns NOT_LOGIN.
                    if (!TextUtils.isEmpty(dscToken.optString("resources"))) {
                        JSONArray resourcesArray = dscToken.getJSONArray("resources");
                        for (int i = 0; i < resourcesArray.length(); i++) {
                            resources.add(resourcesArray.getString(i));
                        }
                    }

                    // Example: {"iid":"9","token":"t","id":"3","name":"N","resources":["a"]} gives
                    // uid "9", token "t", and extras with resources [a], saleId "3" and saleName
                    // "N". Missing optional fields become "".
                    Map<String, Object> extras = new HashMap<>();
                    extras.put("resources", resources);
                    extras.put("saleId", dscToken.optString("id"));
                    extras.put("saleName", dscToken.optString("name"));
                    String dafengche_uid = dscToken.optString("iid");
                    String dafengche_token = dscToken.optString("token");
                    String dafengche_shopNumber = dscToken.optString("shopCode");
                    String dafengche_userPhone = dscToken.optString("loginName");

                    // A token is required. The other fields may be empty without rejecting the
                    // account.
                    if (TextUtils.isEmpty(dafengche_token)) {
                        RuntimeException exception = new RuntimeException("dafengche_token is empty. dscTokenString: " + dscTokenString + ", " + PageTrace.buildPageInfo());
                        CrashReport.postCatchedException(exception);
                        return AccountInfo.NOT_LOGIN;
                    }

                    // Field mapping: iid is the uid, shopCode is the shop number and loginName is
                    // the phone.
                    com.lanvitor.android.sdk.sdkbase.AccountInfo accountInfo = new com.lanvitor.android.sdk.sdkbase.AccountInfo(
                            dafengche_uid, dafengche_token, dafengche_shopNumber,
                            dafengche_userPhone, extras);

                    return accountInfo;
                } catch (JSONException e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(new RuntimeException("a JSONException occurred while parsing dscTokenString: " + dscTokenString + ", " + PageTrace.buildPageInfo(), e));
                    return AccountInfo.NOT_LOGIN;
                }
            }
        });
    }

    /**
     * The name is fully qualified because the short NetworkSdk in this file refers to the imported
     * com.wellevio class. This configures the separate com.lanvitor one.
     */
    private void setupNetworkSdk() {
        com.lanvitor.android.sdk.network.NetworkSdk.addConfiguration(new OnConfig() {
            @Override
            public void onOkHttpConfig(OkHttpClient.Builder builder) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(@NonNull Chain chain) throws IOException {
                        // Build number and token are read for every request, so a login or logout
                        // changes the headers of the next call.
                        String build = String.valueOf(Sdk.getHostInfo().getVersionCode());
                        String token = Sdk.getLazyPattern().getAccountInfo().getToken();

                        Request request = chain.request();
                        // header() replaces any value of the same name already on the request. The
                        // token goes out twice: as "Authorization: Token token=<token>" and as
                        // "TT".
                        request = request.newBuilder()
                                .header("AppName", Sdk.getHostInfo().getAppName())
                                .header("AppBuild", build)
                                .header("User-Agent", "Android_" + build)
                                .header("Authorization", "Token token=" + token)
                                .header("TT", token)
                                .build();

                        return chain.proceed(request);
                    }
                });
            }
        });
    }

    /**
     * The router interface callbacks are empty. The RNManager interface supplies app identity,
     * protocol routing, callbacks, crash reporting and constants for React Native.
     */
    protected void setupRN() {
        RNManager.setRouterInterface(new RNManager.RouterInterface() {
            @Override
            public void onComplete() {

            }
            @Override
            public void handleData(String uri, String data) {
            }
        });

        RNManager.init(this, false, new RNManager.Interface() {
            @Override
            public String getAppName() {
                return Sdk.getHostInfo().getAppName();
            }

            @Override
            public String getAppVersion() {
                return Sdk.getHostInfo().getVersionName();
            }

            @Override
            public void parseProtocol(Activity context, String url, final Callback callback) {
                // Without a JS callback, the route is started and nothing is reported back. With
                // one, the route is parsed and called, and its result map is returned.
                if (callback == null) {
                    Router.start(context, url);
                } else {
                    try {
                        Router.parse(url).call(context, new com.lanvitor.android.router.core.Callback() {
                            @Override
                            public void onResult(Map<String, Object> resultMap) {
                                // The callback follows the (error, result) pattern: null plus a
                                // WritableMap on success, and the exception's text plus null when
                                // parsing or calling fails.
                                callback.invoke(null, ReactNativeUtil.toWritableMap(resultMap));
                            }
                        });
                    } catch (Exception e) {
                        // parsing or calling the route failed

                        callback.invoke(e.toString(), null);
                    }
                }
            }

            @Override
            public void toShare(Activity context, String iconUrl, String content, String bigContent, String teacherId, Callback callback) {
            }

            // Treats the callback as final unless the data carries "_isFinalInvoke". Example:
            // {"_isFinalInvoke": false} keeps the route callback open for more results.
            @Override
            public void handleData(int callbackId, Map<String, Object> data) {
                Boolean isFinalInvoke = true;
                if (data.containsKey("_isFinalInvoke")) {
                    isFinalInvoke = (Boolean) data.get("_isFinalInvoke");
                }

                Router.invokeCallback(callbackId, data, isFinalInvoke);
            }

            @Override
            public void handleException(Exception e, String autoMessage) {
                // Some unknown exceptions occur in JS

                CrashReport.postCatchedException(new Exception(autoMessage, e));
            }

            // Builds a fresh map on each call, so the user ID and token always match the account
            // at that moment.
            @Override
            public Map<String, Object> getConstants() {
                Map<String, Object> map = new HashMap<>();
                map.put("appName", Sdk.getHostInfo().getAppName());
                map.put("appScheme", Sdk.getHostInfo().getScheme());
                map.put("appVersion", Sdk.getHostInfo().getVersionName());
                map.put("env", BuildTypeUtil.getCurBuildEnv());
                AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
                map.put("iid", accountInfo.getUserId());
                map.put("userToken", accountInfo.getToken());
                map.put("primaryColor", "#FF571A");
                return map;
            }

            @Override
            public List<ReactPackage> getCustomPackages() {
                return new ArrayList<ReactPackage>() {{
                    add(new UserInfoReactPackage());
                }};
            }

            // Gives React Native the host map held by SCConfig.
            @Override
            public Map<String, String> handleHost() {
                return SCConfig.with().getHostMap();
            }
        });
    }

    /**
     * Starts data upload with channel "dfc" and an empty edition. A failure is only logged, and
     * start-up goes on.
     */
    protected void setupUpload() {
        try {
            ExtraMetaInfo.Builder extBuilder = new ExtraMetaInfo.Builder();

            extBuilder.setAppChannel("dfc");
            extBuilder.setAppEdition("");

            // 初始化 dataupload
            UploadManager.init(this, extBuilder.build());
        } catch (Exception e) {
            Log.e("Global", "dataupload", e);
        }
    }

    /**
     * The share library's host provider reads Host.INSTANCE on every call.
     */
    private void setupPureShareLib(){
        ShareSocial.initShareSocial();
        ShareSocial.setHostProvider(new RetrofitFactory.HostProvider() {
            @Override
            public String getSiteHost() {
                return Host.INSTANCE.getPosterServerHost();
            }

            @Override
            public String getH5PageHost() {
                return Host.INSTANCE.getH5PageHost();
            }
        });
    }

    protected void setupCreativePosters() {
        // Common headers are empty. The token is fetched on each request, JPush ID is null, and
        // the extra list is empty.
        FCNetwork.fcNetworkConfig(new IHeaderExtra() {
            @NonNull
            @Override
            public ArrayMap<String, String> getCompileHeaderExtra() {
                return new ArrayMap<>();
            }

            @Nullable
            @Override
            public String getDynamicToken() {
                return Sdk.getLazyPattern().getAccountInfo().getToken();
            }

            @Nullable
            @Override
            public String getDynamicJPushID() {
                return null;
            }
        }, new ArrayList<>());

        // Gives NetworkSDK the version, app name and token, all read from Sdk on each call, with
        // debug off.
        NetworkInterface networkInterface = new NetworkInterface() {
            @Override
            public String getVersion() {
                return Sdk.getHostInfo().getVersionName();
            }

            @Override
            public String getAppName() {
                return Sdk.getHostInfo().getAppName();
            }

            @Override
            public String getToken() {
                return Sdk.getLazyPattern().getAccountInfo().getToken();
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        };
        NetworkSDK.setup(networkInterface);

        // The poster library's callbacks route sharing to WeChat, events to MobStat, and session
        // expiry to the logout flags.
        CreativePosters.init(new CreativePosters.ICreativePosters() {
            @Override
            public void onShare(String shareTitle, int shareType) {
                // 274: WeChat friend, 275: WeChat moments
                if (shareType == 274) {
                    // Share types other than 274 and 275 do nothing. The app instance is the share
                    // context.
                    ShareEngine.shareToWeChatFriend(getInstance(),shareTitle,null);
                } else if (shareType == 275) {
                    ShareEngine.shareToWeChatCircle(getInstance(),shareTitle,null);
                }
            }

            @Override
            public void onBury(String typeId, Map<String, String> attrs) {
                com.lanvitor.android.sdk.mobstat.lib.MobStat.onEvent(typeId, attrs);
            }

            @Override
            public List<DictModel> getCarTypeDict(DictType dict) {
                return null;
            }

            // Shows a toast and raises both logout flags. No account data is cleared here.
            @Override
            public void exitAccount(Context context) {
                Toast.makeText(context, "登录超时!!", Toast.LENGTH_SHORT).show();
                // 强制退出登录
                getInstance().setLogout(true);
                getInstance().setLogoutIndex(true);
            }
        });
        // Each host is looked up in Host.INSTANCE when the library asks for it.
        CreativePosters.setHostProvider(new com.lanvitor.android.sdk.library.poster.network.RetrofitFactory.HostProvider() {
            @Override
            public String getDefaultHost() {
                return Host.INSTANCE.getServerHost();
            }

            @Override
            public String getSiteHost() {
                return Host.INSTANCE.getPosterServerHost();
            }

            @Override
            public String getErpHost() {
                return Host.INSTANCE.getErpServerHost();
            }

            @Override
            public String getOmsHost() {
                return Host.INSTANCE.getOmsServerHost();
            }
        });
        // 选车
        CarBrandSelectNative.setHostProvider(new com.lanvitor.android.sdk.library.carbrandselect.network.RetrofitFactory.HostProvider() {
            @Override
            public String getSiteHost() {
                return Host.INSTANCE.getPosterServerHost();
            }
        });

        FCTitleBarConfig.getInstance().simpleConfig(R.color.base_font_white, R.color.base_font_red);
    }


    /**
     * Returns the app set by the constructor. It is null only before Android has created the app.
     */
    public static Global getInstance() {
        return instance;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCookie_u() {
        return cookie_u;
    }

    /**
     * Also pushes the cookie into NetworkSdk, so the network layer and this field stay in step.
     */
    public void setCookie_u(String cookie_u) {
        this.cookie_u = cookie_u;
        NetworkSdk.setCookie_u(cookie_u);
    }

    public boolean isRefreshCar() {
        return refreshCar;
    }

    public void setRefreshCar(boolean refreshCar) {
        this.refreshCar = refreshCar;
    }

    public List<Map<String, String>> getAddFindModeArr() {
        return addFindModeArr;
    }

    public void setAddFindModeArr(List<Map<String, String>> addFindModeArr) {
        this.addFindModeArr = addFindModeArr;
    }

    public boolean isRefreshFindCar() {
        return refreshFindCar;
    }

    public void setRefreshFindCar(boolean refreshFindCar) {
        this.refreshFindCar = refreshFindCar;
    }

    public boolean isFindCarAd() {
        return isFindCarAd;
    }

    public void setFindCarAd(boolean isFindCarAd) {
        this.isFindCarAd = isFindCarAd;
    }

    public Boolean getHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(Boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public MainActivity getMaintabs() {
        return maintabs;
    }

    public void setMaintabs(MainActivity maintabs) {
        this.maintabs = maintabs;
    }

    public int getIsinSearch() {
        return isinSearch;
    }

    public void setIsinSearch(int isinSearch) {
        this.isinSearch = isinSearch;
    }

    public Boolean getIsFinishRegister() {
        return isFinishRegister;
    }

    public void setIsFinishRegister(Boolean isFinishRegister) {
        this.isFinishRegister = isFinishRegister;
    }

    public boolean isLogout() {
        return isLogout;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    public boolean isLogoutIndex() {
        return isLogoutIndex;
    }

    public void setLogoutIndex(boolean logoutIndex) {
        isLogoutIndex = logoutIndex;
    }

    public boolean getWXPay() {
        return isWXPay;
    }

    public void setWXPay(boolean WXPay) {
        isWXPay = WXPay;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String[] getWXShareArr() {
        return WXShareArr;
    }

    public void setWXShareArr(String[] WXShareArr) {
        this.WXShareArr = WXShareArr;
    }

    public String getOutReason() {
        return outReason;
    }

    public void setOutReason(String outReason) {
        this.outReason = outReason;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * Reads "role" from the "user" preferences and drops its first and last characters. Example:
     * "[1,2]" gives "1,2".
     */
    public String getRoles() {
        String roles;
        try {
            roles = getSharedPreferences("user", MODE_PRIVATE).getString("role", "1");
            roles = roles.substring(1, roles.length() - 1);
        } catch (Exception e) {
            // A missing key yields the default "1". substring(1, 0) then throws, so the result is
            // "2".
            roles = "2";
        }
        return roles;
    }

    /**
     * Static because it only fills the static sJPushPkgName. It must run before any login event
     * reads that field.
     */
    private static void initMetaValues() {
        sJPushPkgName = MCGJEnvUtils.readMetaValue("JPUSH_PKGNAME");
    }
}
