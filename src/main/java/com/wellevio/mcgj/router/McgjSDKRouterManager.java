/*
 * Gathers static entry points that open screens, dialogs, external apps and network calls across
 * the app's business modules. Most of them turn string actions or arguments into Activity starts
 * or router intents. mcgjSdkRouterManager and Test.start work as two-step dispatchers: an action
 * string selects a branch, and the branch starts a page with the matching extras. Methods that
 * report an outcome pass it back through Router.invokeCallback under the caller's request code,
 * usually as a map with a code or status entry. initSdkParams wires the trading SDK's GlobalUtils
 * to listeners that lead back into this class, such as updateWarnCallBack into updateModel.
 * Outside state comes from SPStaticUtils preferences, McgjDataSdk user data and the static
 * AuthDialogUtils.dialog.
 */
package com.wellevio.mcgj.router;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkCarDealBaseActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40CommentAddActivity;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.model.OrderBackCouponImpl;
import com.wellevio.android.sdk.chdeallib.findcar.activity.FindCarListActivity;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.PathPalnActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.HostUtils;
import com.wellevio.mcgj.McgjNetEnvironment;
import com.wellevio.mcgj.activity.webview.WebViewHasTitleActivity;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb.MenDianWebActivity;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.McgjModelUpdateUtils;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.McgjPopupsDialog;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.bean.McgjModelUpdateBean;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.CheckModelNewVersionDialog;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.VipUpdateDialog;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.McgjUserUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.param.McgjAbstractParam;
import com.wellevio.mcgj.android.sdk.net.plugins.EncryptionUtils;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.ch168module.activity.staff.MyYuanGongGuanLiActivity;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterMethod;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.wellevio.mcgj.utils.DownDialogUtils;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyActivityNew;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyListActivity;
import com.wellevio.paybag.utils.GlobalUtils;
import com.wellevio.paybag.utils.OnlyIdUtils;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.authsdk.personal.AuthPersonalRengZhengCardActivity;
import com.melrenia.wellevio.authsdk.utils.AuthDialogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state; every member is static, and the nested classes group related routes by
 * area.
 */
public class McgjSDKRouterManager {
    /**
     * Action codes matched by Test.start. PFSC holds the string "PFHDRQ", so Test.start matches
     * that text and not the constant's name.
     */
    public static final String PFSC = "PFHDRQ";
    public static final String WLFW = "WLFW";
    public static final String RWZX_RWJS = "RWZX_RWJS";
    public static final String REWARD_TX = "REWARD_TX";
    public static final String YGGL_SH = "YGGL_SH";
    public static final String RWZX_CYTX = "RWZX_CYTX";
    public static final String TQC_XXSTX = "TQC_XXSTX";
    /**
     * BOOK4S holds "4SML". Test.start maps it to status 7, which opens a web page with a new-task
     * flag.
     */
    public static final String BOOK4S = "4SML";

    /**
     * 获取绑定码
     */
    public static void getUserInfo(Context context, int requestCode) {
        // The bind-code endpoint takes no form fields, so an empty map is sent.
        Map<String, String> parmas = new HashMap<>();
        // The response is read as a raw String and parsed here. Both the success and error
        // branches answer the same request code, so the caller always gets one "code" entry back.
        McgjHttpRequestWithYilu.postFormEncryptDefault("/rhyhornInsurance/getBindCode",
                parmas,
                String.class, response -> {
                    // fastjson's getString returns null when the response has no "code" field, so
                    // the caller may receive null rather than an empty string.
                    JSONObject jsonObject = JSON.parseObject((String) response);
                    Map<String, Object> params = new HashMap<>();
                    params.put("code", jsonObject.getString("code"));
                    Router.invokeCallback(requestCode, params);
                }, error -> {
                    // On a failed request the caller gets "code" set to an empty string. The
                    // caller should treat an empty code as "no bind code".
                    Map<String, Object> params = new HashMap<>();
                    params.put("code", "");
                    Router.invokeCallback(requestCode, params);
                });
    }

    /**
     * 调用外部浏览器打开
     */
    public static void openExternalBrowser(Context context, String url) {
        // Any exception from parsing or starting the intent is printed and dropped, for example
        // when no app can handle the URI. The caller gets no signal that the browser did not open.
        try {
            // This is the standard ACTION_VIEW action, so the system picks the handling app from
            // the URI's scheme, e.g. an https link goes to a browser.
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(url);
            intent.setData(contentUrl);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转小程序
     */
    public static void launchMiniProram(Context context, String appId, String path,int isDev) {
        McgjShareEngine.launchMiniProram(context, appId, path);
    }

    /**
     * 释放优惠券
     */
    public static void releaseCoupon(Context context, int requestCode, String orderId) {
        // Turns the listener's two outcomes into numeric codes for the caller: 0 for released and
        // 1 for failed. The failure message is not passed on.
        DealSdkActivityService.getInstance().releaseCoupon(context, orderId, new OrderBackCouponImpl.OnNetWorkRequestExecuteListener() {
            @Override
            public void onSuccess() {
                Map<String, Object> params = new HashMap<>();
                params.put("code", 0);
                Router.invokeCallback(requestCode, params);
            }

            @Override
            public void onFailure(String failMsg) {
                Map<String, Object> params = new HashMap<>();
                params.put("code", 1);
                Router.invokeCallback(requestCode, params);
            }
        });
    }

    /**
     * MCGJ Router 方法统一管理
     *
     * @param routerAction               路由动作
     * @param extraCallbackUrl           业务url
     * @param extraCallbackOptType       操作按钮
     * @param carId                      车辆ID
     * @param eventCode                  埋点
     * @param pcid                       pcid
     * @param psid                       psid
     */
    public static void mcgjSdkRouterManager(Context context, int requestCode, String routerAction,
                                            String extraCallbackName, String extraCallbackUrl,
                                            String extraCallbackPageCode,
                                            String orderId,
                                            String intentionId,
                                            String serverId,
                                            String carId,
                                            String extraCallbackOptType,
                                            String findId,
                                            String keyWord,
                                            String mcgjSdkRouterManager,
                                            String eventCode,
                                            String pcid,
                                            String psid, String pushId, String Imageurl, String type) {
        // The analytics event is sent before the null check, so it is still logged when
        // routerAction is null or unknown.
        if (!TextUtils.isEmpty(eventCode))
            MobStat.onEvent(eventCode);

        // Switching on a null String would throw a NullPointerException, so a missing action ends
        // the call here.
        if (routerAction == null) {
            return;
        }
        // Each action string selects one page to start. There is no default branch, so an unknown
        // action does nothing and reports nothing.
        switch (routerAction) {
            case "RDURL":
                McgjRouterMethod.getLongUrl(context, extraCallbackUrl);
                break;
            //电子合同
            case "wd_dzht":
                DealSdkActivityService.getInstance().startEContractList(context);
                break;
            case "logistics":
                DealSdkActivityService.getInstance().startLogisticsServices(context,2);
                break;
            case "advance":
                //预约找车
                RealCarWebViewActivity.startWithTag(context,3);
                break;
            case "real_car_tourl":
                // StringBuilder cannot take null, so real_car_tourl needs a non-null
                // extraCallbackUrl. HostUtils appends its common parameters to the builder in
                // place before the page is started.
                StringBuilder stringBuilder = new StringBuilder(extraCallbackUrl);
                HostUtils.appendCommonParams(stringBuilder);

                RealCarWebViewActivity.start(context, stringBuilder.toString());
                break;
            case "xunche":
                DealSdkActivityService.getInstance().publishFindCar(context, 2, "", null, 101);
                break;
            case "inventory":
                RealCarWebViewActivity.startWithTag(context,5);
                break;
            case "find":
                //找车
                Intent intentis = new Intent(context, FindCarListActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is an application or
                // service context rather than an Activity.
                intentis.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentis);
                break;
            case "wd_zd":
                //我的账单
                Intent intent = new Intent(context, V40MyMoneyActivityNew.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "find_car_detail":
                //找车详情
                DealSdkActivityService.getInstance().startFindCarDetailBuyForFlags(context, findId, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "hyfw_notify":
                RealCarWebViewActivity.startWithFlags(context,extraCallbackUrl,Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "real_car_open_vip":
                //开会员入口
                RealCarWebViewActivity.startWithTag(context,9);
                break;
            case "real_car_no_open_vip":
                //有企未开会员入口
                RealCarWebViewActivity.startWithTag(context,16);
                break;
            case "real_car_source":
                //补充货源
                RealCarWebViewActivity.startWithTag(context, 10);
                break;
            case "trading": //交易套件
                // Same launch as Test.start status 8: userType 0, fromType 1 and empty strings for
                // the car and deal-type extras.
                startDealBaseActivity(context, 0, 1, "", "", "");
                break;
            case "tradingTqc":
                // Wraps pcid and psid in a "model" object. For example, pcid "12" and psid "34"
                // give a string like {"model":{"pcid":"12","psid":"34"}}, which is handed to the
                // deal SDK with -1 as its last argument.
                JSONObject object2 = new JSONObject();
                object2.put("pcid",pcid);
                object2.put("psid", psid);
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("model",object2);
                String paramtqc = jsonObject2.toString();
                DealSdkActivityService.getInstance().startDealOnlineActivity(context,paramtqc,-1);
                break;
            case "mcgj_order_list_item_operation_code":
                // extraCallbackOptType chooses the order action: "1" pay, "2" and "4" order
                // detail, "3" add comment, "5" delivery plan, and "ch168_agency_order" for a web
                // order page. Any other value does nothing.
                if (TextUtils.equals("1",extraCallbackOptType)){
                    // Uses the top Activity rather than context so that startActivityForResult
                    // delivers the payment result, under request code 2, to the screen on top.
                    Activity activity1 = ActivityUtils.getTopActivity();
                    Intent intent1 = new Intent(activity1, DealSdkPayActivity.class);
                    intent1.putExtra("id", orderId);
                    intent1.putExtra("from", 0);
                    intent1.putExtra("isClose", 1);
                    activity1.startActivityForResult(intent1, 2);
                }else if(TextUtils.equals("2",extraCallbackOptType)){
                    DealSdkActivityService.getInstance().startMyBuyOrderDetail(context,orderId,32);
                }else if(TextUtils.equals("3",extraCallbackOptType)){
                    Activity activity = ActivityUtils.getTopActivity();
                    // The comment screen starts in "add" mode with an empty comment. Its result
                    // returns to the top Activity under request code 7.
                    Intent intentComment = new Intent(activity, SdkV40CommentAddActivity.class);
                    intentComment.putExtra("oid", orderId);
                    intentComment.putExtra("action", "add");
                    intentComment.putExtra("type", 0);
                    intentComment.putExtra("comment", "");
                    intentComment.putExtra("orderType", "2");
                    activity.startActivityForResult(intentComment, 7);
                }else if (TextUtils.equals("4",extraCallbackOptType)){
                    DealSdkActivityService.getInstance().startMyBuyOrderDetail(context,orderId,32);
                }else if (TextUtils.equals("5",extraCallbackOptType)){
                    //交车计划
                    PathPalnActivity.start(ActivityUtils.getTopActivity(), orderId,carId,-1);
                }else if (TextUtils.equals("ch168_agency_order",extraCallbackOptType)){
                    String longUrl = null;
                    try {
                        // The incoming URL arrives percent-encoded. It is decoded as UTF-8 and
                        // then passed through handleMcgjUrl with false and null before the web
                        // page loads it.
                        longUrl = URLDecoder.decode(extraCallbackUrl, "utf-8");
                        longUrl = McgjAbstractParam.handleMcgjUrl(longUrl, false, null);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    final Intent intentc = new Intent(context, MenDianWebActivity.class);
                    intentc.putExtra("title","订单详情");
                    intentc.putExtra("url", longUrl);
                    context.startActivity(intentc);
                }
                break;
            case "zksctqc":
                RealCarWebViewActivity.startAddBaseWithFlags(context,extraCallbackUrl,Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "wd_hyyq":
                DealSdkActivityService.getInstance().startCarManagerActivity(context,Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }
    }


    public static void businessUseCHApp(Context context, String text, String title) {
        // The dialog is attached to the top Activity, not to the context argument, so it shows on
        // whatever screen is in front.
        VipUpdateDialog mUpdateDialog = new VipUpdateDialog(ActivityUtils.getTopActivity());
        mUpdateDialog.setTitle(
                TextUtils.isEmpty(title) ? "车行168" : title
        );
        mUpdateDialog.setContent(text);
        mUpdateDialog.setLeftButton("取消");
        mUpdateDialog.setRightButton("打开应用");
        mUpdateDialog.setListener(new VipUpdateDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int confirm) {
                // Every confirm value except 3 closes the dialog. Value 0 also opens the download
                // dialog on the top Activity.
                if (confirm != 3)
                    dialog.dismiss();
                if (confirm == 0)
                    DownDialogUtils.openDialog(ActivityUtils.getTopActivity());
            }
        });
        mUpdateDialog.show();
    }

    /**
     * 打开麦酷协议相关页面
     */
    public static void userPrivateUrl(Context context, int type) {
        if (type == 0) {
            // 麦酷隐私协议
            Router.start(context, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(McgjNetEnvironment.getHTMLHOSTEnvironment("PROD")  + "/userPrivate/mcgjUserPrivate?nav=1"));
        } else if (type == 1) {
            // 关于麦酷
            Router.start(context, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(McgjNetEnvironment.getHTMLHOSTEnvironment("PROD") + "/userPrivate/mcgjUserAbout?nav=1"));
        } else if (type == 2) {
            // 麦酷用户协议
            Router.start(context, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(McgjNetEnvironment.getHTMLHOSTEnvironment("PROD")  + "/userPrivate/mcgjUserContent?nav=1"));
        }
    }

    /**
     * 检测app更新
     */
    public static void updateAppVersion(Context context, int requestCode, int isForceUpdate, String title, String contents) {
        // The map starts at code -1, which is what the caller gets when there is no update info.
        // The same map is changed by later button handlers, so each callback carries the latest
        // code.
        final Map<String, Object> params = new HashMap<>();
        params.put("code", -1);
        // A null bean means there is no download info, so the caller is answered at once with -1
        // and no dialog is shown.
        final McgjModelUpdateBean modelUpdateData = new McgjModelUpdateUtils().getUpdateDownLoadInfo();
        if (modelUpdateData == null) {
            Router.invokeCallback(requestCode, params);
        } else {
            final CheckModelNewVersionDialog content = new CheckModelNewVersionDialog(ActivityUtils.getTopActivity());
            content.setContent(contents);
            content.setTitle(title);
            // A forced update (isForceUpdate == 1) sets dialog type 2; any other value sets type
            // 1.
            content.setType(isForceUpdate == 1 ? 2 : 1);
            content.setVersion(modelUpdateData.getVersion());
            // Each button reports its own code: upgrade sends 0, goTo sends 1 and dismiss sends 2.
            // cancel only closes the dialog and reports nothing itself.
            content.setOnButtonClickListener(new CheckModelNewVersionDialog.OnButtonClickListener() {
                @Override
                public void cancel(CheckModelNewVersionDialog oldVersionLoading, int type) {
                    oldVersionLoading.dismiss();
                }

                @Override
                public void upgrade(CheckModelNewVersionDialog oldVersionLoading, int type) {
                    oldVersionLoading.dismiss();
                    params.put("code", 0);
                    Router.invokeCallback(requestCode, params);
                    // The download dialog needs a FragmentActivity. If the top screen is not one,
                    // the caller has still received code 0 but no download dialog appears.
                    if (ActivityUtils.getTopActivity() instanceof FragmentActivity) {
                        McgjPopupsDialog mPopupsDialog = new McgjPopupsDialog((FragmentActivity) ActivityUtils.getTopActivity());
                        // The boolean is true when the button handler got type 1. The download URL
                        // comes from the update bean read earlier.
                        mPopupsDialog.showUpdateAppDownLoadingDialog(type == 1, modelUpdateData.getDownUrl());
                    }
                }

                @Override
                public void goTo(CheckModelNewVersionDialog oldVersionLoading) {
                    oldVersionLoading.dismiss();
                    params.put("code", 1);
                    Router.invokeCallback(requestCode, params);
                }

                @Override
                public void dismiss() {
                    params.put("code", 2);
                    Router.invokeCallback(requestCode, params);
                }
            });
            content.show();
        }
    }

    /**
     * 初始化 麦酷交易套件SDK
     */
    public static void initSdkParams(Context context) {
        // Setup is skipped while McgjDataSdk has no value stored under "U". The values sent to
        // GlobalUtils below are read from SPStaticUtils instead.
        if (TextUtils.isEmpty(McgjDataSdk.getUserDataByKey("U"))) {
            return;
        }
        Map<String,String> environmentMap =new HashMap<>();
        // Device and app details the trading SDK attaches to its requests. fromType is fixed at
        // "1".
        environmentMap.put("appVersion", OnlyIdUtils.getAppVersion(context));
        environmentMap.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
        environmentMap.put("systemModel", OnlyIdUtils.getSystemModel());
        environmentMap.put("systemVersion", OnlyIdUtils.getSystemVersion());
        environmentMap.put("deviceOnlyId",OnlyIdUtils.getOnlyID(context));
        environmentMap.put("fromType","1");
        GlobalUtils.getInstance().init(context, SPStaticUtils.getString("uid"), "1",
                environmentMap, SPStaticUtils.getString("U"), "PROD", new GlobalUtils.OnStatListener() {
                    @Override
                    public void MobStat(String code) {
                        MobStat.onEvent(code);
                    }
                }, new GlobalUtils.OnCallBackListener() {
                    @Override
                    public void callBack(Activity activity, int code, String value) {
                            // code 1 treats value as an order id and routes an order-list
                            // operation with optType "4". Codes 5 and 6 treat value as a URL to
                            // open. Other codes are ignored.
                            if (code == 1) {
                                Map<String,String> parmas = new HashMap<>(7);
                                parmas.put("orderId", value);
                                parmas.put("optType", "4");
                                McgjRouterStartManager.startOrderListItemOperation(activity,parmas);
                            } else if (code == 5 || code == 6) {
                                RealCarWebViewActivity.start(activity, value);
                            }
                    }

                    @Override
                    public void startWebActivity(Activity activity, String url, int requestCode) {
                        RealCarWebViewActivity.startForResult(activity, url, requestCode);
                    }

                    @Override
                    public void auth(Context context) {
                        // Opens the personal ID-card authentication page through ActivityUtils,
                        // which uses the current top Activity or the app context.
                        ActivityUtils.startActivity(AuthPersonalRengZhengCardActivity.class);
                    }

                    @Override
                    public void openAccount(Context context, String uid) {

                    }

                    @Override
                    public void updateWarnCallBack(Context mContext, String modelParams) {
                        // Update warnings from the SDK go to updateModel, which turns the JSON
                        // into an updateAppModel route.
                        updateModel(mContext, modelParams);
                    }

                    @Override
                    public void toLogout(String errorCode) {
                        // Logout uses the context captured when initSdkParams ran, not a context
                        // supplied by the SDK.
                        McgjRouterStartManager.setupAppLogout(context,null);
                    }
                }, new GlobalUtils.OnParmListener() {
                    @Override
                    public String encryptionToServer(Map<String, Object> params) {
                        // The SDK encrypts outgoing parameters and decrypts responses through the
                        // app's EncryptionUtils, so both sides use the same scheme and the context
                        // from init.
                        return  EncryptionUtils.getParamsData(context, params);
                    }

                    @Override
                    public String decryptStringFromServer(String stringEncrypted) {
                        return EncryptionUtils.decryptStringFromServer(context, stringEncrypted);
                    }
                });
    }

    /**
     * Turns a JSON string into a third_router/updateAppModel route. For example,
     * {"type":1,"title":"T","content":"C"} becomes type 1, title "T" and content "C". A missing
     * type reads as 0 through getIntValue. Parse errors are caught and printed.
     */
    public static void updateModel(Context context, String modelParams) {
        try {
            if (TextUtils.isEmpty(modelParams)) {
                return;
            }
            JSONObject object = JSON.parseObject(modelParams);
            // Guards against a null parse result before any field is read.
            if (object == null) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("type", object.getIntValue("type"));
            params.put("title", object.getString("title"));
            params.put("content", object.getString("content"));
            RouteIntent useIntent = RouteIntent.createWithParams("third_router", "updateAppModel", params);
            Router.start(ActivityUtils.getTopActivity(), useIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void jumpChat7Moor(Context context, int requestCode, String domainPath, int type, Integer id, String telNum, Map<String, String> extraParams) {
        McgjUserUtils.telComusterPhone(context);
    }

    /**
     * 车行168认证
     */
    public static void ch168Auth(Context context) {
        // The new-task flag allows the start from a non-Activity context.
        Intent intent = new Intent(context, AuthForCHActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Groups the authentication routes and the map-location route. Each one forwards its result to
     * the caller's request code.
     */
    public static class ChAuthRouterIndex{
        /**
         * 麦酷地图定位
         */
        public static void openMapLocation(Context context,int requestCode,String lat,String longs,String name,String title){
            // context is cast to Activity, so this route needs an Activity or it throws
            // ClassCastException.
            PermissionCheckUtil.checkLocationPermission((Activity) context, new PermissionCheckUtil.PermissionCheckCallbackTwo(){

                @Override
                public void onSuccess() {
                    Map<String, Object> parms = new HashMap<>();
                    // Only non-empty values are added, so the map page sees missing keys instead
                    // of empty strings. The longitude goes out under the key "long".
                    if(!TextUtils.isEmpty(lat)){
                        parms.put("lat", lat);
                    }
                    if(!TextUtils.isEmpty(longs)){
                        parms.put("long", longs);
                    }
                    if(!TextUtils.isEmpty(name)){
                        parms.put("name", name);
                    }
                    if(!TextUtils.isEmpty(title)){
                        parms.put("title", title);
                    }
                    // The page's result map gets status "success" added before it is passed back,
                    // even if the page set a different status.
                    Router.parse(RouteIntent.createWithParams("openMapLocation", "open", parms))
                            .call(context, new Callback() {
                                @Override
                                public void onResult(Map<String, Object> params) {
                                    params.put("status", "success");
                                    Router.invokeCallback(requestCode, params);
                                }
                            });
                }

                // A denied permission does nothing, so the caller's request code is never
                // answered.
                @Override
                public void error() {

                }
            });
        }
        /**
         * 唤起实名认证
         */
        public static void openUserAuth(Context context, int requestCode) {
            // A non-Activity context makes this a no-op.
            if(context instanceof Activity) {
                final Map<String, Object> params = new HashMap<>();
                Router.parse(RouteIntent.createWithParams("authpersonal", "open", params))
                        .call(context, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> params) {
                                if(params==null || params.get("status")==null){
                                    return;
                                }
                                // Only a "success" status is forwarded. Null results, missing
                                // status and any other status leave the caller unanswered.
                                if (params.get("status").equals("success")) {
                                    Router.invokeCallback(requestCode, params);
                                }
                            }
                        });
            }

        }

        /**
         * 唤起公司认证
         */
        public static void openCompanyAuth(Context context, int requestCode, String type) {
            // Only "1" opens the applyaddcompany route; every other type, including null, opens
            // authcompany. Both forward only a successful result.
            if ("1".equals(type)) {
                final Map<String, Object> params = new HashMap<>();
                Router.parse(RouteIntent.createWithParams("applyaddcompany", "open", params))
                        .call(context, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> params) {
                                if(params==null || params.get("status")==null){
                                    return;
                                }
                                if (params.get("status").equals("success")) {
                                    Router.invokeCallback(requestCode, params);
                                }
                            }
                        });

            } else {
                final Map<String, Object> params = new HashMap<>();
                Router.parse(RouteIntent.createWithParams("authcompany", "open", params))
                        .call(context, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> params) {
                                if(params==null || params.get("status")==null){
                                    return;
                                }
                                if (params.get("status").equals("success")) {
                                    Router.invokeCallback(requestCode, params);
                                }
                            }
                        });
            }

        }

        /**
         * 弹出认证提示，并按返回状态打开对应的认证页面
         */
        public static void openAuthIndexAlert(final Context context, final int requestCode, final String targetId,
                                              final int scene) {
            // The auth dialog returns a status string that chooses the next route. A displayCount
            // of 1 or 2 stops the chain after one step.
            AuthDialogUtils.showAuthDialog(context, scene, targetId, new AuthDialogUtils.OnAuthCallBackListener() {
                @Override
                public void onCallBack(String status, final int displayCount) {
                    String router = "";
                    String methodName = "";
                    Map<String, Object> params = new HashMap<>();

                    // Status "10000" answers the caller right away with authType and success and
                    // routes nothing more.
                    if(status.equals("10000")){
                        //已经认证并通过
                        Map<String, Object> parms = new HashMap<>();
                        parms.put("authType", status);
                        parms.put("status", "success");
                        Router.invokeCallback(requestCode, parms);
                        return;
                    }else if (status.equals("1")) {//公司
                        // The company route gets an empty isAdmin. The face-check route gets the
                        // scene as a string, e.g. scene 4 becomes "4".
                        params.put("isAdmin", "");
                        router = "chAuthRouterIndex";
                        methodName = "openCompanyAuth";
                    } else if (status.equals("2")) {//个人
                        router = "chAuthRouterIndex";
                        methodName = "openUserAuth";
                    } else if (status.equals("3")) {//人脸弹窗
                        router = "ch168OpenPage";
                        methodName = "openFaceCheck";
                        params.put("type", scene + "");
                    }
                    //路由的name,路由的方法  参数

                    Router.parse(RouteIntent.createWithParams(router, methodName, params)).call(context, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> params) {
                            if(params==null || params.get("status")==null){
                                return;
                            }
                            // After a successful step, the open auth dialog is closed and
                            // chAuthRouterIndex.openAuthIndexAlert is routed again with the same
                            // targetId and scene. The chain continues until a nested result
                            // reports authType "10000", and only that result is forwarded to the
                            // caller.
                            if(params.get("status").equals("success") && displayCount!=1 && displayCount!=2) {
                                if (AuthDialogUtils.dialog != null && AuthDialogUtils.dialog.isShowing()) {
                                    AuthDialogUtils.dialog.dismiss();
                                    // Clearing the static field means it no longer points at the
                                    // closed dialog.
                                    AuthDialogUtils.dialog=null;
                                }
                                Map<String, Object> parms = new HashMap<>();
                                parms.put("targetId", targetId);
                                parms.put("scene", scene);
                                Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", parms))
                                        .call(context, new Callback() {
                                            @Override
                                            public void onResult(Map<String, Object> params) {
                                                if(params.get("authType").equals("10000")){
                                                    Router.invokeCallback(requestCode, params);
                                                }
                                            }
                                        });
                            }

                        }
                    });
                }
            });
        }
    }

    public static final class ModelDataRouter{
        public static void open(Context context){
            // Opens the fixed model-data route with no parameters.
            Router.start(context, "mcgj://open/modeldata");
        }
    }

    public static class Test{
        /**
         * @param action1 路由名称
         * @param eventCode  点击事件
         * @param action2  url
         */
        public static void start(Context context, String action1, String eventCode,String action2,String action3, String type, String id,String tel) {
            // Logs the first four arguments under the "dandelion" tag for tracing.
            LogUtils.i("dandelion","notifyenter=" + action1 + "/"+eventCode+"/"+action2+"/"+action3);
            if (!TextUtils.isEmpty(eventCode)){
                MobStat.onEvent(eventCode);
            }
            int status=-1;
            // action1 must not be null, or the string switch throws. The first switch maps the
            // action to a status number, and any unmatched action leaves -1, which the second
            // switch ignores.
            switch (action1) {
                case PFSC:
                    status=0;
                    break;
                case WLFW:
                    status=6;
                    break;
                case TQC_XXSTX:
                    status=1;
                    break;
                case BOOK4S:
                    status=7;
                    break;
                case RWZX_RWJS:
                    status=3;
                    break;
                case REWARD_TX:
                    status=4;
                    break;
                case YGGL_SH:
                    status=5;
                    break;
                case RWZX_CYTX:
                    status=2;
                    break;
                case "trading":
                    status=8;
                    break;
                case "dealOrderDetail":
                    status=9;
                    break;
            }
            switch (status){
                case 0:
                    if (!TextUtils.isEmpty(action2)) {
                        // action2 arrives URL-encoded and is decoded before loading. An empty
                        // action2 opens nothing.
                        RealCarWebViewActivity.start(context, Uri.decode(action2));
                    }
                    break;
                case 2:
                case 1:
                    // For statuses 1 and 2, type names an IntellijCall target. The first created
                    // call gets action2 as "url" and is invoked. Failures are printed and
                    // swallowed.
                    if (!TextUtils.isEmpty(action2) && !TextUtils.isEmpty(type)) {
                        try {
                            IntellijCall[] intellijCall = IntellijCall.create(type);
                            intellijCall[0].put("url", action2).call(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 7:
                    // Status 7 decodes action2 without an emptiness check and starts the page with
                    // a new-task flag.
                    RealCarWebViewActivity.startWithFlags(context,Uri.decode(action2),Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case 3:
                    Intent intent = new Intent(context, V40MyMoneyActivityNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case 4:
                    Intent intent2 = new Intent(context, V40MyMoneyListActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    break;
                case 5:
                    Intent intent3 =new Intent(context, MyYuanGongGuanLiActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("uid", McgjDataSdk.getUserDataByKey("uid"));
                    context.startActivity(intent3);
                    break;
                case 8:
                    startDealBaseActivity(context, 0, 1, "", "", "");
                    break;
                case 9:
                    // Status 9 opens the buy-order detail for id with a new-task flag.
                    DealSdkActivityService.getInstance().startMyBuyOrderDetailForFlag(context,id,Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                default:
                    break;
            }
        }
    }

    public static final class CustomerRouter{
        public static void open(Context context,String customerId,Integer tabType){
            if (tabType==null){
                Router.start(context, "mcgj://open/mcgj_customer_manager_path?levels=" + customerId);
            } else {
                Router.start(context, "mcgj://open/mcgj_customer_manager_path?levels=" + customerId + "&type=" + tabType);
            }
        }

        /**
         * Opens the customer-manager route with isFromCalculator2 and isFromArchives set to true.
         * Whatever the page returns, null included, goes straight to the caller's request code.
         */
        public static void open(Context context,int requestCode,String customerId) {
            final Map<String, Object> params = new HashMap<>(1);
            params.put("isFromCalculator2",true);
            params.put("isFromArchives",true);
            Router.parse(RouteIntent.createWithParams("mcgj_customer_manager_path", "open", params))
                    .call(context, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> params) {
                            Router.invokeCallback(requestCode, params);
                        }
                    });
        }
    }

    /**
     * 客服电话
     */
    public static final class CustomerPhoneRouter {
        public static void open(Context context, String phone) {
            // An empty phone falls back to McgjUserSdk.SERVICE_PHONE_ACTION, parsed as a URI for a
            // DIAL intent. A non-empty number goes through PhoneUtils.dial.
            if (TextUtils.isEmpty(phone)) {
                phone = McgjUserSdk.SERVICE_PHONE_ACTION;
                context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(phone)));
                return;
            }
            PhoneUtils.dial(phone);
        }
    }

    public static final class jarvisWebview{
        public static void open(Context context,String title,String content){
            // Empty title and content fall back to fixed default texts.
            if (TextUtils.isEmpty(title)){
                title="提示";
            }
            if (TextUtils.isEmpty(content)){
                content=" 您好，保险业务已暂停您的订单不会丢失，如需帮助请联系客服";
            }
            McgjCommonDialog.Builder builder = new McgjCommonDialog.Builder(context)
                    .setTitleText(title)
                    .setContentText(content)
                    .setStyleType(1)
                    .setNegativeText("取消")
                    .setPositvieText("联系客服")
                    .setOnCloseListener(new McgjCommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // The dialog closes on either button. Only the positive button goes on
                            // to the call-permission check, using the number stored under
                            // customer_service_phone_show_key or the built-in fallback.
                            dialog.dismiss();
                            if (!confirm) return;
                            PermissionCheckUtil.checkSystemCallPhoneAndStart(ActivityUtils.getTopActivity(),
                                    SPStaticUtils.getString("customer_service_phone_show_key", "4000-000-000"));
                        }
                    });
            McgjCommonDialog.showDialog(builder);
        }
    }

    public static class CommonWebView{
        public static void start(Context context,String url) {
            LogUtils.i("dandelion",url);
            if (!TextUtils.isEmpty(url)) {
                // URLs arrive encoded and are decoded before the titled web page opens. Empty
                // input is ignored. The next method behaves the same way.
                WebViewHasTitleActivity.actionStart(context, Uri.decode(url));
            }
        }

        public static void opencommonWebViewParams(Context context,String url){
            LogUtils.i("dandelion",url);
            if (!TextUtils.isEmpty(url)) {
                WebViewHasTitleActivity.actionStart(context, Uri.decode(url));
            }
        }

        public static void reloadWebParams(Context context,String url){
            LogUtils.i("dandelion",url);
            // A reload happens only when the context is the titled web page itself and url is
            // non-empty. The page is then told to run reloadPage.
            if (!TextUtils.isEmpty(url)&&context instanceof WebViewHasTitleActivity) {
                ((WebViewHasTitleActivity)context).toMethodName("reloadPage");
            }
        }

    }

    /**
     * 启动车行交易
     *
     * @param fromType 来源类型
     */

    public static void startDealBaseActivity(Context context, int userType, int fromType, String baseUrl, String modelId, String styleId) {
        // The extra keys do not match the parameter names: baseUrl goes out as "carId", modelId as
        // "deal_type_id" and styleId as "deal_type_name". Callers must pass values in this order.
        context.startActivity(new Intent(context, DealSdkCarDealBaseActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("user_type", userType)
                .putExtra("carId", baseUrl)
                .putExtra("deal_type_id", modelId)
                .putExtra("deal_type_name", styleId)
                .putExtra("fromType", fromType));
    }
}
