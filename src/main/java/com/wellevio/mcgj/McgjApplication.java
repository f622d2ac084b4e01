/*
 * Starts the app process. onCreate reads the privacy-agreement flag, and only once it is set does
 * initNext configure hosts, HTTP plugins, the auth, deal and real-car libraries, push, sharing,
 * crash reporting and analytics. Most of these get callbacks that lead back to this class for
 * tokens, device parameters, logout and navigation. Host.INSTANCE, filled first by setupHost, and
 * the "U" and "uid" strings cached in SPStaticUtils are the shared state most callbacks read when
 * they are called. A login, or one cached from an earlier run, reaches setupLoginSuccess, which
 * refreshes Global's uid and cookie and re-runs the setups that took the token at init time.
 */
package com.wellevio.mcgj;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.aliyun.vod.common.httpfinal.QupaiHttpFinal;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.wellevio.android.sdk.chdeallib.common.FaceSuccessListener;
import com.wellevio.android.sdk.chdeallib.common.network.interceptor.DefaultCookiesInterceptor;
import com.wellevio.android.sdk.chdeallib.member.bean.ShareBean;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.common.CommonApiRequest;
import com.wellevio.android.sdk.realcarweb.realcarweblib.network.RealCarOkhttpUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.IHostAppHelpFunctions;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarHostAppHelpBridge;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarLogUtil;
import com.wellevio.mcgj.android.sdk.event.EventAgent;
import com.wellevio.mcgj.android.sdk.event.McgjEventTracker;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.ActivityStackManagerNew;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.BaseLbqWebViewJiaMi;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.LBQHtmlContainerUtils;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.LbqWebJiaMiHelper;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Interface;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Sdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserInterface;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.ScreenEventContants;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.EncryptionUtils;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.net.utils.McgjGsonUtils;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.ch168module.activity.ApplyAddCompanyActivity;
import com.wellevio.mcgj.ch168module.bean.CompanyLegalBean;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.comapiprotect.JiaMiUtils;
import com.wellevio.mcgj.push.McgjMessageSdk;
import com.wellevio.mcgj.router.McgjSDKRouterManager;
import com.wellevio.mcgj.sdk.librarys.job.BackJobUtil;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.wellevio.mcgj.store.ChooseCouponService;
import com.wellevio.mcgj.tower.BuildTypeUtil;
import com.wellevio.mcgj.tower.Host;
import com.wellevio.mcgj.tower.HostUtils;
import com.wellevio.mcgj.utils.ProtocolJumpUtil;
import com.wellevio.mcgj.utils.LanvitorShareUtil;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.MoneyBagService;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.utils.OnlyIdUtils;
import com.wellevio.paybag.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanvitor.android.h5.TitleBar;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.heatmap.lib.HeatMapService;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.android.sdk.pureshare.ShareSocial;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.AccountLogEvent;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.android.utils.ToastUtil;
import com.lanvitor.apps.destiny.utils.UtilSDK;
import com.lanvitor.fengche.lib.base.BaseLibAppParamsProxy;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.interfaces.base.BaseLibInit;
import com.lanvitor.fengche.lib.base.model.ExtraAppInfo;
import com.lanvitor.datepicker.MonthStyle;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.authsdk.company.AuthCompanyLegalBean;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Application subclass built on Global; initNext calls some of Global's setup methods directly,
 * and the static mInstance holds the running instance.
 */
public class McgjApplication extends Global {
    /**
     * Key, in the default SPUtils file, for the last known latitude; the GPS route result writes
     * it and setupMcgjEvent reads it back.
     */
    private static final String KEY_LATITUDE_LAST = "key_latitude_last";
    /**
     * Key for the last known longitude; it is written and read together with KEY_LATITUDE_LAST.
     */
    private static final String KEY_LONGITUDE_LAST = "key_longitude_last";
    /**
     * Assigned at the end of onCreate and replaceable through setmInstance; it stays null until
     * then.
     */
    private static McgjApplication mInstance;
    /**
     * Auth state string, reached only through getIsAuth and setIsAuth; it starts as "", not null.
     */
    private String isAuth = "";
    /**
     * Auth message string, handled the same way as isAuth and starting as "".
     */
    private String authMsg = "";
    /**
     * Latitude sent with every event from the first McgjEventTracker interceptor; it comes from
     * the SPUtils cache or from the GPS route result, and "" means none is known.
     */
    private String latitude = "";
    /**
     * Longitude paired with latitude; the same code paths set both fields together.
     */
    private String longitude = "";
    /**
     * Set to false by the first tracked event, so the location lookup in setupMcgjEvent runs at
     * most once per process.
     */
    private boolean isFirstLocation = true;
    /**
     * Push alias chosen in initNext and passed to McgjMessageSdk by setupMessageSdk; it stays null
     * if initNext never reaches the main-process part.
     */
    private String appAlias;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // Global.onCreate is the older version of this start (its SDK setup, and the short-video SDK's native
        // libraries, which this build lacks): this start replaces it, so it is not called.
        // The privacy flag decides whether the full SDK setup runs at launch. Until it is set,
        // JPush collection is turned off and initNext() is skipped.
        boolean isAgreePrivate = SPStaticUtils.getBoolean(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, false);
        if (!isAgreePrivate)
            JCollectionAuth.setAuth(this, false);
        if (isAgreePrivate) initNext();
        // Registered whether or not the privacy flag is set, so the activity stack is tracked from
        // the first screen.
        initActivityLifecycleCallbacks();
        // Assigned after initNext returns, so on first launch getmInstance() still returns null
        // while initNext runs.
        mInstance = this;
    }

    /**
     * Runs the full setup. onCreate calls it only when the privacy flag is already set. Its order
     * matters: Host.INSTANCE must exist before the network, share and HTML setups read it,
     * McgjHttpPlugins must be set before initHtmlContainer reads its delegate, and the account
     * listener must be registered before a cached login is announced.
     */
    public void initNext() {
        LogUtils.v("DevLog", "初始化");
        // Writes a fixed value to the "gcjsq_code_url" key on every start, in every process,
        // overwriting whatever was stored.
        SPStaticUtils.put("gcjsq_code_url", "===");
        // Placed before the main-process check so that every process sets its own WebView data
        // directory.
        webviewSetPath();
        // Other processes stop here, so none of the SDKs below are set up in them.
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        // Installed before the crash reporter in setupBugly, which runs later in this method.
        ignoreFinallizeException();
        // The two literals never match, so appAlias is always "mcgj-online".
        appAlias = TextUtils.equals("PROD", "DEV") ? "mcgj-debug" : "mcgj-online";
        BackJobUtil.init();
        // Fills Host.INSTANCE, which setupNetworkSdk, setupUserSdk, the HTML container, the share
        // host provider and ExtraAppInfo below all read.
        setupHost();
        // Global's hosts (read by the poster, React Native and bridge libraries) after Hex, whose host map they
        // take first; the ch168 network's server is one of them.
        setupHex();
        super.setupHost();
        setupNetwork();
        setupSCConfig();
        // Must come before initHtmlContainer, whose getDeviceInfo and getUserInfo call
        // McgjHttpPlugins.getsMcgjHttpPluginsDelete().
        setupNetworkSdk();
        // Both methods pass the string unchanged to the matching JiaMiUtils method and return its
        // result.
        LbqWebJiaMiHelper.register(new BaseLbqWebViewJiaMi() {
            @Override
            public String encryptStringToServer(String encryptStr) {
                return JiaMiUtils.encryptStringToServer(encryptStr);
            }

            @Override
            public String decryptStringFromServer(String decryptStr) {
                return JiaMiUtils.decryptStringFromServer(decryptStr);
            }
        });
        // Does nothing while no "U" token is cached; setupLoginSuccess calls it again once a login
        // exists.
        setupAuth168Sdk();
        setupCommonNetSdk();
        // Takes the current login state now; setupLoginSuccess repeats it after a login.
        McgjSDKRouterManager.initSdkParams(this);
        // Asynchronous: the phone and key values land in preferences only when the response
        // arrives, possibly after startup has finished.
        getPhone();
        // Besides Utils.init, this adds RouteLogInterceptor to Router's parse chain, so routes
        // parsed from here on are logged.
        setupUtils();
        setupUserSdk();
        // Global's uid and U (the ch168 NetworkSdk's), which the older screens read, are the signed-in user's that the
        // login keeps (Global's start set them)
        setUid(SPStaticUtils.getString(McgjDataSdk.USER_DATA_UID_KEY));
        setCookie_u(SPStaticUtils.getString(McgjDataSdk.USER_DATA_U_KEY));
        // Sdk.init gets the LazyInitial that rebuilds the AccountInfo from cached "loginUserData";
        // getToken in BaseLibInit and the login check below depend on it.
        setupLanvitorSdk();
        // These read the host info that Sdk.init (above) holds.
        setupRN();
        setupCreativePosters();
        setupUpload();
        initAudioConvert();
        // TitleBar.TINT is itself a lifecycle callback, so every activity created after this point
        // passes through it.
        registerActivityLifecycleCallbacks(TitleBar.TINT);
        // Stored in GlobalPool under the EXTRA_APP_INFO group and keyed by its class, so it needs
        // setupHost and Sdk.init to have run first; it holds the market and ERP hosts plus the app
        // name and version.
        GlobalPool.group(BaseLibConstant.EXTRA_APP_INFO).put(ExtraAppInfo.class, new ExtraAppInfo.Builder()
                .setBaseUrl(Host.INSTANCE.getMarketServerHost())
                .setErpUrl(Host.INSTANCE.getErpServerHost())
                .setVersion(Sdk.getHostInfo().getVersionName())
                .setAppName(Sdk.getHostInfo().getAppName())
                .build());
        // isDebug is fixed at false; getToken reads the account token on every call, so a login
        // made after startup is picked up.
        BaseLibAppParamsProxy.init(new BaseLibInit() {
            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public String getToken() {
                return Sdk.getLazyPattern().getAccountInfo().getToken();
            }
        });
        // The heat map's service (the device info its screens read); HeatMapHelper.init, its recorder, would wrap
        // the application's context in attachBaseContext, which the screens' layouts don't survive.
        HeatMapService.init(this);
        setupHybride();
        setupMessageSdk();
        setupDealSdk();
        McgjShareEngine.initShareEngine(this);
        setupBugly();
        initHtmlContainer();
        setupPureShareLib();
        initWallet();
        // Turns LogUtils output off from this point on, including the router log lines and the
        // "DevLog" traces written later.
        setDebugSetting();
        // With the privacy flag set, this takes the full init branch; UMConfigure.getInitStatus
        // keeps the later call from setupLoginSuccess from initializing twice.
        initUMengAnalytics();
        // Registered before the cached-login check below so it can hear that notification; only a
        // login triggers work here, and a logout does nothing.
        Sdk.accountObservable().registerListener(new AccountLogEvent.OnAccountChangedListener() {
            @Override
            public void onAccountLoggedIn(AccountInfo accountInfo, boolean isThirdParty) {
                setupLoginSuccess();
            }

            @Override
            public void onAccountLoggedOut(AccountInfo accountInfo, boolean isThirdParty) {
            }
        });
        // The LazyInitial from setupLanvitorSdk returns AccountInfo.NOT_LOGIN unless the cached
        // data holds a non-empty token, so only a real cached login is announced.
        AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
        if (accountInfo.isLoggedIn()) {
            Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, false);
        }
        // Sets three static color fields of MonthStyle to one color by reflection; if any step
        // throws, the stack trace is printed and startup goes on with the remaining fields
        // unchanged.
        try {
            ReflectUtils.reflect(MonthStyle.class).field("YEAR_TEXT_COLOR", Color.parseColor("#0055FF"));
            ReflectUtils.reflect(MonthStyle.class).field("ENDS_COLOR", Color.parseColor("#0055FF"));
            ReflectUtils.reflect(MonthStyle.class).field("WITHIN_RANGE_COLOR", Color.parseColor("#0055FF"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LbqWebJiaMiHelper.register(new BaseLbqWebViewJiaMi() {
            @Override
            public String encryptStringToServer(String encryptStr) {
                return JiaMiUtils.encryptStringToServer(encryptStr);
            }

            @Override
            public String decryptStringFromServer(String decryptStr) {
                return JiaMiUtils.decryptStringFromServer(decryptStr);
            }
        });
    }

    /**
     * Fetches service phone numbers and login settings by posting an empty form to "site/phone".
     */
    public void getPhone() {
        McgjHttpRequestWithYilu.postFormJson("site/phone", new HashMap(), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                try {
                    JSONObject object = new JSONObject(s);
                    // If the response has no "data" object, the optString call below throws, the
                    // empty catch swallows it, nothing is stored and the earlier values stay.
                    JSONObject data = object.optJSONObject("data");
                    String tel_call = data.optString("tel_call");
                    String tel_show = data.optString("tel_show");
                    String dypnsapi_key = data.optString("dypnsapiKey");
                    String passwordTips = data.optString("passwordTips");
                    LogUtils.v("DevLog", "存储一键登录的key");
                    LogUtils.v("DevLog", s);
                    // Fields missing from "data" are stored as "" because optString defaults to
                    // "".
                    SPStaticUtils.put("DYPNSAP_KEY", dypnsapi_key);
                    SPStaticUtils.put("PHONE", tel_call);
                    SPStaticUtils.put("PHONE_LINE", tel_show);
                    SPStaticUtils.put("PASSWORD_TIPS", passwordTips);
                } catch (Exception e) {
                }
                // The raw response is logged whether or not parsing succeeded.
                LogUtils.v("DevLog_getPhone", "" + s);
            }
        }, new Consumer<Throwable>() {
            // Network failures are ignored, so the cached values from an earlier run stay in use.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Before the privacy flag is set, only preInit runs; after it, full init runs once with manual
     * page collection.
     */
    private void initUMengAnalytics() {
        if (!SPStaticUtils.getBoolean(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, false)) {
            UMConfigure.preInit(this, null, null);
        } else {
            // Stops a second full init when setupLoginSuccess calls this after initNext already
            // did.
            if (UMConfigure.getInitStatus()) {
                return;
            }
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        }
    }

    /**
     * Builds the device parameters for the deal library and then sets up the real-car library; it
     * runs at startup and again after each login, so both pick up the current "U" cookie.
     */
    private void setupDealSdk() {
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("appVersion", OnlyIdUtils.getAppVersion(McgjApplication.this));
        baseParams.put("systemModel", OnlyIdUtils.getSystemModel());
        baseParams.put("deviceOnlyId", OnlyIdUtils.getOnlyID(McgjApplication.this));
        baseParams.put("systemVersion", OnlyIdUtils.getSystemVersion());
        baseParams.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
        // deviceType "2" matches the "device" value given to the HTML container and event tracker.
        baseParams.put("deviceType", "2");
        baseParams.put("fromType", "1");
        // The cookie comes from McgjDataSdk.getUserDataByKey("U"), while the auth and common-net
        // setups read "U" through SPStaticUtils.
        initDealSdk(2, McgjDataSdk.getUserDataByKey("U"), baseParams, "1");
        setupInitRealCarSdk();
    }

    private void setDebugSetting() {
        LogUtils.getConfig().setLogSwitch(false);
    }

    /**
     * Sets up the auth library with the cached "U" token, device parameters and two callback sets:
     * one for stats, navigation and logout, and one that hands parameter packing and response
     * decoding to EncryptionUtils.
     */
    private void setupAuth168Sdk() {
        // Without a token nothing is set up; setupLoginSuccess calls this again once one exists.
        if (TextUtils.isEmpty(SPStaticUtils.getString("U")))
            return;
        Map<String, String> baseparams = new HashMap<>();
        baseparams.put("appVersion", OnlyIdUtils.getAppVersion(this));
        baseparams.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
        baseparams.put("systemModel", OnlyIdUtils.getSystemModel());
        baseparams.put("systemVersion", OnlyIdUtils.getSystemVersion());
        baseparams.put("deviceOnlyId", OnlyIdUtils.getOnlyID(this));
        AuthUtils.init(McgjApplication.this, SPStaticUtils.getString("U"), baseparams, "PROD", "3", "1", new AuthUtils.OnStatListener() {
            @Override
            public void MobStat(String name) {
                MobStat.onEvent(name);
            }

            @Override
            public void MobStat(String name, Map<String, String> statusInfo) {
                // Only the two-argument stat call catches its exceptions; the one-argument form
                // lets them reach the library.
                try {
                    MobStat.onEvent(name, statusInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void toApplyAddCompany(Context context, AuthCompanyLegalBean.LBean obj, List<Map<String, String>> list, int auth_status) {
                // Copies the auth library's bean into the ch168 bean through a Gson round trip, so
                // fields with matching JSON names carry over and the rest keep their defaults.
                String json = new Gson().toJson(obj);
// 使用fromJson方法反序列化json到LBean对象
                CompanyLegalBean.LBean LBean;
                LBean = new Gson().fromJson(json, CompanyLegalBean.LBean.class);
                Intent intent = new Intent(context, ApplyAddCompanyActivity.class);
                intent.putExtra("LBean", LBean);
                intent.putExtra("company_position_list", (Serializable) list);
                // From an Activity the screen opens for a result with request code 2; any other
                // context needs FLAG_ACTIVITY_NEW_TASK and gets no result back.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 2);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void signOut() {
                // signOut logs out from the top activity, while toLogout below uses the
                // application context; both pass null as the second argument.
                McgjRouterStartManager.setupAppLogout(ActivityUtils.getTopActivity(), null);
            }

            @Override
            public void updateWarnCallBack(Context context, String version) {
                McgjSDKRouterManager.updateModel(context, version);
            }

            @Override
            public void toLogout(Context mContext, String s) {
                McgjRouterStartManager.setupAppLogout(McgjApplication.this.getApplicationContext(), null);
            }

            @Override
            public void toCompanyResult(Context context) {
            }

            @Override
            public void toLogoutFish(Context context) {
            }
        }, new AuthUtils.OnParmListener() {
            @Override
            public String encryptionToServer(Map<String, Object> encrypMap) {
                return EncryptionUtils.getParamsData(getApplicationContext(), encrypMap);
            }


            @Override
            public String decryptStringFromServer(String decrypErydata) {
                return EncryptionUtils.decryptStringFromServer(getApplicationContext(), decrypErydata);
            }

            @Override
            public Map<String, String> getBaseParams() {
                // Base parameters come fresh from EncryptionUtils on each call, so they follow
                // token changes.
                return EncryptionUtils.createMapContainToken();
            }
        });
    }

    /**
     * Unlike setupAuth168Sdk, this runs even when "U" is empty, passing an empty cookie until
     * setupLoginSuccess runs it again.
     */
    private void setupCommonNetSdk() {
        Map<String, String> baseparams = new HashMap<>();
        // "160" is the same app version that setupNetworkSdk's getAppVersion and the HTML
        // container's versionNumber report.
        baseparams.put("versionNumber", "160");
        baseparams.put("appVersion", OnlyIdUtils.getAppVersion(this));
        baseparams.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
        baseparams.put("systemModel", OnlyIdUtils.getSystemModel());
        baseparams.put("systemVersion", OnlyIdUtils.getSystemVersion());
        baseparams.put("fromType", "1");
        baseparams.put("versionType", "1");
        // This library gets the device id from DeviceUtils.getUniqueDeviceId("mcgj"), as
        // McgjHttpPlugins does, while the deal and auth setups use OnlyIdUtils.getOnlyID.
        baseparams.put("deviceOnlyId", DeviceUtils.getUniqueDeviceId("mcgj"));
        LogUtils.v("DevLog", "准备初始化");
        NetCommonUtils.init(McgjApplication.this, SPStaticUtils.getString("U"), baseparams, "PROD", new NetCommonUtils.OnStatListener() {
            @Override
            public void signOut() {
                McgjRouterStartManager.setupAppLogout(ActivityUtils.getTopActivity(), null);
            }

            @Override
            public void toLogout(Context mContext, String s) {
                McgjRouterStartManager.setupAppLogout(McgjApplication.this.getApplicationContext(), null);
            }
        }, new NetCommonUtils.OnParmListener() {
            @Override
            public String encryptionToServer(Map<String, Object> encrypMap) {
                return EncryptionUtils.getParamsData(McgjApplication.this.getApplicationContext(), encrypMap);
            }

            @Override
            public String decryptStringFromServer(String decrypErydata) {
                return EncryptionUtils.decryptStringFromServer(getApplicationContext(), decrypErydata);
            }

            @Override
            public Map<String, String> getBaseParams() {
                return EncryptionUtils.createMapContainToken();
            }
        });
    }

    /**
     * Activity classes are passed as plain strings, so renaming MainActivity or SplashActivity
     * also means changing these literals.
     */
    private void setupMessageSdk() {
        McgjMessageSdk.init(this, appAlias, "com.wellevio.mcgj.MainActivity",
                "com.wellevio.mcgj.activity.SplashActivity");
    }

    /**
     * Runs on every login notification, including the one sent at startup for a cached login; it
     * re-reads uid and "U" and re-runs the setups that captured the old token.
     */
    private void setupLoginSuccess() {
        setUid(SPStaticUtils.getString(McgjDataSdk.USER_DATA_UID_KEY));
        setCookie_u(SPStaticUtils.getString(McgjDataSdk.USER_DATA_U_KEY));
        McgjMessageSdk.startMcgjPushMsg(this);

        // The registration id can be empty before JPush has registered; then nothing is written
        // and any earlier "jpush_id" stays.
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(getApplicationContext()))) {
            SPUtils.getInstance("USER_DEVICE").put("jpush_id", JPushInterface.getRegistrationID(getApplicationContext()));
        }
        setupAuth168Sdk();
        setupCommonNetSdk();
        setupDealSdk();
        McgjSDKRouterManager.initSdkParams(this);
        // setupMcgjEvent is called only from here, so the event tracker starts with the first
        // login notification.
        setupMcgjEvent();
        initUMengAnalytics();
    }

    /**
     * getHostUrl reads Host.INSTANCE on each call; loginSucc ignores the bean it receives.
     */
    private void setupUserSdk() {
        McgjUserSdk.init(new McgjUserInterface() {
            @Override
            public String getHostUrl() {
                return Host.INSTANCE.getServerHost();
            }

            @Override
            public void loginSucc(McgjLoginDataBean loginDataBean) {
            }
        });
    }

    /**
     * Points both base URLs at the same server host and installs the delegate that the HTTP layer
     * and initHtmlContainer query.
     */
    private void setupNetworkSdk() {
        McgjHttpPlugins.S_BASE_URL = Host.INSTANCE.getServerHost();
        McgjHttpPlugins.YI_LU_BASE_URL = Host.INSTANCE.getServerHost();
        McgjHttpPlugins.setupHttpPlugins(false, new McgjHttpPlugins.McgjHttpPluginsDelete() {
            @Override
            public Context getApplicationContext() {
                return McgjApplication.this.getApplicationContext();
            }

            @Override
            public String getDeviceId() {
                return DeviceUtils.getUniqueDeviceId("mcgj");
            }

            @Override
            public String getToken() {
                // The token is read from preferences on each call, so requests use whatever "U"
                // the latest login stored.
                return SPStaticUtils.getString("U");
            }

            @Override
            public void checkUserPermission(String s) {
                McgjDataSdk.getUserRoleDataNet(s);
            }

            @Override
            public void ch168SignOut() {
                McgjRouterStartManager.setupAppLogout(getApplicationContext(), null);
            }

            @Override
            public void onEventPoint(String pointKey) {
                MobStat.onEvent(pointKey);
            }

            @Override
            public void onEventPoint(String pointKey, Map<String, String> map) {
                MobStat.onEvent(pointKey, map);
            }

            @Override
            public String getApiVersion() {
                // "v7.4.0" and "160" recur in setupHybride, setupBugly, setupCommonNetSdk and
                // setupInitRealCarSdk; changing one without the others makes the values reported
                // to each library differ.
                return "v7.4.0";
            }

            @Override
            public String getAppVersion() {
                return "160";
            }

            @Override
            public String getFromeType() {
                return "1";
            }
        });
    }

    private void setupUtils() {
        Utils.init(this);
        Router.addParseInterceptor(new RouteLogInterceptor(this));
    }

    /**
     * Supplies values the H5 layer asks for; the time is the current clock on each call and the
     * cookie is the cached "U".
     */
    private void setupHybride() {
        McgjH5Sdk.init(new McgjH5Interface() {
            @Override
            public String Get_Cookie_U() {
                return McgjDataSdk.getUserDataByKey("U");
            }

            @Override
            public long Get_MCGJ_SET_Time() {
                return System.currentTimeMillis();
            }

            @Override
            public String Get_API_VERSION() {
                return "v7.4.0";
            }

            @Override
            public String Get_BASE_URL() {
                return Host.INSTANCE.getServerHost();
            }

            @Override
            public String WX_APP_ID() {
                return "YOUR_WX_APP_ID";
            }

            @Override
            public int isEXP() {
                return 0;
            }
        });
    }

    /**
     * The LazyInitial turns cached "loginUserData" into an AccountInfo. For example, a dsc_token
     * of {"id":"7","name":"A","token":"t","resources":["r1"]} gives iid "", token "t", shopCode
     * "", loginName "" and salers map {resources:[r1], saleId:"7", saleName:"A"}.
     */
    private void setupLanvitorSdk() {
        UtilSDK.init(this, false);
        Sdk.init(this, BuildTypeUtil.getCurBuildType(), new Sdk.LazyInitial() {
            @Override
            public AccountInfo getAccountInfo() {
                String dscUserInfo = SPStaticUtils.getString("loginUserData");
                if (TextUtils.isEmpty(dscUserInfo))
                    return AccountInfo.NOT_LOGIN;
                String dscTokenData;
                try {
                    // Bad JSON and a missing "dsc_token" both end here, since getJSONObject
                    // returns null and toJSONString then throws a NullPointerException, which is a
                    // RuntimeException.
                    dscTokenData = JSON.parseObject(dscUserInfo).getJSONObject("dsc_token").toJSONString();
                } catch (RuntimeException e) {
                    return AccountInfo.NOT_LOGIN;
                }
                if (!TextUtils.isEmpty(dscTokenData)) {
                    try {
                        // Checks that the top-level value is an object, so an array or a bare
                        // string gives NOT_LOGIN.
                        Object json = new JSONTokener(dscTokenData).nextValue();
                        if (!(json instanceof JSONObject)) {
                            return AccountInfo.NOT_LOGIN;
                        }
                        JSONObject jsonObject = new JSONObject(dscTokenData);
                        List resources = new ArrayList();
                        // Resources are copied as strings in array order; an empty or missing
                        // value leaves the list empty.
                        if (!TextUtils.isEmpty(jsonObject.optString("resources"))) {
                            JSONArray resourcesArray = jsonObject.optJSONArray("resources");
                            for (int i = 0; i < resourcesArray.length(); i++) {
                                resources.add(resourcesArray.getString(i));
                            }
                        }
                        Map<String, Object> salersMap = new HashMap<>();
                        salersMap.put("resources", resources);
                        salersMap.put("saleId", jsonObject.optString("id"));
                        salersMap.put("saleName", jsonObject.optString("name"));
                        String iid = jsonObject.optString("iid");
                        String token = jsonObject.optString("token");
                        String shopCode = jsonObject.optString("shopCode");
                        String loginName = jsonObject.optString("loginName");
                        // An empty or missing token falls through to NOT_LOGIN even when the other
                        // fields are present.
                        if (!TextUtils.isEmpty(token)) {
                            return (new AccountInfo(iid, token, shopCode, loginName, salersMap));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return AccountInfo.NOT_LOGIN;
                    }
                }
                return AccountInfo.NOT_LOGIN;
            }
        });
    }

    /**
     * Always loads the PROD host set. Because this overrides Global's setupHost, Global's version
     * runs only through the explicit super.setupHost() call in initNext.
     */
    protected void setupHost() {
        HostUtils.init(this, BuildType.PROD);
        Host.INSTANCE = HostUtils.getInstance().getHost();
    }

    /**
     * Gives the HTML container its hosts, build type and device, user and app parameters; each
     * getter builds a new map on every call.
     */
    private void initHtmlContainer() {
        LBQHtmlContainerUtils.init(new LBQHtmlContainerUtils.OnStatListener() {
            @Override
            public void WeiXinShare(String string, Map<String, String> shareParams) {
                // WeiXinShare only prints the parameters to standard output and shares nothing.
                System.out.println(shareParams.toString());
            }

            @Override
            public String getExportZongHost() {
                return Host.INSTANCE.getH5ServerHost();
            }

            @Override
            public Map<String, String> getDeviceInfo() {
                Map<String, String> deviceInfo = new HashMap<>();
                // fromType and versionType both come from getFromeType, so both are "1" here.
                deviceInfo.put("fromType", McgjHttpPlugins.getsMcgjHttpPluginsDelete().getFromeType());
                deviceInfo.put("appVersion", OnlyIdUtils.getAppVersion(McgjApplication.this.getApplicationContext()));
                deviceInfo.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
                deviceInfo.put("systemModel", OnlyIdUtils.getSystemModel());
                deviceInfo.put("versionType", McgjHttpPlugins.getsMcgjHttpPluginsDelete().getFromeType());
                deviceInfo.put("systemVersion", OnlyIdUtils.getSystemVersion());
                deviceInfo.put("deviceOnlyId", OnlyIdUtils.getOnlyID(McgjApplication.this.getApplicationContext()));
                deviceInfo.put("appName", "mcgj");
                deviceInfo.put("versionNumber", "160");
                deviceInfo.put("deviceType", "2");
                return deviceInfo;
            }

            @Override
            public Map<String, String> getUserInfo() {
                Map<String, String> userMap = new HashMap<>();
                // The cookie entry below is the cached "U" token, reached through McgjHttpPlugins'
                // delegate.
                userMap.put("uid", McgjDataSdk.getUserLoginData().getUid());
                userMap.put("phone", Sdk.getLazyPattern().getAccountInfo().getUserPhone());
                userMap.put("cookie", McgjHttpPlugins.getsMcgjHttpPluginsDelete().getToken());
                userMap.put("device", "2");
                return userMap;
            }

            @Override
            public Map<String, String> getAppInfo() {
                Map<String, String> appInfo = new HashMap<>();
                appInfo.put("device", "2");
                appInfo.put("appVersion", OnlyIdUtils.getAppVersion(McgjApplication.this.getApplicationContext()));
                // "version" is the numeric version code, while "appVersion" is OnlyIdUtils'
                // version string.
                appInfo.put("version", AppUtils.getAppVersionCode() + "");
                appInfo.put("appName", "mcgj");
                appInfo.put("fromType", "1");
                return appInfo;
            }

            @Override
            public String getHost() {
                return Host.INSTANCE.getH5PageHost();
            }

            @Override
            public String getBuildType() {
                return "PROD";
            }
        });
        // QupaiHttpFinal's OkHttp setup is started here together with the HTML container.
        QupaiHttpFinal.getInstance().initOkHttpFinal();
    }

    private void setupBugly() {
        // The crash server is a setting: the system property "bugly.server", else this machine.
        CrashReport.setServerUrl(System.getProperty("bugly.server", "http://localhost:8080/"));
        try {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                           String errorMessage, String errorStack) {
                    // A LinkedHashMap keeps the keys in insertion order (av, sv, then uid and
                    // dscinfo) in the crash report's extra data.
                    LinkedHashMap map = new LinkedHashMap();
                    map.put("av", SysUtils.getVersionCode(McgjApplication.this.getApplicationContext()) + "");
                    map.put("sv", "v7.4.0");
                    String dscUserInfo = McgjDataSdk.getUserDataByKey("dsc_token");
                    // The salesperson fields are added only when a dsc_token is cached. If it
                    // fails to parse, only the uid is reported.
                    if (!TextUtils.isEmpty(dscUserInfo)) {
                        try {
                            map.put("uid", McgjDataSdk.getUserDataByKey("uid"));
                            JSONObject dscOjb = new JSONObject(dscUserInfo);
                            // For example, id "7", name "A" and shopCode "S1" with no iid or
                            // loginName give " saleId:7 saleName:A iid: shopCode:S1 loginName:",
                            // because optString returns "" for missing keys.
                            map.put("dscinfo", new StringBuffer()
                                    .append(" saleId:").append(dscOjb.optString("id"))
                                    .append(" saleName:").append(dscOjb.optString("name"))
                                    .append(" iid:").append(dscOjb.optString("iid"))
                                    .append(" shopCode:").append(dscOjb.optString("shopCode"))
                                    .append(" loginName:").append(dscOjb.optString("loginName"))
                                    .toString()
                            );
                        } catch (Exception e) {
                        }
                    }
                    return map;
                }
            });
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        } catch (Exception e) {
            // If building the strategy throws, the reporter starts without the callback, so
            // crashes carry none of the extra fields.
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
    }

    /**
     * Reads "uname" from the "latest_phone_num" preferences, returning "not storage" when the key
     * is absent and "null" when no preferences object is returned.
     */
    private String getPhoneNum() {
        SharedPreferences bugly = getSharedPreferences("latest_phone_num", MODE_PRIVATE);
        return null == bugly ? "null" : bugly.getString("uname", "not storage");
    }

    private void setupPureShareLib() {
        ToastUtil.init(this);
        // The share library is switched on before its extra action and host provider are
        // registered.
        ShareSocial.initShareSocial(true);
        // Adds a "save to album" entry to the share panel that downloads the container's image
        // through the top activity; returning true reports the click as handled.
        PureShareSDK.getInstance().registerExtraAction("SCCSaveToAlbum", new PureShareSDK.ExtraAction() {
            @Override
            public boolean onClick(ShareCarViewContainer container) {
                LanvitorShareUtil.downloadImg(ActivityUtils.getTopActivity(), container.getParam().getImageUrl());
                return true;
            }

            @Override
            public int getImageResId() {
                return R.mipmap.pure_socialize_share_download;
            }

            @Override
            public int getNameResId() {
                return R.string.operation_share_save_album;
            }
        });

        // Both hosts are read from Host.INSTANCE when requested, not copied at setup time.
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

    /**
     * Gives the media picker an image loader that uses Glide.
     */
    private void initWallet() {
        SCPicker.with().imageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context context, ImageView imageView, String url, int reqWidth,
                                  String securityToken) {
                // A null view or empty URL loads nothing. The Lanvitor-Security-Token header is
                // added only for http(s) URLs that come with a token.
                if (imageView != null && !TextUtils.isEmpty(url)) {
                    if (url.startsWith("http") && !TextUtils.isEmpty(securityToken)) {
                        GlideUrl glideUrl = new GlideUrl(url,
                                new LazyHeaders.Builder().addHeader("Lanvitor-Security-Token", securityToken).build());
                        Glide.with(context).load(glideUrl).into(imageView);
                    } else {
                        Glide.with(context).load(url).into(imageView);
                    }
                }
            }
        });
    }


    /**
     * Sets up the event tracker with two interceptors, each building a fresh map of common fields
     * for every event. It first loads the cached coordinates so the earliest events carry the last
     * known location.
     */
    private void setupMcgjEvent() {
        latitude = SPUtils.getInstance().getString(KEY_LATITUDE_LAST, "");
        longitude = SPUtils.getInstance().getString(KEY_LONGITUDE_LAST, "");
        McgjEventTracker.init(this, new McgjEventTracker.Interceptor() {

            @Override
            public Map<String, String> onEvent() {
                long now = System.currentTimeMillis();

                // Values are read when the event fires, so uid, shopCode and loginName follow the
                // latest login stored in preferences.
                LinkedHashMap<String, String> map = MapUtils.newLinkedHashMap(
                        //事件id
                        Pair.create("id", new StringBuffer().append(now).append(randomInt(now, 1000, 9999)).append(SPStaticUtils.getString("uid")).toString()),
                        //自定义集合名称
                        Pair.create("store_name_key_168", "ch168-saas"),
                        //唯一打标作为统计唯一性 用户唯一id
                        Pair.create("uid", SPStaticUtils.getString("uid")),
                        //数据来源商家门店
                        Pair.create("shopCode", SPStaticUtils.getString("shopCode")),
                        //数据来源用户用户唯一电话号码
                        Pair.create("phoneNum", SPStaticUtils.getString("loginName")),
                        // 唯一设备id
                        Pair.create("deviceId", DeviceUtils.getUniqueDeviceId("mcgj")),
                        // app版本号
                        Pair.create("appVersion", String.valueOf(AppUtils.getAppVersionCode())),
                        // 设备厂商
                        Pair.create("deviceBrand", Build.BRAND),
                        // 设备型号
                        Pair.create("systemModel", Build.MODEL),
                        // 设备类型
                        Pair.create("devicetype", "2"),
                        //屏幕宽、高
                        Pair.create("devicescreen", ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight()),
                        //最近点击的x轴点
                        Pair.create("devicex", String.valueOf(ScreenEventContants.xPoint)),
                        //最近点击y轴点
                        Pair.create("devicey", String.valueOf(ScreenEventContants.yPoint)),
                        // 系统版本号
                        Pair.create("systemVersion", Build.VERSION.RELEASE),
                        // 创建时间（秒）
                        Pair.create("create_time", String.valueOf(now / 1000)),
                        //纬度、经度
                        Pair.create("lat", latitude), Pair.create("lon", longitude));
                // The flag is cleared before the checks, so if no activity is on top at the first
                // event, the lookup never runs in this process.
                if (isFirstLocation) {
                    isFirstLocation = false;
                    if (ActivityUtils.getTopActivity() != null) {
                        if (PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                            // The result arrives through the callback, so the event being built
                            // keeps the old coordinates; later events and the cache get the new
                            // ones.
                            Router.parse("mcgj://open/getGPSLatLon").call(ActivityUtils.getTopActivity(), new Callback() {
                                @Override
                                public void onResult(Map<String, Object> map) {
                                    latitude = map.get("lat").toString();
                                    longitude = map.get("lon").toString();
                                    SPUtils.getInstance().put(KEY_LATITUDE_LAST, latitude);
                                    SPUtils.getInstance().put(KEY_LONGITUDE_LAST, longitude);
                                }
                            });
                        } else {
                            // Without location permission the cached pair is loaded again, and
                            // both become "" if that read throws.
                            try {
                                latitude = SPUtils.getInstance().getString(KEY_LATITUDE_LAST, "");
                                longitude = SPUtils.getInstance().getString(KEY_LONGITUDE_LAST, "");
                            } catch (Exception e) {
                                latitude = "";
                                longitude = "";
                            }
                        }
                    }
                }
                return map;
            }
        }, new McgjEventTracker.Interceptor() {
            @Override
            public Map<String, String> onEvent() {
                long now = System.currentTimeMillis();
                // The second interceptor adds a point_id read from SPUtils under the key
                // EventAgent.getCachePreId gives for "ch168-saas" and the uid; it is "" when
                // nothing is cached.
                LinkedHashMap<String, String> map = MapUtils.newLinkedHashMap(Pair.create("event_id", new StringBuffer().append(now).append(randomInt(now, 1000, 9999))
                        .append(SPStaticUtils.getString("uid")).toString()), Pair.create("point_id", SPUtils.getInstance().getString(EventAgent.getCachePreId("ch168-saas", SPStaticUtils.getString("uid")), "")),
                        Pair.create("store_name_key_168", "ch168_saas_tracking"),
                        Pair.create("uid", SPStaticUtils.getString("uid")),
                        Pair.create("shop_code", SPStaticUtils.getString("shopCode")));
                return map;
            }
        });
    }

    /**
     * Seeds a new Random with the given value, so equal seeds give equal results. With min 1000
     * and max 9999, nextInt gives 0 to 9998, the modulo by 9000 maps that to 0 to 8999, and adding
     * 1000 gives 1000 to 9999.
     */
    private int randomInt(long seed, int min, int max) {
        Random random = new Random(seed);
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Wraps the existing default uncaught-exception handler; the previous handler must be captured
     * before it is replaced so that other crashes can be passed on to it.
     */
    private void ignoreFinallizeException() {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            // Only a TimeoutException on the thread named "FinalizerWatchdogDaemon" is dropped;
            // any other thread or exception type goes to the earlier handler.
            if (t.getName().equals("FinalizerWatchdogDaemon")
                    && e instanceof TimeoutException) {
                // 忽略 FinalizerWatchdogDaemon 的超时异常
            } else {
                defaultHandler.uncaughtException(t, e);
            }
        });
    }

    /**
     * From Android P on, WebView cannot share one data directory between processes, so each
     * non-main process gets a suffix equal to its process name.
     */
    public void webviewSetPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ProcessUtils.getCurrentProcessName();
            //检测是否为主进程
            if (!"com.wellevio.mcgj".equals(processName)) {
                //若不是主进程,为WebView创建独立的数据目录
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Sets up the deal library's network and upload clients with one shared cookie interceptor and
     * registers the callbacks it uses for navigation, sharing, payment and stats.
     */
    private void initDealSdk(int version, String cookie, Map<String, String> baseParams, String from) {
        DefaultCookiesInterceptor defaultCookiesInterceptor = new DefaultCookiesInterceptor(this, cookie, from, baseParams, new ChDealLibConfigure.EncryptionCallBackListener() {
            @Override
            public String encryption(Map<String, Object> encrypMap) {
                return EncryptionUtils.getParamsData(McgjApplication.this.getApplicationContext(), encrypMap);
            }

            @Override
            public String decrypt(String decrypErydata) {
                return EncryptionUtils.decryptStringFromServer(McgjApplication.this.getApplicationContext(), decrypErydata);
            }
        });
        // Network and upload use the same version and the same 30000 value, and share the
        // interceptor built above.
        ChDealLibConfigure.newInstance().initNetWorkConfig(version, 30000, defaultCookiesInterceptor);
        ChDealLibConfigure.newInstance().initUploadFile(version, 30000, defaultCookiesInterceptor);
        ChDealLibConfigure.newInstance().initFromSource(2);
        ChDealLibConfigure.newInstance().setCallBack(new ChDealLibConfigure.OnCallBack() {
            @Override
            public void toChartActivity(Context context, String phone) {
                // Shows a confirm dialog; the dialog is dismissed on either button, and only "呼叫"
                // opens the dialer.
                McgjCommonDialog phoneDialog = new McgjCommonDialog(context);
                phoneDialog.setTitle("拨打电话");
                phoneDialog.setContent(context.getString(R.string.service_phone_button));
                phoneDialog.setStyleType(1);
                phoneDialog.setNegativeButton("取消");
                phoneDialog.setPositiveButton("呼叫");
                phoneDialog.setListener(new McgjCommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog mcgjCommonDialog, boolean confirm) {
                        mcgjCommonDialog.dismiss();
                        if (confirm) {
                            // ACTION_DIAL only fills the dialer with the number, so no call
                            // permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                            context.startActivity(intent);
                        }
                    }
                });
                phoneDialog.show();
            }

            @Override
            public void toAuthentication(Context context, int requestCode) {
                Intent authIntent = new Intent(context, AuthForCHActivity.class);
                // Only an Activity can return a result with requestCode; other contexts start the
                // screen in a new task and get no result.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(authIntent, requestCode);
                } else {
                    authIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(authIntent);
                }
            }

            @Override
            public void toTakeCount(Context context, String url) {
                // An empty URL is ignored; any other string goes to Router.start.
                if (!url.equals("")) {
                    Router.start(context, url);
                }
            }

            @Override
            public void toLoanCount(Context context, String url) {
                if (!url.equals("")) {
                    Router.start(context, url);
                }
            }

            @Override
            public void mobStatEvent(String pointId) {
                MobStat.onEvent(pointId);
            }

            @Override
            public void onShareClick(ShareBean shareBean) {
                if (shareBean == null) {
                    return;
                }
                // The share engine is set up again with the application context before each share.
                McgjShareEngine.initShareEngine(McgjApplication.this.getApplicationContext());
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle(shareBean.getTitle());
                shareModel.setSummary(shareBean.getDescription());
                shareModel.setLinkUrl(shareBean.getUrl());
                shareModel.setIconUrl(shareBean.getCover());
                McgjShareEngine.shareToWeChatFriend(McgjApplication.this.getApplicationContext(), shareModel, null);
            }

            // Kept on this callback object and shared by all callers. With clicks at 10000, 11200
            // and 11600 ms, the second is dropped (1200 < 1500) and leaves the stamp at 10000, so
            // the third passes (1600).
            long lastClickToShareTime = 0;

            @Override
            public void toSharePrivilegeCarActivity(Context context, String pcid, String manageId, ChDealLibConfigure.ShareCallBack shareCallBack) {
                if ((System.currentTimeMillis() - lastClickToShareTime) < 1500) {
                    LogUtils.i("拦截一次快速点击 + " + System.currentTimeMillis());
                    return;
                }
                lastClickToShareTime = System.currentTimeMillis();
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("pcid", pcid);
                paramMap.put("psid", manageId);
                // Any result from the route, whatever its contents, is reported to the caller as a
                // successful share.
                Router.parse(RouteIntent.createWithParams("third_router", "showYiluDialog", paramMap)).call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        shareCallBack.onShareSuccess();
                    }
                });
            }


            @Override
            public void toInvestCourse(Context context, int mineLoanDuration) {
                MoneyBagService.getInstance().checkInvest(context, mineLoanDuration);
            }

            @Override
            public void toCheckPwd(Context context, Map<String, Object> requestMap, String url, int isAuth) {
                MoneyBagService.getInstance().chcekPwd(context, requestMap, url, isAuth);
            }

            @Override
            public void toSharePrivliegeCarBase(Context context, String shareInfoJsonStr, ChDealLibConfigure.ShareCallBack shareCallBack) {
                // The JSON must hold id, posterId, psid, type and posterName as strings;
                // getAsString is read for each.
                JsonObject shareInfoObj = McgjGsonUtils.buildGson().fromJson(shareInfoJsonStr, JsonObject.class);
                String shareId = shareInfoObj.get("id").getAsString();
                String shareTemplateId = shareInfoObj.get("posterId").getAsString();
                String manageId = shareInfoObj.get("psid").getAsString();
                String shareDetailType = shareInfoObj.get("type").getAsString();
                String shareTemplateName = shareInfoObj.get("posterName").getAsString();
                if (TextUtils.isEmpty(shareTemplateName)) {
                    shareTemplateName = "";
                }
                // Type "1" opens the material screen, type "2" opens the quotation share list, and
                // any other type does nothing.
                if (TextUtils.equals(shareDetailType, "1")) {
                    Map<String, Object> paramMap = new HashMap<>();
                    //topicstr title
                    paramMap.put("titleStr", shareTemplateName);
                    //模板id
                    paramMap.put("topicId", shareTemplateId);
                    paramMap.put("actId", shareId);
                    Router.start(context, RouteIntent.createWithParams("material_type", "open", paramMap));
                } else if (TextUtils.equals(shareDetailType, "2")) {
                    McgjRouterStartManager.startQuotationCarShareListActivity(context, shareId, manageId);
                }
            }

            @Override
            public void toEnterRouter(Context context, String routeUrl) {
                // Empty routes and ones starting with "http" are ignored; only other route strings
                // go to Router.start.
                if (TextUtils.isEmpty(routeUrl) || routeUrl.startsWith("http")) {
                } else {
                    Router.start(context, routeUrl);
                }
            }

            @Override
            public void updateWarnCallBack(Context context, String version) {
                McgjSDKRouterManager.updateModel(context, version);
            }

            @Override
            public void toLogOut(String url) {
                McgjRouterStartManager.setupAppLogout(McgjApplication.this.getApplicationContext(), null);
            }

            @Override
            public void toMoneyZZ(final Context context, String requestParams, String requestUrl, String payPwd, CommonApiRequest.OnCallBackListener listener) {
                // The loading dialog is dismissed through hitLoading in the callback.
                LoadingDialog.showLoading(context, "", true);
                // Posts the payment parameters built from the request data and password; on
                // success it shows a toast and calls the listener with "".
                NetWorkUtils.post("", com.wellevio.paybag.common.CommonApiRequest.getPayOutInfoPayParams(requestParams, requestUrl, payPwd), new MvcDefaultAnotherAjaxCallBackString(context) {
                    @Override
                    public void success(String returnData) {
                        com.wellevio.paybag.utils.ToastUtil.show(context, "支付成功");
                        if (listener != null) {
                            listener.onCallBack("");
                        }
                    }

                    @Override
                    public void hitLoading() {
                        try {
                            LoadingDialog.disDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void authStatusCallBack(int status, String msg) {

            }

            @Override
            public void toTabAuthentication(Context context) {

            }

            @Override
            public void mobStatEvent(String eventId, Map<String, String> allInfo) {
                MobStat.onEvent(eventId, allInfo);
            }

            @Override
            public String encryption(Context context, Map<String, Object> encrypMap) {
                // The parameter map is logged as JSON before being passed to EncryptionUtils.
                RealCarLogUtil.i(JSON.toJSONString(encrypMap));
                return EncryptionUtils.getParamsData(context, encrypMap);
            }

            @Override
            public String decrypt(Context context, String decrypErydata) {
                return EncryptionUtils.decryptStringFromServer(context, decrypErydata);
            }

            /**
             * @param context
             * @param couponIds           选择优惠券需要
             * @param amount              选择优惠券需要
             * @param onChooseCouponLinstener
             */
            @Override
            public void chooseCoupon(Context context, String couponIds, String amount, ChDealLibConfigure.OnChooseCouponLinstener onChooseCouponLinstener) {
                // Coupon selection is handed to ChooseCouponService together with the caller's
                // listener.
                ChooseCouponService.getInstance().chooseCoupon(context, couponIds, amount, onChooseCouponLinstener);
            }

            @Override
            public void goCkzqHome(Activity context) {
            }

            @Override
            public void toLifeAuthentication(Context context, int auth, int authType, FaceSuccessListener listener) {
            }
        });
    }

    /**
     * Registers the host functions the real-car library calls back into and sets up its OkHttp
     * client with the cached "U" token; setupDealSdk runs it at startup and after each login.
     */
    private void setupInitRealCarSdk() {
        RealCarHostAppHelpBridge.register(new IHostAppHelpFunctions() {
            @Override
            public void toAuthHome(Context context) {
                MobStat.onEvent("MCGJ_MYPAGE_CERTIFICATION");
                ProtocolJumpUtil.toAuthHome(context);
            }

            @Override
            public void toTrack(String s) {
                MobStat.onEvent(s);
                BackJobUtil.onEvent(s);
            }

            @Override
            public void toTrack(String s, Map<String, String> map) {
                MobStat.onEvent(s, map);
            }

            @Override
            public void toMcgjOrderList(Context context) {
                Router.start(context, McgjRouterStartManager.getActivityRouterUrl("mcgj_order_list_path", null, "mcgj://open/"));
            }

            @Override
            public void pleaseLoginAgain(Context context) {
            }

            @Override
            public void toCH168FindCar(Context context) {
            }

            @Override
            public void toUserCenter(Context context, String link) {
            }
        });

        // The token is read once here, so a new login needs this setup to run again, as it does
        // through setupDealSdk.
        RealCarOkhttpUtil.init(this, SPStaticUtils.getString("U"), 3, 1, "v7.4.0",
                new ChDealLibConfigure.EncryptionCallBackListener() {
                    @Override
                    public String encryption(Map<String, Object> encrypMap) {
                        return EncryptionUtils.getParamsData(McgjApplication.this.getApplicationContext(), encrypMap);
                    }

                    @Override
                    public String decrypt(String decrypErydata) {
                        return EncryptionUtils.decryptStringFromServer(McgjApplication.this.getApplicationContext(), decrypErydata);
                    }
                });
    }

    /**
     * Returns null until onCreate has finished, including while initNext is running on first
     * launch.
     */
    public static McgjApplication getmInstance() {
        return mInstance;
    }

    public static void setmInstance(McgjApplication mInstance) {
        McgjApplication.mInstance = mInstance;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }

    /**
     * Keeps ActivityStackManagerNew in step with the activity lifecycle: each created activity is
     * added and each destroyed one is passed to finishActivity.
     */
    public void initActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStackManagerNew.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManagerNew.getAppManager().finishActivity(activity);
            }
        });
    }

}
