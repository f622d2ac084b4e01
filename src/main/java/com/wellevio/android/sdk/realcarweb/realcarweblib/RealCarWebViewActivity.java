/*
 * Hosts an H5 page in a JsBridge WebView and exposes a large set of named native handlers that the
 * page calls for screen navigation, payment, image upload, map location, identity checks, local
 * storage and phone calls. The static start helpers put a "url" extra in an Intent, prefixing
 * relative paths with the H5 host, and initView appends cache and layout query parameters before
 * loading it. Many handlers start another screen with a request code and park the page's callback
 * in a shared field; onActivityResult matches the code and answers through that field or by
 * calling a page handler such as ReloadOrderDetail. Payment outcomes come back through the Alipay
 * Handler message or local broadcasts and are passed to the page as tellJsPaySuccess or
 * tellJsPayFail. Back presses go to the page's onAppBackPress only after a page has finished
 * loading without error.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.SPUtils;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.FaceSuccessListener;
import com.wellevio.android.sdk.chdeallib.common.activity.CamerActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCityActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.LocationActivity;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.UploadImageResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.UploadImageResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.deal.activity.ChooseBankListActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.FindPayPwdInfoNumberActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.MyOrderInfoCancelActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.MyOrderInfoMessageActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.PrivilegeCarOrderListActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkBeiHuoInfoActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkSearchBankActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40CommentAddActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40MyOrderInfoBuyRefundActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40MyOrderInfoBuyRefundEditActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40MyOrderInfoSellRefundAgreeActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40MyOrderInfoSellRefundRejectActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SetPayPwdActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.UploadTicketActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.VerifyCodeActivity;
import com.wellevio.android.sdk.chdeallib.econtract.EContractWebActivity;
import com.wellevio.android.sdk.chdeallib.econtract.event.RefreshEContractListEvent;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseDealPersonBean;
import com.wellevio.android.sdk.chdeallib.entity.CityAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;
import com.wellevio.android.sdk.chdeallib.entity.FinshDealEvent;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;
import com.wellevio.android.sdk.chdeallib.entity.H5Bean;
import com.wellevio.android.sdk.chdeallib.entity.SampleImageResult;
import com.wellevio.android.sdk.chdeallib.entity.UploadImageResult;
import com.wellevio.android.sdk.chdeallib.event.WebFinishEvent;
import com.wellevio.android.sdk.chdeallib.market.activity.PublishBatchCarSourceActivity;
import com.wellevio.android.sdk.chdeallib.member.CarManagerActivity;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.DialogUtils;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.imgs.ChdeallibMultiImageSelectorActivity;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.CheckPhoneCodeDialog;
import com.wellevio.android.sdk.chdeallib.view.FullScreenLayout;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;
import com.wellevio.android.sdk.libpermission.PermissionRequestResult;
import com.wellevio.android.sdk.realcarweb.realcarweblib.alipay.PayResult;
import com.wellevio.android.sdk.realcarweb.realcarweblib.bean.RealCarLocationBean;
import com.wellevio.android.sdk.realcarweb.realcarweblib.bean.RequestPayParamsBean;
import com.wellevio.android.sdk.realcarweb.realcarweblib.bean.RequestPayParamsBean2;
import com.wellevio.android.sdk.realcarweb.realcarweblib.common.CommonApiRequest;
import com.wellevio.android.sdk.realcarweb.realcarweblib.map.AMapLocationActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.network.DefaultRealCarHttpCallBack;
import com.wellevio.android.sdk.realcarweb.realcarweblib.network.RealCarOkhttpUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.permission.LgtPermissionImpl;
import com.wellevio.android.sdk.realcarweb.realcarweblib.permission.MyReqPermissionView;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.PathPalnActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.PickCarPathPalnActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.StatusBarUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.service.PhoneBroadcastReceiver;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.AlipayAuthCallBack;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.AlipayUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.AppAvailableUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.AuthVM;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.HostUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.NavigationUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarDatePicker;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarHostAppHelpBridge;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarLogUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.TimeUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.WebNewWebViewClient;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The layout comes from getContentViewId, and initView does all setup; onNewIntent runs initView
 * again when this activity is reused, so initView has to be safe to call more than once.
 */
public class RealCarWebViewActivity extends BaseActivity {

    /**
     * Result code this page sets when the page's destroyCurrentPage call carries checkOrderChange
     * "1", so the opener can tell that its list needs refreshing.
     */
    public static final int RESULTCODE_REFRESH_LIST = 9167;
    private static final String TAG = RealCarWebViewActivity.class.getSimpleName();
    /**
     * Request code for the system file chooser started from onShowFileChooser; onActivityResult
     * only handles it on Lollipop and later, where the callback takes an array of Uris.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Request code for the older openFileChooser paths, which onActivityResult only handles below
     * Lollipop, where the callback takes a single Uri.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * Shared by the two path-plan screens; any return, whatever its result code, makes the page
     * reload its logistics order through reloadLogisticOrder.
     */
    private static final int LOOKPATH_RESULTCODE = 3;
    /**
     * Used by the setSafePwd handler; onActivityResult reports {"code":"200"} to the page through
     * getSetSafePwd on any return from that screen.
     */
    private static final int SETPSW_REQCODE = 6;
    public static final int REQ_NORMAL = 5;

    public static final String ID = "id";
    public static final String ORDERTYPE = "orderType";
    /**
     * Local broadcast actions that the two receivers registered in initView listen for; a
     * broadcast of either one sent through LocalBroadcastManager is forwarded to the page as
     * tellJsPaySuccess or tellJsPayFail.
     */
    public static final String PAY_SUCCESS = "RealCarWebViewActivity Pay Success";
    public static final String PAY_FAILED = "RealCarWebViewActivity Pay Failed";

    /**
     * The four location request codes each open the map picker, and getArea uses the same code to
     * pick which of four page completion handlers gets the resolved address.
     */
    public static final int GET_DEPARTURE_ADDRESS_FOR_LOGISTICS_REQUEST_CODE = 17;
    public static final int GET_DESTINATION_ADDRESS_FOR_LOGISTICS_REQUEST_CODE = 18;
    public static final int GET_DEPARTURE_ADDRESS_FOR_ADVANCE_REQUEST_CODE = 19;
    public static final int GET_DESTINATION_ADDRESS_FOR_ADVANCE_REQUEST_CODE = 20;

    public static final int REQUEST_READ_PHONE_STATE = 500;
    /**
     * Passed to the batch car-source publish flow; a RESULT_OK return with this code closes this
     * page and opens a fresh one for "/WholesaleMarketHome".
     */
    public static final int DISTROY_PAGE_FOR_PIFASHICHANG = 501;

    /**
     * Shared by most order-action screens; a RESULT_OK return sets this activity's own result to
     * OK and asks the page to ReloadOrderDetail.
     */
    public static final int REQUEST_INIT = 1002;
    /**
     * Return from the verify-code screen started by forgetPwd; on RESULT_OK the next step of
     * password recovery opens.
     */
    private static final int REQUEST_FORGE_PWD = 1003;
    /**
     * Return from the live-face check started in toFcQuote; on RESULT_OK the quote report is
     * published using the values toFcQuote left in preferences and fields.
     */
    private static final int REQUEST_CODE_FOR_REPORT_FIND_CAR = 1004;
    private static final int REQUEST_CODE_TO_PUBLISH_FIND_CAR_OTHER = 1005;
    private static final int REQUEST_CODE_TO_SALEMARKETHOME = 1006;
    /**
     * Return from the custom camera; the "filePath" extra is uploaded by uploadPic(String) and the
     * result goes to imgCallback.
     */
    private static final int REQUEST_CODE_TO_TAKEPHOTO = 1007;
    /**
     * Start of the bank pick; the branch pick below runs in two steps, city first under
     * REQUEST_CODE_TO_DESTINATION and then branch search under
     * REQUEST_CODE_FOR_CHOOSE_OPEN_BRANCH_BANK.
     */
    private static final int REQUEST_CODE_FOR_CHOOSE_OPEN_BANK = 1008;
    private static final int REQUEST_CODE_FOR_CHOOSE_OPEN_BRANCH_BANK = 1009;
    private static final int REQUEST_CODE_TO_DESTINATION = 1010;
    /**
     * Return from the e-contract screen; a result code of 0 makes the page reload the order
     * detail.
     */
    private static final int REQUEST_CODE_TO_ESIGN = 1011;
    public static final int REQUEST_INIT_CHEOO = 1012;
    /**
     * Used by toAuth; any return reloads the order detail, whatever the result code.
     */
    public static final int REQUEST_AUTH = 1013;
    /**
     * Return from the native pay screen; callBackFunction receives code "200" on RESULT_OK and
     * "500" otherwise.
     */
    public static final int REQUEST_CODE_TO_PAY = 1014;
    /**
     * Return from the password check started by toWalletPayPsw; the entered pwd and pwdOrderId go
     * back to the page.
     */
    public static final int REQUEST_CODE_TO_PAY_PSW = 1015;
    /**
     * Return from the password check for a transfer; the transfer itself is then sent through
     * toMoneyZZ using the id kept in requestPayParamsBean2.
     */
    public static final int REQUEST_CODE_TO_PAY_PSW2 = 1016;

    /**
     * An empty or null url is ignored. A url starting with "http", which also covers "https", is
     * used as given; anything else is treated as a path on the H5 host, so "/WholesaleMarketHome"
     * becomes the host, that path and the common params added by appendUrl.
     */
    public static void start(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context,RealCarWebViewActivity.class);
        if (url.startsWith("http")) {
            intent.putExtra("url",url);
        } else {
            intent.putExtra("url",appendUrl(url));
        }

        context.startActivity(intent);
    }

    /**
     * Same url rule as start, plus a "jsonParams" extra that the page can read back through the
     * getJsonParams handler; a null value reaches the page as null.
     */
    public static void start(Context context, String url,String jsonParams) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context,RealCarWebViewActivity.class);
        intent.putExtra("jsonParams",jsonParams);

        if (url.startsWith("http")) {
            intent.putExtra("url",url);
        } else {
            intent.putExtra("url",appendUrl(url));
        }
        context.startActivity(intent);
    }


    /**
     * The builder starts with the H5 host, then the path, and appendCommonParams writes into that
     * same builder, so the common params land after the path in the returned string.
     */
    public static String appendUrl(String url) {
        StringBuilder buffer = new StringBuilder(HostUtils.getH5Host());
        buffer.append(url);
        HostUtils.appendCommonParams(buffer);
        return buffer.toString();
    }

    /**
     * When the context is not an Activity the intent is started plainly, so requestCode is dropped
     * and no result comes back to the caller.
     */
    public static void startForResult(Context context, String url, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context,RealCarWebViewActivity.class);
        if (url.startsWith("http")) {
            intent.putExtra("url",url);
        } else {
            intent.putExtra("url",appendUrl(url));
        }

        // Only an Activity can receive onActivityResult, which is why the cast is checked first.
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * The result is delivered to the fragment's own onActivityResult rather than its host
     * activity's.
     */
    public static void startForResult(Fragment fragment, String url, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(),RealCarWebViewActivity.class);
        if (url.startsWith("http")) {
            intent.putExtra("url",url);
        } else {
            intent.putExtra("url",appendUrl(url));
        }

        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Each value in flags is OR'ed into the intent through addFlags; null or empty varargs add
     * nothing. The http rule is the same as in start.
     */
    public static void startWithFlags(Context context, String url, int ...flags) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context,RealCarWebViewActivity.class);
        if (url.startsWith("http")) {
            intent.putExtra("url",url);
        } else {
            intent.putExtra("url",appendUrl(url));
        }
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                intent.addFlags(flags[i]);
            }
        }
        context.startActivity(intent);
    }


    /**
     * Unlike startWithFlags, the url is always prefixed through appendUrl, even when it already
     * starts with "http".
     */
    public static void startAddBaseWithFlags(Context context, String url, int ...flags) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context,RealCarWebViewActivity.class);
        intent.putExtra("url",appendUrl(url));

        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                intent.addFlags(flags[i]);
            }
        }
        context.startActivity(intent);
    }

    /**
     * The tag-based helpers let HostUtils.getUrlbyTag build the url from a tag with an optional id
     * and type, passing empty strings when those are absent, and then reuse the plain start
     * helpers.
     */
    public static void startWithTag(Context context, int tag) {
        start(context, HostUtils.getUrlbyTag(tag, "", ""));
    }

    public static void startWithTagAndId(Context context, int tag, String id, int requestCode) {
        startForResult(context, HostUtils.getUrlbyTag(tag, id, ""), requestCode);
    }


    public static void startWithTagAndId(Fragment fragment, int tag, String id, int requestCode) {
        startForResult(fragment, HostUtils.getUrlbyTag(tag, id, ""), requestCode);
    }

    public static void startWithTagAndIdAndType(Context context, int tag, String id, String type, int requestCode) {
        startForResult(context, HostUtils.getUrlbyTag(tag, id, type), requestCode);
    }

    public static void startWithTagFlags(Context context, int tag, int ...flags) {
        startWithFlags(context, HostUtils.getUrlbyTag(tag, "", ""),flags);
    }

    public static void startWithTagIDAndFlags(Context context, int tag, String id, int ...flags) {
        startWithFlags(context, HostUtils.getUrlbyTag(tag, id, ""),flags);
    }


    /**
     * The named helpers below fetch a specific page url from HostUtils and route it through start
     * or startWithFlags, so the same empty and http rules apply.
     */
    public static void startOrderDetail(Context context,String orderid) {
        start(context, HostUtils.getOrderDetailUrl(orderid));
    }

    public static void startOrderDetailWithFlags(Context context,String orderid, int ...flags) {
        startWithFlags(context, HostUtils.getOrderDetailUrl(orderid), flags);
    }

    public static void startFindCarDetail(Context context,String id) {
        start(context, HostUtils.getFindCarDetailUrl(id));
    }

    public static void startFindCarDetailWithFlags(Context context,String id, int ...flags) {
        startWithFlags(context, HostUtils.getFindCarDetailUrl(id), flags);
    }

    public static void startPickCarCreate(Context context) {
        start(context, HostUtils.getPickCarCreateUrl());
    }

    public static void startPickCarOrderList(Context context) {
        start(context, HostUtils.getPickCarOrderListUrl());
    }

    public static void startPickCarOrderDetailWithFlags(Context context,String id, int ...flags) {
        startWithFlags(context, HostUtils.getPickCarOrderDetailUrl(id), flags);
    }



    /**
     * Message "what" value handed to AlipayUtil together with mHandler, so the Alipay result can
     * come back as a message that mHandler recognises.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Assigned in initView and used by every bridge handler, result path and receiver to call
     * page-side handlers.
     */
    private BridgeWebView mWebView;
    /**
     * Holds the images of a multi-select upload; uploadPic(int) walks it by index and replaces
     * each entry with its upload result before the list is sent to the page.
     */
    private ArrayList<UploadImageResult> mData = new ArrayList<>();
    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper;
     * it receives the raw Alipay result string in msg.obj and reports success or failure to the
     * page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string; only its status value decides which
                    // page handler is called.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        mWebView.callHandler("tellJsPaySuccess", "", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        mWebView.callHandler("tellJsPayFail", "", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }
                    break;
                }
            }
        }
    };
    /**
     * Created again on every initView; toWXPay registers the app id from the payment data before
     * each request is sent.
     */
    private IWXAPI msgApi;
    /**
     * Layout holding the webView and webview_content views that initView looks up.
     */
    @Override
    public int getContentViewId() {
        return R.layout.realcar_web_view;
    }

    /**
     * When the activity is reused, fromType is set to 1 and the new extras are passed straight to
     * initView; getIntent still returns the first intent because setIntent is not called here, so
     * getJsonParams keeps reading the original launch extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fromType = 1;
        initView(intent.getExtras());
    }

    /**
     * fromType is reset before super.onCreate runs, so any initView reached during creation sees 0
     * and reads the launch Intent's extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fromType = 0;
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on creation and again from onNewIntent, so every registration here first drops or
     * checks the earlier one: EventBus is registered once, the old local and phone receivers are
     * unregistered before new ones are added.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Draws under a translucent status bar; if dark status-bar text cannot be set, a black bar
        // with alpha 0x55 is used instead so light text stays readable.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        msgApi = WXAPIFactory.createWXAPI(this, null);
        // The receiver fields are null only before the first initView; on a repeat call both old
        // receivers are removed so each payment broadcast reaches the page once.
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverFailed);
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction(PAY_SUCCESS);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, intentFilter);

        mMessageReceiverFailed = new MessageReceiverFailed();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.setPriority(1000);
        intentFilter2.addAction(PAY_FAILED );
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverFailed, intentFilter2);

        // With fromType 1 and a non-null argument the new intent's extras are used; otherwise the
        // launch Intent's extras are used, and on creation the argument is not read. Every start
        // helper above puts a "url" extra, which is what the next read relies on.
        Intent intent = getIntent();
        Bundle bundle = null;

        if (fromType == 1 && savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = intent.getExtras();
        }
        String url = bundle.getString("url");
        RealCarLogUtil.d(TAG, "URL:" + url);
        mWebView =  findViewById(R.id.webView);
        FullScreenLayout view = findViewById(R.id.webview_content);
        view.setFitsSystemWindows(true);
        // The loading indicator stays up until the page calls closeLoading or a load error hides
        // it after a short delay.
        showLoading("正在加载...");
        configWebview();
        initWebView();
        // The t timestamp makes each load url unique, and together with LOAD_NO_CACHE keeps the
        // page from being served from cache.
        long t = new Date().getTime();
        // Half of the status bar height in pixels is passed, for example 48 becomes 24, so the
        // page can pad its header below the translucent bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(RealCarWebViewActivity.this) / 2;
        if (url != null) {
            if (url.contains("?")) {
                mWebView.loadUrl(url + "&t=" + t + "&statusBarHeight=" + statusBarHeight + "&vsdk=13");
            } else {
                mWebView.loadUrl(url + "?t=" + t + "&statusBarHeight=" + statusBarHeight + "&vsdk=13");
            }
        }

        // The phone receiver marks isTelOk when it reports an outgoing call; onResume then answers
        // the page's call168PhoneAction callback once the user comes back.
        if (phoneBroadcastReceiver != null) {
            unregisterReceiver(phoneBroadcastReceiver);
        }
        phoneBroadcastReceiver = new PhoneBroadcastReceiver();
        phoneBroadcastReceiver.setOnCallPhoneBackListener(new PhoneBroadcastReceiver.OnCallPhoneBackListener() {
            @Override
            public void callPhone(String phoneNumber) {
                isTelOk = true;
            }
        });
        IntentFilter callPhoneIntentFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
        callPhoneIntentFilter.addAction("android.intent.action.PHONE_STATE");
        callPhoneIntentFilter.setPriority(Integer.MAX_VALUE);

        // The filter covers new outgoing calls and phone state changes at the highest priority;
        // the receiver is unregistered in onDestroy or on the next initView.
        registerReceiver(phoneBroadcastReceiver, callPhoneIntentFilter);


    }

    /**
     * Shared slot for the latest callback from chdealNavtiveRouter, toWalletPay, toWalletPayPsw
     * and toWalletPayTransfer; a newer call overwrites any earlier one still waiting, and
     * onActivityResult and the router result answer through whatever is stored here.
     */
    private CallBackFunction callBackFunction;

    /**
     * JavaScript and DOM storage are on so the H5 page and the bridge can run, wide viewport with
     * overview mode lets the page's viewport meta control scaling, and text zoom 100 keeps page
     * fonts independent of the system font size.
     */
    private void configWebview() {

        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDomStorageEnabled(true);
        ws.setTextZoom(100);
        WebSettings settings = mWebView.getSettings();
        // Same settings object as ws; caching is turned off so every load fetches fresh content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        long t = new Date().getTime();
        // Subclasses the bridge's client so its own url handling still runs through the super
        // calls, while load state is tracked for back handling.
        mWebView.setWebViewClient(new WebNewWebViewClient(mWebView) {

            // Marks the load as failed so back presses fall through to the normal native back, and
            // hides the loading indicator after 500 ms.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                RealCarLogUtil.i("加载错误"+ failingUrl);
                isPageLoadError = true;
                //延时关闭
                Handler handler = new Handler();
                handler.postDelayed(new Runnable(){
                    public void run() {
                        hideDismiss();
                    }
                }, 500);
            }

            // Each new navigation resets both flags, so back is routed to the page only if this
            // load finishes without an error.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                RealCarLogUtil.i("加载开始"+url);
                isPageLoadFinished = false;
                isPageLoadError = false;
            }

            // Only the finished flag is set; an error seen since onPageStarted keeps
            // isPageLoadError true, so back stays native for that page.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                RealCarLogUtil.i("加载结束"+url);
                isPageLoadFinished = true;
            }

            // tel: links and WeChat business links are taken out of the WebView and handed to
            // other apps; every other url goes to the bridge client's own handling through super.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                    final String finalUrl = url.replace("/", "");
                    Intent viewIntent  = new Intent("android.intent.action.VIEW",Uri.parse(finalUrl));
                    startActivity(viewIntent);
                    return true;
                } else if (!TextUtils.isEmpty(url) && url.startsWith("weixin://dl/business/")) {
                    try {

                        // The mini-program link opens only after the user confirms in the dialog;
                        // returning true keeps the WebView from trying to load the weixin scheme
                        // itself.
                        CommonDialog dialog = new CommonDialog(RealCarWebViewActivity.this,
                                R.style.dealsdk_dialog, "即将跳转到第三方微信小程序， 确定继续吗？", new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(url);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            }
                        });
                        dialog.setTitle("提示").setPositiveButton("确定").show();
                        return true;
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                            return false;
                        } catch (Exception ex) {
                            return true;
                        }
                    }

                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Progress is only logged; file choosing is the main job of this client.
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                RealCarLogUtil.i("加载进度" + newProgress + "%");
            }

            // Older WebView file chooser entry points: each stores the single-Uri callback in
            // mUploadMessage and opens an image picker under FILECHOOSER_RESULTCODE, and
            // onActivityResult answers it below Lollipop.
            protected void openFileChooser(ValueCallback uploadMsg , String acceptType )
            {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }
            // Any earlier callback still waiting is answered with null first, so the page is never
            // left with two pending choosers. The intent comes from the WebView's own params; if
            // no app can handle it, the callback is cleared and false tells the WebView no chooser
            // was opened.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if( uploadMessage != null ) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                boolean cannotOpenFileChooser = false;
                try
                {
                    startActivityForResult(intent, REQUEST_SELECT_FILE); // REQUEST_SELECT_FILE 为选择文件返回码
                }
                catch (ActivityNotFoundException e)
                {
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }

                // uploadMessage is still set when startActivityForResult did not throw, so true is
                // returned after a chooser was started.
                if (uploadMessage != null) {
                    return true;
                }
                return cannotOpenFileChooser;
            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

        });
    }


    /**
     * Shared callback slot for selectImgs, takePhotoDiy, chooseBank, chooseBranchBank and
     * eSignContract; the latest request overwrites it. Bank results clear it after replying, image
     * uploads keep it, and the e-contract refresh event also replies through it.
     */
    private CallBackFunction imgCallback;

    /**
     * Registers every handler the page can call by name; a handler's CallBackFunction replies to
     * that one call, while callHandler on mWebView pushes a message to a page-side handler at any
     * time.
     */
    private void initWebView(){
        // Opens the map screen for a location sent by the page; malformed JSON is logged and
        // ignored, and nothing is replied.
        mWebView.registerHandler("toAddressLocation", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    String company = jsonObject.getString("company");
                    String address = jsonObject.getString("address");
                    String latitude = jsonObject.getString("latitude");
                    String longitude = jsonObject.getString("longitude");
                    LocationActivity.actionStart(RealCarWebViewActivity.this,latitude,longitude,address,company);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The payload is not read; it only opens the manager screen.
        mWebView.registerHandler("toAgentDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CarManagerActivity.launch(RealCarWebViewActivity.this);
            }
        });

        // The picked image paths return under request code 4 in onActivityResult, which uploads
        // them in order and replies through imgCallback.
        mWebView.registerHandler("selectImgs", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                // getInteger returns an Integer, so a payload without maxLength fails while
                // unboxing and no picker opens.
                int maxLength = jsonObject.getInteger("maxLength");
                ChdeallibMultiImageSelectorActivity.start(RealCarWebViewActivity.this, 1, maxLength, true, 0, 4);
                imgCallback = function;
            }
        });

        // When the 168 bridge is present it handles the jump and returns early, so the statistics
        // event is only recorded when the call goes through the other host bridge or through
        // neither.
        mWebView.registerHandler("toUserCenter", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                String userId = jsonObject.getString("uid");
                if (RealCarHostAppHelpBridge.getHostAppHelp168Functions() != null) {
                    RealCarHostAppHelpBridge.getHostAppHelp168Functions()
                            .toUserCenter(RealCarWebViewActivity.this,userId);
                    return;
                } else if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                    RealCarHostAppHelpBridge.getHostAppHelpFunctions()
                            .toUserCenter(RealCarWebViewActivity.this,userId);
                }
                StatisticsUtils.updateEvent("CH168_APP_XCXQ_GRZY", "MCGJ_ZC_ZCXQ_GRZY");
            }
        });

        // Builds the car model from the page fields and opens the find-car publish flow; a
        // RESULT_OK return with a "buyId" extra then opens that buy detail.
        mWebView.registerHandler("createfindcarorder", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);

                ChooseCarForModelBean.LBean lBean = new ChooseCarForModelBean.LBean();
                lBean.setMid(jsonObject.getString("mid"));
                lBean.setName(jsonObject.getString("sname"));
                lBean.setPsid(jsonObject.getString("psid"));
                lBean.setPbid(jsonObject.getString("pbid"));
                lBean.setPrice(jsonObject.getString("price"));
                lBean.setMode(jsonObject.getString("mode"));
                lBean.setModename(jsonObject.getString("modename"));
                DealSdkActivityService.getInstance().publishFindCar(RealCarWebViewActivity.this,1,null,lBean,REQUEST_CODE_TO_PUBLISH_FIND_CAR_OTHER);
            }
        });

        // The jump happens only when the 168 bridge is present, but the statistics event is
        // recorded either way.
        mWebView.registerHandler("toStackMsgs", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                String userId = jsonObject.getString("uid");
                String friendId = jsonObject.getString("id");
                String type = jsonObject.getString("type");

                if (RealCarHostAppHelpBridge.getHostAppHelp168Functions() != null) {
                    RealCarHostAppHelpBridge.getHostAppHelp168Functions()
                            .toMessageList(RealCarWebViewActivity.this,userId,friendId,type);
                }
                StatisticsUtils.updateEvent("CH168_APP_XCXQ_ZNXX","");
            }
        });

        // Type 2 is a first quote and type 3 is an edit of a quote; any other type does nothing.
        // The face check under type 2 returns through onActivityResult, so everything it needs
        // later is saved before branching.
        mWebView.registerHandler("toFcQuote", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);

                RealCarLogUtil.i(jsonObject.toJSONString());

                // isAuth and type are read with getInteger and unboxed, so a payload missing
                // either one fails here.
                final int isAuth = jsonObject.getInteger("isAuth");
                // Saved to preferences because the REQUEST_CODE_FOR_REPORT_FIND_CAR branch of
                // onActivityResult reads them back after the face check.
                SPUtils.getInstance("CH_DEAL_LIB_USER").put("CH_DEAL_LIB_USER_IS_AUTH__FOR_FIND_CAR_REPORT", isAuth);
                final String authMsg = jsonObject.getString("authMsg");
                SPUtils.getInstance("CH_DEAL_LIB_USER").put("CH_DEAL_LIB_USER_AUTH_MSG_FOR_FIND_CAR_REPORT", authMsg);

                // Kept in fields for the same reason: both the face-success listener and
                // onActivityResult publish the report with these ids.
                toFcQuoteId = jsonObject.getString("id");
                toFcQuotePriceId = jsonObject.getString("priceId");

                int type = jsonObject.getInteger("type");
                if (type == 2) {
                    StatisticsUtils.updateEvent("CH168_APP_XCXQ_WYBJ","");
                    // An isAuth of 0 leads to the identity-check prompt with authMsg; any other
                    // value goes straight to the face check.
                    if (isAuth == 0) {
                        CommonDialog dialog = new CommonDialog(RealCarWebViewActivity.this,
                                R.style.dealsdk_dialog, authMsg, new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    ChDealLibConfigure.newInstance().getCallBack().toAuthentication(RealCarWebViewActivity.this, REQUEST_INIT);
                                }
                            }
                        });
                        dialog.setTitle("提示").setPositiveButton("去认证").show();
                    } else {
                        ChDealLibConfigure.newInstance().getCallBack().toLifeAuthentication(RealCarWebViewActivity.this, 0, REQUEST_CODE_FOR_REPORT_FIND_CAR, new FaceSuccessListener() {
                            @Override
                            public void faceSuccess() {
                                DealSdkActivityService.getInstance().publishFindCarReport(RealCarWebViewActivity.this, isAuth, authMsg, toFcQuoteId, toFcQuotePriceId,REQUEST_INIT);
                            }
                        });
                    }
                } else if (type== 3) {   //3 修改报价
                    // Editing a quote skips both the prompt and the face check and publishes the
                    // report directly.
                    StatisticsUtils.updateEvent("CH168_APP_XCXQ_XGBJ","");
                    DealSdkActivityService.getInstance().publishFindCarReport(RealCarWebViewActivity.this, isAuth, authMsg, toFcQuoteId, toFcQuotePriceId,REQUEST_INIT);
                }
            }
        });
        // The raw payload itself is used as the url of the plain web page.
        mWebView.registerHandler("openAnExternalLink", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                RealCarNormalWebViewActivity.start(RealCarWebViewActivity.this,data);
            }
        });



        // The raw payload is the event key passed to the host's tracking.
        mWebView.registerHandler("toCollecteUsageInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                toTrack(data);
            }
        });

        // Tracks an event with extra values; a parse failure is logged and nothing is tracked.
        mWebView.registerHandler("toCollecteUsageInfoJson", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    String key = jsonObject.getString("eventId");
                    // getString returns JSON text whether params was sent as a nested object or as
                    // a string holding JSON, and that text is then parsed into string pairs such
                    // as {"a":"1"}.
                    String values = jsonObject.getString("params");
                    Map<String,String> valuesMap = JSONObject.parseObject(values, new TypeReference<Map<String, String>>(){});
                    toTrack(key,valuesMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Shows the host's open-app dialog with the page's title and message; bad JSON is logged
        // and ignored.
        mWebView.registerHandler("showOpenCh168Dialog", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    String title = jsonObject.getString("title");
                    String msg = jsonObject.getString("msg");
                    DialogUtils.toOpen168Dialog(RealCarWebViewActivity.this,title,msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only writes the page's message to the log.
        mWebView.registerHandler("consolo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                RealCarLogUtil.i("webview:" + data);
            }
        });

        // The payload is the Alipay order string; the result comes back later as an SDK_PAY_FLAG
        // message on mHandler instead of through this call's callback.
        mWebView.registerHandler("toAliPay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                AlipayUtil.toAlipaySimple(RealCarWebViewActivity.this, data, mHandler, SDK_PAY_FLAG);
            }
        });

        // The callback is not answered here; the page hears the payment outcome only through the
        // pay broadcast receivers.
        mWebView.registerHandler("toWXPay", new BridgeHandler() {
            @Override
            public void handler(String data,CallBackFunction function) {
                toWXPay(data,function);
            }
        });

        // The outcome is pushed to the page's getAlipayAuthResult handler rather than through this
        // call's callback.
        mWebView.registerHandler("getAlipayAuth", new BridgeHandler() {
            @Override
            public void handler(String data,CallBackFunction function) {
                getAlipayAuth(data,function);
            }
        });

        // The four location handlers ignore their payload; each requests location permission and
        // opens the map picker under its own request code.
        mWebView.registerHandler("getDepartureAddressForLogistics", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getDepartureAddressForLogistics();
            }
        });

        mWebView.registerHandler("getDestinationAddressForLogistics", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getDestinationAddressForLogistics();
            }
        });

        mWebView.registerHandler("getDepartureAddressForAdvance", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getDepartureAddressForAdvance();
            }
        });

        mWebView.registerHandler("getDestinationAddressForAdvance", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getDestinationAddressForAdvance();
            }
        });

        // Maps the page's order type to the comment screen's: type "1" gives "0", type "2" keeps
        // "1", and any other value, including a missing one, gives "".
        mWebView.registerHandler("evaluate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5Bean bean = new Gson().fromJson(data, H5Bean.class);

                String orderType = "1";
                if ("1".equals(bean.getType())) {
                    orderType = "0";
                } else if(!"2".equals(bean.getType())) {
                    orderType = "";
                }
                // The comment screen opens in add mode with an empty comment; a RESULT_OK return
                // makes the page reload through REQUEST_INIT.
                Intent intent = new Intent(RealCarWebViewActivity.this, SdkV40CommentAddActivity.class);
                intent.putExtra("oid", bean.getOrderId());
                intent.putExtra("action", "add");
                intent.putExtra("type", 0);
                intent.putExtra("comment", "");
                intent.putExtra("orderType", orderType);

                startActivityForResult(intent, REQUEST_INIT);
            }
        });

        // The refund screens below take only the order id and share REQUEST_INIT, so a successful
        // return refreshes the order detail.
        mWebView.registerHandler("askMoneyBack", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5Bean bean = new Gson().fromJson(data, H5Bean.class);
                Intent intent = new Intent(RealCarWebViewActivity.this, SdkV40MyOrderInfoBuyRefundActivity.class);
                intent.putExtra("oid", bean.getOrderId());
                startActivityForResult(intent, REQUEST_INIT);
            }
        });

        mWebView.registerHandler("updateAskBackMoney", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5Bean bean = new Gson().fromJson(data, H5Bean.class);

                Intent intent = new Intent(RealCarWebViewActivity.this, SdkV40MyOrderInfoBuyRefundEditActivity.class);
                intent.putExtra("oid", bean.getOrderId());
                startActivityForResult(intent, REQUEST_INIT);
            }
        });

        // Opens the trade record screen with the order id and the page's closeSendmsg flag, also
        // under REQUEST_INIT.
        mWebView.registerHandler("toTradeRecordList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5Bean bean = new Gson().fromJson(data, H5Bean.class);
                Intent intent = new Intent(RealCarWebViewActivity.this, MyOrderInfoMessageActivity.class);
                intent.putExtra("oid", bean.getOrderId());
                intent.putExtra("closeSendmsg", bean.getCloseSendmsg());
                startActivityForResult(intent, REQUEST_INIT);
            }
        });

        // The entered value is returned to this call's callback as {"pwd":...} and the dialog is
        // dismissed; any failure while building the dialog is dropped silently.
        mWebView.registerHandler("toGetCar", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                try {
                    // The dialog is kept in mCheckPhoneDialog so chCloseVerifyCode can dismiss it
                    // later; toWalletPay uses the same field, and the most recent dialog wins.
                    mCheckPhoneDialog = new CheckPhoneCodeDialog(RealCarWebViewActivity.this, "22", new CheckPhoneCodeDialog.OnEditEndListener() {
                        @Override
                        public void onResult(String pwd) {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("pwd", pwd);
                            String resultStr = new Gson().toJson(resultMap);
                            if (function != null) {
                                function.onCallBack(resultStr);
                            }
                            if (mCheckPhoneDialog != null && mCheckPhoneDialog.isShowing()) {
                                mCheckPhoneDialog.dismiss();
                            }
                        }

                        @Override
                        public void closeDialog() {

                        }
                    });
                } catch (Exception e) {

                }
            }
        });

        // Lets the host pick a coupon and replies with the number of coupons as a string and the
        // chosen coupon model serialized by Gson.
        mWebView.registerHandler("handCouponSelect", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                String id = jsonObject.getString("couponId");
                String type = jsonObject.getString("type");

                ChDealLibConfigure.newInstance().getCallBack().chooseCoupon(RealCarWebViewActivity.this, type, id, new ChDealLibConfigure.OnChooseCouponLinstener() {
                    @Override
                    public void onChooseCoupon(DealSdkTicketBean.LBean lBean, int couponNum) {
                        //返回优惠券个数和当前选择的优惠券
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("couponNum", couponNum + "");
                        resultMap.put("currentModel", lBean);
                        String resultStr = new Gson().toJson(resultMap);
                        if (function != null) {
                            function.onCallBack(resultStr);
                        }
                    }
                });
            }
        });

        // Opens the ticket upload screen with the order id under REQUEST_INIT.
        mWebView.registerHandler("toUpdateTicketInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5Bean bean = new Gson().fromJson(data, H5Bean.class);
                UploadTicketActivity.start(RealCarWebViewActivity.this, bean.getOrderId(), REQUEST_INIT);
            }
        });

        // Opens the prepare-goods info screen with the order id under REQUEST_INIT.
        mWebView.registerHandler("toUpdatePrepareInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5Bean bean = new Gson().fromJson(data, H5Bean.class);
                SdkBeiHuoInfoActivity.start(RealCarWebViewActivity.this, bean.getOrderId(), REQUEST_INIT);
            }
        });

        // Opens the seller's refund-rejection screen under REQUEST_INIT.
        mWebView.registerHandler("refuseBackAmount", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5Bean bean = new Gson().fromJson(data, H5Bean.class);

                Intent intent = new Intent(RealCarWebViewActivity.this, SdkV40MyOrderInfoSellRefundRejectActivity.class);
                intent.putExtra("oid", bean.getOrderId());
                startActivityForResult(intent, REQUEST_INIT);
            }
        });

        // Opens the seller's refund-approval screen under REQUEST_INIT.
        mWebView.registerHandler("argreeBackAmount", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5Bean bean = new Gson().fromJson(data, H5Bean.class);

                Intent intent = new Intent(RealCarWebViewActivity.this, SdkV40MyOrderInfoSellRefundAgreeActivity.class);
                intent.putExtra("oid", bean.getOrderId());
                startActivityForResult(intent, REQUEST_INIT);
            }
        });

        // Opens the cancel screen with the order id and amount under REQUEST_INIT.
        mWebView.registerHandler("argreeCancelOrder", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5Bean bean = new Gson().fromJson(data, H5Bean.class);

                Intent intent = new Intent(RealCarWebViewActivity.this, MyOrderInfoCancelActivity.class);
                intent.putExtra("oid", bean.getOrderId());
                intent.putExtra("money", bean.getMoney());
                startActivityForResult(intent, REQUEST_INIT);
            }
        });

        // Starts the recovery check in forgetPwd; the payload is not read.
        mWebView.registerHandler("forgetPsw", new BridgeHandler() {
            @Override
            public void handler(final String data, final CallBackFunction function) {
                forgetPwd();
            }
        });

        // The result is set before finish so the opener receives RESULTCODE_REFRESH_LIST, and an
        // empty popActionkey also posts FinshDealEvent for other listeners.
        mWebView.registerHandler("destroyCurrentPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                String checkOrderChange = jsonObject.getString("checkOrderChange");
                String popActionkey = jsonObject.getString("popActionkey");
                if (TextUtils.equals(checkOrderChange,"1")) {
                    setResult(RESULTCODE_REFRESH_LIST);
                }

                if (TextUtils.isEmpty(popActionkey)) {
                    EventBus.getDefault().post(new FinshDealEvent());
                }

                finish();
                // After finishing, a payload that reads 100 once its quote characters are removed
                // also asks the host to log in again.
                if (TextUtils.equals(data.replace("\"",""),"100")) {
                    if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                        RealCarHostAppHelpBridge.getHostAppHelpFunctions()
                                .pleaseLoginAgain(RealCarWebViewActivity.this);
                    }
                }
            }
        });

        //页面结束时把结果交给打开它的界面(支付密码、充值、设置支付密码):{"resultCode":-1,"extras":{"pwd":"","pwdOrderId":""}},没有extras时不带数据
        mWebView.registerHandler("finishWithResult", new BridgeHandler() {
            // getIntValue gives 0 when resultCode is missing, which matches RESULT_CANCELED, while
            // -1 matches RESULT_OK. Each extras value is copied with getString, so numbers arrive
            // as text, and with no extras the result carries a null intent.
            @Override
            public void handler(String data, CallBackFunction function) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                com.alibaba.fastjson.JSONObject extras = jsonObject.getJSONObject("extras");
                Intent intent = null;
                if (extras != null) {
                    intent = new Intent();
                    for (String key : extras.keySet()) {
                        intent.putExtra(key, extras.getString(key));
                    }
                }
                setResult(jsonObject.getIntValue("resultCode"), intent);
                finish();
            }
        });

        // Passes the shop id and the psid to the host's share screen; a successful share makes the
        // page reload the order detail.
        mWebView.registerHandler("toSharePrivliegeCarActivity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                String shopid = jsonObject.getString("id");
                String oid = jsonObject.getString("psid");
                ChDealLibConfigure.newInstance().getCallBack().toSharePrivilegeCarActivity(RealCarWebViewActivity.this, shopid, oid, new ChDealLibConfigure.ShareCallBack() {
                    @Override
                    public void onShareSuccess() {
                        mWebView.callHandler("ReloadOrderDetail", null, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }
                });
            }
        });


        // Same as above, but the raw payload goes to the host unchanged.
        mWebView.registerHandler("toSharePrivliegeCarBase", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ChDealLibConfigure.newInstance().getCallBack().toSharePrivliegeCarBase(RealCarWebViewActivity.this, data, new ChDealLibConfigure.ShareCallBack() {
                    @Override
                    public void onShareSuccess() {
                        mWebView.callHandler("ReloadOrderDetail", null, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }
                });
            }
        });

        // The picked date goes to this call's callback.
        mWebView.registerHandler("toSelectGetCarDate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                toSelectGetCarDate(function);
            }
        });

        // The next three handlers forward to host bridge helpers that do nothing when no host
        // bridge is set.
        mWebView.registerHandler("toEnterpriseAuth", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                toAuthHome();
            }
        });
        
        mWebView.registerHandler("toCH168FindCar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                toCH168FindCar();
            }
        });

        // The payload is a contract url for the Alipay app; if no app can open it, a dialog offers
        // the Alipay download page instead.
        mWebView.registerHandler("jumpAlipaySignContract", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
                    } catch (Exception e) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(RealCarWebViewActivity.this);
                        builder.setMessage("未检测到支付宝客户端，请安装后重试。");
                        builder.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                }
            }
        });

        // Delegates to logout with no reply to the page.
        mWebView.registerHandler("pleaseLoginAgain", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                logout();
            }
        });


        // Reports "200" when the intro for the given key has not been marked as shown and "500"
        // once it has. For example, "find" gives 200 until haveShownIntroductionDialog("find")
        // runs, then 500; an unknown key always gives 200.
        mWebView.registerHandler("isNeedShowIntroductionDialog", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                boolean isShow = false;
                if ("find".equals(data)) {
                    isShow = SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getBoolean("findintro", false);
                } else if ("logistics" .equals(data)) {
                    isShow = SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getBoolean("logisticsintro", false);
                } else if ("advance" .equals(data)) {
                    isShow = SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getBoolean("advanceintro", false);
                } else if ("pccreat" .equals(data)) {
                    isShow = SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getBoolean("pccreat", false);
                }

                Map<String, Object> resultMap = new HashMap<>();
                if (!isShow) {
                    resultMap.put("code", "200");
                } else {
                    resultMap.put("code", "500");
                }

                function.onCallBack(JSON.toJSONString(resultMap));
            }
        });

        // Marks an intro as shown for the four known keys; other keys are ignored and nothing is
        // replied.
        mWebView.registerHandler("haveShownIntroductionDialog", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                if ("find" .equals(data)) {
                    SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("findintro", true);
                } else if ("logistics" .equals(data)) {
                    SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("logisticsintro", true);
                } else if ("advance" .equals(data)) {
                    SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("advanceintro", true);
                } else if ("pccreat".equals(data)) {
                    SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("pccreat", true);
                }

            }
        });

        // Opens the route map for a logistics order; on return the page reloads it through
        // LOOKPATH_RESULTCODE.
        mWebView.registerHandler("isLogisticInfoMap", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    String orderId = jsonObject.getString("orderId");
                    String orderType = jsonObject.getString("orderType");
                    String url = jsonObject.getString("url");
                    PathPalnActivity.start(RealCarWebViewActivity.this, orderId, orderType,url,LOOKPATH_RESULTCODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens a base deal screen with the page's info and question ids; the other arguments are
        // fixed.
        mWebView.registerHandler("openTradeList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    String infoId = jsonObject.getString("infoId");
                    String qId = jsonObject.getString("qId");
                    DealSdkActivityService.getInstance().startDealBaseActivity(RealCarWebViewActivity.this, 6, 0, infoId, qId, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only the orderId reaches the pick-up route screen; the return reloads the logistics
        // order like the handler above.
        mWebView.registerHandler("isPickCarLogisticInfoMap", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    String orderId = jsonObject.getString("orderId");
                    String orderType = jsonObject.getString("orderType");
                    String url = jsonObject.getString("url");
                    PickCarPathPalnActivity.start(RealCarWebViewActivity.this, orderId,LOOKPATH_RESULTCODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Hands the address and coordinates to the device's map app through NavigationUtil; bad
        // JSON is logged and ignored.
        mWebView.registerHandler("toAddressNavigation",new BridgeHandler(){   //手机自带地图导航
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    String address = jsonObject.getString("address");
                    String longitude = jsonObject.getString("longitude");
                    String latitude = jsonObject.getString("latitude");

                    NavigationUtil.NavigationArgsBean navigationArgsBean= new NavigationUtil.NavigationArgsBean();
                    navigationArgsBean.setDestinationAddress(address);
                    navigationArgsBean.setDestinationLng(longitude);
                    navigationArgsBean.setDestinationLat(latitude);

                    NavigationUtil.toNavigate(RealCarWebViewActivity.this,navigationArgsBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The payload is the fallback url opened when the target app is not installed.
        mWebView.registerHandler("openOrInstallMCGJ",new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {


                openOrInstallMCGJ(data);
            }
        });
        // Jumps to the host's order list if a host bridge is set.
        mWebView.registerHandler("toMcgjOrderList",new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                    RealCarHostAppHelpBridge.getHostAppHelpFunctions().toMcgjOrderList(RealCarWebViewActivity.this);
                }
            }
        });

        // Strips quote characters, stores the value under "U" in the "zksc_h5" preferences, tells
        // the demo bridge if one is set, then closes this page.
        mWebView.registerHandler("saveU",new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                String str = data.replace("\"","");
                SharedPreferences sharedPreferences = RealCarWebViewActivity.this.getSharedPreferences("zksc_h5", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("U", str);
                editor.apply();
                if (RealCarHostAppHelpBridge.getDemoAppHelpFunctions() != null) {
                    RealCarHostAppHelpBridge.getDemoAppHelpFunctions().saveU(RealCarWebViewActivity.this);
                }
                RealCarWebViewActivity.this.finish();
            }
        });

        // Opens the pay-password setup screen; its return is reported to the page as code 200
        // through getSetSafePwd.
        mWebView.registerHandler("setSafePwd",new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                SetPayPwdActivity.actionStart(RealCarWebViewActivity.this,"SetSafePwd",SETPSW_REQCODE);
            }
        });

        // Both parts of the payload are optional: without "supplier" no person is passed, and
        // without "model" neither the model nor the psid is passed.
        mWebView.registerHandler("tqcDealPenny",new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    com.alibaba.fastjson.JSONObject uJsonObject = jsonObject.getJSONObject("supplier");
                    ChooseDealPersonBean.ChooseDealPerson person = null;
                    if (uJsonObject != null) {
                        person = new ChooseDealPersonBean.ChooseDealPerson();
                        person.setUid(uJsonObject.getString("uid"));
                        person.setShopCode(uJsonObject.getString("shopCode"));
                        person.setName(uJsonObject.getString("name"));
                    }


                    com.alibaba.fastjson.JSONObject mJsonObject = jsonObject.getJSONObject("model");

                    ChooseCarForModelBean.LBean lBean = null;
                    String psid = null;
                    if (mJsonObject != null) {
                        lBean = new ChooseCarForModelBean.LBean();
                        // The psid argument for the deal screen comes from the model's "pcid",
                        // while the bean's own psid field comes from "psid".
                        psid = mJsonObject.getString("pcid");
                        lBean.setPsid(mJsonObject.getString("psid"));
                        lBean.setMid(mJsonObject.getString("mid"));
                        lBean.setName(mJsonObject.getString("model"));
                        lBean.setPrice(mJsonObject.getString("guidePrice"));
                    }

                    DealSdkActivityService.getInstance().startDealOnlineActivity(RealCarWebViewActivity.this,"4",psid,1,person,lBean,-1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The deal screen always gets an empty psid and no person or model here.
        mWebView.registerHandler("mcMemberOpenPenny",new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    String psid = "";
                    // isMember "1" gives from 0; any other value, including a missing one, gives
                    // from 1.
                    int from = TextUtils.equals(jsonObject.getString("isMember"), "1") ? 0 : 1;
                    DealSdkActivityService.getInstance().startDealOnlineActivity(RealCarWebViewActivity.this,"2",psid,from,null,null,-1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // A non-empty payload goes to the batch publish flow under DISTROY_PAGE_FOR_PIFASHICHANG;
        // an empty one opens the plain publish screen, whose RESULT_OK return makes the page
        // reload its list through getListData.
        mWebView.registerHandler("jumpDealPublishBatchCarSourceViewController",new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    DealSdkActivityService.getInstance().startPublishBatchCarSource(RealCarWebViewActivity.this,data,DISTROY_PAGE_FOR_PIFASHICHANG);
                } else {
                    Intent intent = new Intent(RealCarWebViewActivity.this, PublishBatchCarSourceActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_TO_SALEMARKETHOME);
                }
            }
        });

        // The payload is used directly as the key in the device preferences, and a missing key
        // replies "".
        mWebView.registerHandler("getAppLocalStorage",new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                RealCarLogUtil.i(data);
                String jsonValue = SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getString(data, "");
                RealCarLogUtil.i(jsonValue);
                function.onCallBack(jsonValue);
            }
        });
        // Stores one string value under the given key in the same preferences that
        // getAppLocalStorage reads; nothing is replied.
        mWebView.registerHandler("saveAppLocalStorage",new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                RealCarLogUtil.i(data);
                String key = com.alibaba.fastjson.JSON.parseObject(data).getString("key");
                String value = com.alibaba.fastjson.JSON.parseObject(data).getString("value");

                RealCarLogUtil.i(key);
                RealCarLogUtil.i(value);
                SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put(key,value);
            }
        });




        // Opens the custom camera; the taken photo is uploaded in onActivityResult and the result
        // goes back through imgCallback.
        mWebView.registerHandler("takePhotoDiy", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //自定义相机
                CamerActivity.start(RealCarWebViewActivity.this, REQUEST_CODE_TO_TAKEPHOTO);
                imgCallback = function;
            }
        });

        // The bank list replies through imgCallback once in onActivityResult, which then clears
        // it.
        mWebView.registerHandler("chooseBank", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(RealCarWebViewActivity.this, ChooseBankListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_FOR_CHOOSE_OPEN_BANK);
                imgCallback = function;
            }
        });

        // Picking a branch takes two screens, a city first and then the bank search, and
        // centerBankId carries the chosen bank across both.
        mWebView.registerHandler("chooseBranchBank", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                centerBankId = jsonObject.getString("bankId");

                // Without a bank id the user is told to pick a bank first, and the callback is not
                // stored, so this call never gets a reply.
                if (TextUtils.isEmpty(centerBankId)) {
                    ToastUtils.showShort("请先选择银行");
                    return;
                }
                Intent intent = new Intent(RealCarWebViewActivity.this, ChooseCityActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("bank_id", centerBankId);
                startActivityForResult(intent, REQUEST_CODE_TO_DESTINATION);
                imgCallback = function;
            }
        });

        // Opens the signing page; the reply reaches imgCallback through the
        // RefreshEContractListEvent subscriber, while a return with result 0 makes the page reload
        // the order detail.
        mWebView.registerHandler("eSignContract", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                RealCarLogUtil.i(data);
                String signUrl = com.alibaba.fastjson.JSON.parseObject(data).getString("signUrl");

                EContractWebActivity.gotoActivity(RealCarWebViewActivity.this, signUrl,
                        "电子合同签署", REQUEST_CODE_TO_ESIGN);
                imgCallback = function;
            }
        });
        // The "data" object is passed to the host's encryption, and the resulting string is
        // returned as {"data":...}.
        mWebView.registerHandler("jsonEncryptString", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                RealCarLogUtil.i(data);
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                com.alibaba.fastjson.JSONObject dataJson = jsonObject.getJSONObject("data");
                String str = ChDealLibConfigure.newInstance().getCallBack().encryption(RealCarWebViewActivity.this, dataJson);

                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("data", str);
                String resultStr = new Gson().toJson(resultMap);
                function.onCallBack(resultStr);
            }
        });

        // The mirror of jsonEncryptString: the host decrypts the "data" string and the result is
        // returned as {"data":...}.
        mWebView.registerHandler("stringDecryptJson", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                RealCarLogUtil.i(data);

                String str = com.alibaba.fastjson.JSON.parseObject(data).getString("data");

                String jsonStr = ChDealLibConfigure.newInstance().getCallBack().decrypt(RealCarWebViewActivity.this, str);

                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("data", jsonStr);
                String resultStr = new Gson().toJson(resultMap);
                function.onCallBack(resultStr);
            }
        });

        // Opens the privilege order list with order type "2"; no result is expected.
        mWebView.registerHandler("toPrivilegeOrderList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(RealCarWebViewActivity.this, PrivilegeCarOrderListActivity.class);
                intent.putExtra("orderType", "2");
                startActivity(intent);
            }
        });

        // The identity prompt sends confirm to the identity flow under REQUEST_INIT_CHEOO, whose
        // return reloads the order detail whatever its result.
        mWebView.registerHandler("handUserStatus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("handUserStatus:", "data:" + data);
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);

                RealCarLogUtil.i(jsonObject.toJSONString());

                String authMsg = jsonObject.getString("authMsg");
                final String notPop = jsonObject.getString("notPop");
                CommonDialog dialog = new CommonDialog(RealCarWebViewActivity.this, R.style.dealsdk_dialog, authMsg, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            ChDealLibConfigure.newInstance().getCallBack().toAuthentication(RealCarWebViewActivity.this, REQUEST_INIT_CHEOO);
                        } else if(!"1".equals(notPop)){
                            dialog.dismiss();
                            finish();
                        }
                    }
                });
                dialog.setTitle("提示").setPositiveButton("去认证").show();
            }
        });

        // Opens a plain web page; an empty url does nothing and the title may be missing.
        mWebView.registerHandler("toWebView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    String url = jsonObject.getString("url");
                    String title = jsonObject.getString("title");

                    if (!TextUtils.isEmpty(url)) {
                        RealCarNormalWebViewActivity.start(RealCarWebViewActivity.this, title, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The number and callback are stored in fields so the dial step and onResume can use them,
        // and isTelOk is cleared so only a call made after this request can answer the page.
        mWebView.registerHandler("call168PhoneAction", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                try {
                    isTelOk = false;
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    phoneNumberStr = jsonObject.getString("phoneNumberStr");

                    phoneCallback = function;

                    if (!TextUtils.isEmpty(phoneNumberStr)) {
                        PermissionCheckUtil.checkSystemCallPhone(RealCarWebViewActivity.this, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                            // When the call permission is not available, ACTION_DIAL opens the
                            // dialer with the number filled in, which needs no permission.
                            @Override
                            public void error() {

                                if (TextUtils.isEmpty(phoneNumberStr)) {
                                    return;
                                }
                                String resultTelNumberStr = "";

                                // Text before the marker is dropped along with it, checked in this
                                // order: "tel:", then "tel//", then plain "tel". So "tel:123" and
                                // "tel//123" give "123", "call tel:456" gives "456", and a string
                                // with no marker is used as it is.
                                if (phoneNumberStr.contains("tel:")) {
                                    int index = phoneNumberStr.indexOf("tel:" );
                                    resultTelNumberStr = phoneNumberStr.substring(index + "tel:".length());
                                } else if (phoneNumberStr.contains("tel//")) {
                                    int index = phoneNumberStr.indexOf("tel//" );
                                    resultTelNumberStr = phoneNumberStr.substring(index + "tel//".length());
                                } else if (phoneNumberStr.contains("tel")) {
                                    int index = phoneNumberStr.indexOf("tel" );
                                    resultTelNumberStr = phoneNumberStr.substring(index + "tel".length());
                                } else {
                                    resultTelNumberStr = phoneNumberStr;
                                }

                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resultTelNumberStr));
                                startActivity(intent);

                                // The original string, marker included, is saved in device
                                // preferences under the key shown.
                                SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("DEAL_CALL_PHONE_FOR_TQC", phoneNumberStr);

                            }

                            // With permission, ACTION_CALL places the call directly, but only when
                            // some app on the device can handle it.
                            @Override
                            public void onSuccess() {
                                if (TextUtils.isEmpty(phoneNumberStr)) {
                                    return;
                                }
                                String resultTelNumberStr = "";

                                if (phoneNumberStr.contains("tel:")) {
                                    int index = phoneNumberStr.indexOf("tel:" );
                                    resultTelNumberStr = phoneNumberStr.substring(index + "tel:".length());
                                } else if (phoneNumberStr.contains("tel//")) {
                                    int index = phoneNumberStr.indexOf("tel//" );
                                    resultTelNumberStr = phoneNumberStr.substring(index + "tel//".length());
                                } else if (phoneNumberStr.contains("tel")) {
                                    int index = phoneNumberStr.indexOf("tel" );
                                    resultTelNumberStr = phoneNumberStr.substring(index + "tel".length());
                                } else {
                                    resultTelNumberStr = phoneNumberStr;
                                }
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + resultTelNumberStr));
                                //判断设备是否支持拨打电话
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }

                                SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("DEAL_CALL_PHONE_FOR_TQC", phoneNumberStr);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs a router url and sends its result map back as JSON. A missing routerUrl leaves url
        // null, so equals throws into the catch and nothing is routed.
        mWebView.registerHandler("chdealNavtiveRouter", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    callBackFunction = function;
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    String url = jsonObject.getString("routerUrl");

                    if (!url.equals("")) {
                        Router.parse(url).call(RealCarWebViewActivity.this, new com.lanvitor.android.router.core.Callback() {
                            @Override
                            public void onResult(Map<String, Object> result) {
                                // The reply goes through the shared callBackFunction field, so it
                                // reaches whichever callback was stored there last.
                                if (result != null){
                                    callBackFunction.onCallBack(JSON.toJSONString(result));
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Hands the "data" string to the host's update-warning callback; bad JSON is logged and
        // ignored.
        mWebView.registerHandler("forceUpdate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    String jsonData = jsonObject.getString("data");
                    ChDealLibConfigure.newInstance().getCallBack().updateWarnCallBack(RealCarWebViewActivity.this, jsonData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The image url is encoded with Uri.encode so its own "?" and "&" stay inside the router's
        // url parameter.
        mWebView.registerHandler("chWebSaveImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                    String jsonData = jsonObject.getString("imgUrl");
                    Router.start(RealCarWebViewActivity.this, "mcgj://saveToUrl/saveImageNew?url=" + Uri.encode(jsonData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // needPay "0" asks for a verification code in a dialog; any other value opens the native
        // pay screen, whose result comes back under REQUEST_CODE_TO_PAY.
        mWebView.registerHandler("toWalletPay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callBackFunction = function;
                RequestPayParamsBean bean = com.alibaba.fastjson.JSON.parseObject(data, RequestPayParamsBean.class);

                if ("0".equals(bean.getNeedPay())) {
                    final String orderId = bean.getOrderId();
                    mCheckPhoneDialog = new CheckPhoneCodeDialog(RealCarWebViewActivity.this, "20", new CheckPhoneCodeDialog.OnEditEndListener() {
                        @Override
                        public void onResult(String pwd) {

                            // The entered value is sent both as pswAuth and as verify, together
                            // with the order id, to the page's verifyCallback handler, not to this
                            // call's callback.
                            Map<String, Object> map = new HashMap<>();
                            map.put("code", "200");
                            map.put("pswAuth", pwd);
                            map.put("verify", pwd);
                            map.put("pwdOrderId", orderId);

                            mWebView.callHandler("verifyCallback",JSON.toJSONString(map), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                }
                            });
                        }

                        @Override
                        public void closeDialog() {

                        }
                    });
                } else {
                    // The pay screen gets the whole request bean as JSON and an isH5 marker of 1.
                    Intent intent = new Intent(RealCarWebViewActivity.this, DealSdkPayActivity.class);
                    intent.putExtra("isH5",1);
                    intent.putExtra("requestBean", JSON.toJSONString(bean));
                    startActivityForResult(intent, REQUEST_CODE_TO_PAY);
                }
            }
        });

        // Closes the verification dialog opened by toGetCar or toWalletPay if it is still showing.
        mWebView.registerHandler("chCloseVerifyCode", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (mCheckPhoneDialog != null && mCheckPhoneDialog.isShowing()) {
                    mCheckPhoneDialog.dismiss();
                }
            }
        });

        // The "msg" text is shown through showError.
        mWebView.registerHandler("showToast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String msg = com.alibaba.fastjson.JSON.parseObject(data).getString("msg");
                showError(msg);
            }
        });

        // The password check starts with an empty parameter map and the bean's scene type; the pwd
        // and pwdOrderId come back under REQUEST_CODE_TO_PAY_PSW.
        mWebView.registerHandler("toWalletPayPsw", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callBackFunction = function;

                RequestPayParamsBean bean = com.alibaba.fastjson.JSON.parseObject(data, RequestPayParamsBean.class);
                HashMap<String, Object> map = new HashMap<>();

                ChDealLibConfigure.newInstance().getCallBack().toCheckPwd(RealCarWebViewActivity.this, map, bean.getSceneType(), REQUEST_CODE_TO_PAY_PSW);
            }
        });



        // The parsed bean is kept in a field because onActivityResult needs its id for toMoneyZZ
        // after the password check returns.
        mWebView.registerHandler("toWalletPayTransfer", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callBackFunction = function;

                requestPayParamsBean2 = JSON.parseObject(data, RequestPayParamsBean2.class);
                Map<String, Object> map = CommonApiRequest.getPayOutInfoPayParams(requestPayParamsBean2.getId(), "", "");

                // Scene "5" and the payout parameters built from the id are passed to the host's
                // password check.
                ChDealLibConfigure.newInstance().getCallBack().toCheckPwd(RealCarWebViewActivity.this, map, "5", REQUEST_CODE_TO_PAY_PSW2);

            }
        });

        // Reads the extra from getIntent, so after onNewIntent it still returns the value from the
        // first launch.
        mWebView.registerHandler("getJsonParams", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent  = getIntent();
                String jsonParams = intent.getStringExtra("jsonParams");
                function.onCallBack(jsonParams);
            }
        });

        // Hides the loading indicator shown at initView.
        mWebView.registerHandler("closeLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                hideDismiss();
            }
        });
    }

    /**
     * Shows the identity prompt; confirming starts the identity flow under REQUEST_AUTH, whose
     * return reloads the order detail whatever the result. Any failure while showing the dialog is
     * dropped.
     */
    private void toAuth(String authMsg) {
        try {
            CommonDialog dialog = new CommonDialog(this, R.style.dealsdk_dialog, authMsg, new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        ChDealLibConfigure.newInstance().getCallBack().toAuthentication(RealCarWebViewActivity.this,  REQUEST_AUTH);
                    }
                }
            });
            dialog.setTitle("提示").setPositiveButton("去认证").show();
        } catch (Exception e) {

        }
    }

    /**
     * Copies the page's lower-case keys into a WeChat PayReq, for example "noncestr" into nonceStr
     * and "package" into packageValue. Parse or send failures are only logged, and the outcome
     * reaches the page through the pay broadcasts, not through this callback.
     */
    private void toWXPay(String data, CallBackFunction function) {
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
            String appId = jsonObject.getString("appid");
            PayReq payRequest = new PayReq();
            payRequest.appId = appId;
            payRequest.partnerId = jsonObject.getString("partnerid");
            payRequest.prepayId = jsonObject.getString("prepayid");
            payRequest.nonceStr = jsonObject.getString("noncestr");
            payRequest.timeStamp = jsonObject.getString("timestamp");
            payRequest.packageValue = jsonObject.getString("package");
            payRequest.sign = jsonObject.getString("sign");

            // The app id comes with each payment, so it is registered right before the request is
            // sent.
            msgApi.registerApp(appId);
            msgApi.sendReq(payRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload and callback are not read; AuthVM fetches its own auth params, and the outcome
     * goes to the page's getAlipayAuthResult handler as code "200" or "500" with a message.
     */
    private void getAlipayAuth(String data, CallBackFunction function) {

        new AuthVM(this, this, new AlipayAuthCallBack() {
            @Override
            public void authSuccess() {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", "200");
                resultMap.put("msg", "授权成功");
                mWebView.callHandler("getAlipayAuthResult", JSON.toJSONString(resultMap), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });

            }

            @Override
            public void authFailed() {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", "500");
                resultMap.put("msg", "授权失败");
                mWebView.callHandler("getAlipayAuthResult", JSON.toJSONString(resultMap), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        }).getAuthParams();
    }

    /**
     * Dates can be picked from today onward with no upper limit, starting at now. A picked date
     * replies with a timestamp converted by TimeUtil and the formatted "yyyy-MM-dd" string;
     * cancelling or a failed pick sends no reply.
     */
    protected void toSelectGetCarDate(final CallBackFunction function) {
        mRealCarDatePicker = new RealCarDatePicker(this).withType("yyyy-MM-dd")
                .withLeftText("取消").withRightText("确定").withPickedDate(System.currentTimeMillis())
                .withPickedRange(Calendar.getInstance(), null)
                .withDatePickedListener(new RealCarDatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(long timestamp, String timestampStr) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("timestamp", "" + TimeUtil.javaTimestampToPhpTimestamp(timestamp));
                        resultMap.put("timestampStr", timestampStr);
                        function.onCallBack(JSON.toJSONString(resultMap));
                    }

                    @Override
                    public void onDatePickFailed() {

                    }

                    @Override
                    public void onLeftPicked() {

                    }
                });

        // Showing the dialog can fail, for example while the activity is going away, so errors
        // here are dropped.
        try {
            if (mRealCarDatePicker.isShowing()) {
                mRealCarDatePicker.dismiss();
            }
            mRealCarDatePicker.show();
        } catch (Exception e) {

        }
    }

    /**
     * Both coarse and fine location are asked for before the map picker opens.
     */
    private static final String[] mAmapNeededPermission = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
    };

    /**
     * The four location methods differ only in request code; the map picker opens from the
     * permission result callback whatever that result is, and its RESULT_OK return is resolved by
     * getArea.
     */
    protected void getDepartureAddressForLogistics() {
        final LgtPermissionImpl presenter = new LgtPermissionImpl(new MyReqPermissionView() {
            @Override
            public void onPremissionRequestResult(PermissionRequestResult result) {
                Intent intent = new Intent(RealCarWebViewActivity.this, AMapLocationActivity.class);
                startActivityForResult(intent, GET_DEPARTURE_ADDRESS_FOR_LOGISTICS_REQUEST_CODE);
            }

            @Override
            public Activity getReqActivity() {
                return RealCarWebViewActivity.this;
            }

            @Override
            public String getTipMsg() {
                return "定位";
            }
        });
        presenter.requestPermission(mAmapNeededPermission);
    }

    protected void getDestinationAddressForLogistics() {
        final LgtPermissionImpl presenter = new LgtPermissionImpl(new MyReqPermissionView() {
            @Override
            public void onPremissionRequestResult(PermissionRequestResult result) {
                Intent intent = new Intent(RealCarWebViewActivity.this, AMapLocationActivity.class);
                startActivityForResult(intent, GET_DESTINATION_ADDRESS_FOR_LOGISTICS_REQUEST_CODE);
            }

            @Override
            public Activity getReqActivity() {
                return RealCarWebViewActivity.this;
            }

            @Override
            public String getTipMsg() {
                return "定位";
            }
        });
        presenter.requestPermission(mAmapNeededPermission);
    }

    protected void getDepartureAddressForAdvance() {
        final LgtPermissionImpl presenter = new LgtPermissionImpl(new MyReqPermissionView() {
            @Override
            public void onPremissionRequestResult(PermissionRequestResult result) {
                Intent intent = new Intent(RealCarWebViewActivity.this, AMapLocationActivity.class);
                startActivityForResult(intent, GET_DEPARTURE_ADDRESS_FOR_ADVANCE_REQUEST_CODE);
            }

            @Override
            public Activity getReqActivity() {
                return RealCarWebViewActivity.this;
            }

            @Override
            public String getTipMsg() {
                return "定位";
            }
        });
        presenter.requestPermission(mAmapNeededPermission);
    }

    protected void getDestinationAddressForAdvance() {
        final LgtPermissionImpl presenter = new LgtPermissionImpl(new MyReqPermissionView() {
            @Override
            public void onPremissionRequestResult(PermissionRequestResult result) {
                Intent intent = new Intent(RealCarWebViewActivity.this, AMapLocationActivity.class);
                startActivityForResult(intent, GET_DESTINATION_ADDRESS_FOR_ADVANCE_REQUEST_CODE);
            }

            @Override
            public Activity getReqActivity() {
                return RealCarWebViewActivity.this;
            }

            @Override
            public String getTipMsg() {
                return "定位";
            }
        });
        presenter.requestPermission(mAmapNeededPermission);
    }



    /**
     * Each host bridge helper below does nothing when no host bridge functions are set.
     */
    protected void toAuthHome() {
        if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
            RealCarHostAppHelpBridge.getHostAppHelpFunctions()
                    .toAuthHome(RealCarWebViewActivity.this);
        }
    }

    protected void toTrack(String key) {
        if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
            RealCarHostAppHelpBridge.getHostAppHelpFunctions()
                    .toTrack(key);
        }
    }

    protected void toTrack(String key, Map<String, String> extra) {
        if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
            RealCarHostAppHelpBridge.getHostAppHelpFunctions()
                    .toTrack(key,extra);
        }
    }

    protected void toCH168FindCar() {
        if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
            RealCarHostAppHelpBridge.getHostAppHelpFunctions()
                    .toCH168FindCar(RealCarWebViewActivity.this);
        }
    }
    
    /**
     * If the named package is installed it is launched in a new task, or its existing task is
     * brought forward; otherwise the url opens in a viewer such as a browser. Any failure, such as
     * a null launch intent or no app for the url, is only logged.
     */
    protected void openOrInstallMCGJ(String url) {
        try {
            if (AppAvailableUtil.isAvailable(RealCarWebViewActivity.this, "com.wellevio.mcgj")) {
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.wellevio.mcgj");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("data", "在此处添加数据信息");
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } catch (Exception e) {
            RealCarLogUtil.d( "occur exception when start activity mcgj.....................");
        }
    }

    /**
     * Uploads one file as multipart: form fields "c" and "m" both set to "upload", and the file
     * under "filedata" with a fixed file name. The request runs on the io scheduler and its
     * results arrive on the main thread.
     */
    public void uploadPic(String fileUrl) {
        showLoading("");
        HashMap<String, RequestBody> requestBodyHashMap = new HashMap<>();
        requestBodyHashMap.put("c", RequestBody.create(null, "upload"));
        requestBodyHashMap.put("m", RequestBody.create(null, "upload"));

        File file = new File(fileUrl);
        MultipartBody.Part file3 = MultipartBody.Part.createFormData("filedata", "wellevio", RequestBody.create(MediaType.parse("image/*"), file));

        NetWorkUtils.getInstance().uploadFile().uploadImg(requestBodyHashMap, file3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadImageResponseSubscriber<DefaultModelListener>() {
                    @Override
                    public void onSuccess(UploadImageResponse result) {
                        super.onSuccess(result);
                        if (!TextUtils.isEmpty(result.getUrl()) && result.getUrl().contains("http") && !result.getUrl().contains("https")) {
                            result.setUrl(result.getUrl().replace("http", "https"));
                        }
                        if (!TextUtils.isEmpty(result.getUrl_big()) && result.getUrl_big().contains("http") && !result.getUrl_big().contains("https")) {
                            result.setUrl_big(result.getUrl_big().replace("http", "https"));
                        }
                        // The whole response, with both urls adjusted, goes to the page through
                        // imgCallback; a failure shows the error and sends no reply.
                        imgCallback.onCallBack(com.alibaba.fastjson.JSON.toJSONString(result));
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        hideDismiss();
                    }

                    @Override
                    public void onAnOtherFailure(int code, String baseStatus) {
                        super.onAnOtherFailure(code, baseStatus);
                        showError(baseStatus);
                        hideDismiss();
                    }

                    @Override
                    public void onFailure(String baseStatus) {
                        super.onFailure(baseStatus);
                        hideDismiss();
                        showError(baseStatus);
                    }
                });

    }

    /**
     * Uploads the entries of mData one at a time: each success replaces the entry at pIndex and
     * starts the next index, so three paths upload as 0, then 1, then 2. A failure stops the chain
     * and the page gets no reply.
     */
    public void uploadPic(int pIndex) {
        showLoading("");
        HashMap<String, RequestBody> requestBodyHashMap = new HashMap<>();
        requestBodyHashMap.put("c", RequestBody.create(null, "upload"));
        requestBodyHashMap.put("m", RequestBody.create(null, "upload"));

        // Entries start as ("", path, ""), so the local path sits where getUrl reads it.
        File file = new File(mData.get(pIndex).getUrl());
        MultipartBody.Part file3 = MultipartBody.Part.createFormData("filedata", "wellevio", RequestBody.create(MediaType.parse("image/*"), file));

        NetWorkUtils.getInstance().uploadFile().uploadImg(requestBodyHashMap, file3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadImageResponseSubscriber<DefaultModelListener>() {
                    @Override
                    public void onSuccess(UploadImageResponse result) {
                        super.onSuccess(result);
                        // The response fields fill the entry in constructor order: path, url, then
                        // the big url.
                        mData.set(pIndex, new UploadImageResult(result.getPath(), result.getUrl(), result.getUrl_big()));
                        if (pIndex < mData.size() - 1) {
                            int tempIndex = pIndex + 1;
                            uploadPic(tempIndex);
                        } else {
                            // After the last upload the list is filtered: sample entries and "add"
                            // entries stay, non-blank urls stay only if they contain "http", and
                            // blank urls are removed.
                            Iterator<UploadImageResult> iterator = mData.iterator();
                            while (iterator.hasNext()) {
                                UploadImageResult next = iterator.next();
                                if (next instanceof SampleImageResult) {

                                } else if ("add".equals(next.getUrl())) {

                                } else if (isNotEmpty(next.getUrl())) {
                                    if (!next.getUrl().contains("http")) {
                                        iterator.remove();
                                    }
                                } else {
                                    iterator.remove();
                                }
                            }

                            // Each url and url2 is moved to https under the same rule as the
                            // single upload.
                            for (UploadImageResult item : mData) {
                                if (!TextUtils.isEmpty(item.getUrl()) && item.getUrl().contains("http") && !item.getUrl().contains("https")) {
                                    item.setUrl(item.getUrl().replace("http", "https"));
                                }
                                if (!TextUtils.isEmpty(item.getUrl2()) && item.getUrl2().contains("http") && !item.getUrl2().contains("https")) {
                                    item.setUrl2(item.getUrl2().replace("http", "https"));
                                }
                            }

                            imgCallback.onCallBack(com.alibaba.fastjson.JSON.toJSONString(mData));
                        }
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        hideDismiss();
                    }

                    @Override
                    public void onAnOtherFailure(int code, String baseStatus) {
                        super.onAnOtherFailure(code, baseStatus);
                        hideDismiss();
                        showError(baseStatus);
                    }

                    @Override
                    public void onFailure(String baseStatus) {
                        super.onFailure(baseStatus);
                        hideDismiss();
                        showError(baseStatus);
                    }
                });

    }

    /**
     * Treats whitespace-only strings such as "  " as empty too, unlike TextUtils.isEmpty alone.
     */
    public boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str.trim());
    }

    /**
     * Results are matched in order; most known codes return early, but the later blocks can run
     * one after another for the same result, for example REQUEST_INIT with RESULT_OK and then the
     * pay checks.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8901 reloads the order detail on any result and does not return early.
        if (8901 == requestCode) {
            mWebView.callHandler("ReloadOrderDetail", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
        //上传图片的
        if (4 == requestCode && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (data != null && data.hasExtra("select_result")) {
                // The selected paths replace mData, and the chained upload starts from index 0.
                mSelectPath = data.getStringArrayListExtra("select_result");
                mData.clear();
                for (String path : mSelectPath) {
                    mData.add(new UploadImageResult("", path, ""));
                }
                uploadPic(0);


            }
            return;
        }

        //拍照上传
        if (REQUEST_CODE_TO_TAKEPHOTO == requestCode && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // A camera return without "filePath" sends nothing to the page.
            if (data != null && data.hasExtra("filePath")) {
               uploadPic(data.getStringExtra("filePath"));
            }
            return;
        }

        if (REQUEST_CODE_FOR_CHOOSE_OPEN_BANK == requestCode && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (data != null && data.hasExtra("bankId")) {
                String bankid = "";
                String bankname = "";
                try {
                    // The id is turned into a whole number string through a double: "12.0" parses
                    // to 12.0, then casts to 12 and gives "12". A non-numeric id throws into the
                    // catch and no reply is sent.
                    bankid = Double.parseDouble( data.getStringExtra("bankId") ) + "";
                    bankid = (int) Double.parseDouble(bankid) + "";
                    bankname = data.getStringExtra("bankName");
                    if (imgCallback != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("bankId", bankid);
                        map.put("bankName", bankname);
                        imgCallback.onCallBack(com.alibaba.fastjson.JSON.toJSONString(map));
                        imgCallback = null;
                    }
                } catch (Exception e) {

                }
            }
            return;
        }



        if (REQUEST_CODE_TO_DESTINATION == requestCode && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // The chosen city and the bank id saved by chooseBranchBank open the branch search,
            // whose result is handled in the next block.
            CityAddressBean cityBean = (CityAddressBean) data.getExtras().getSerializable("city");
            if (cityBean != null) {
                String cityid = cityBean.getCityid();
                Intent intent = new Intent(this, SdkSearchBankActivity.class);
                intent.putExtra("city_id", cityid);
                intent.putExtra("bank_id", centerBankId);
                startActivityForResult(intent, REQUEST_CODE_FOR_CHOOSE_OPEN_BRANCH_BANK);
            }
            return;
        }

        //选择网点
        if (REQUEST_CODE_FOR_CHOOSE_OPEN_BRANCH_BANK == requestCode && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            // The extras are renamed for the page: id becomes branchId, code becomes cnapsCode and
            // name becomes childBankname.
            String id = data.getStringExtra("id");
            String province_name = data.getStringExtra("province_name");
            String city_name = data.getStringExtra("city_name");
            String cnapsCode = data.getStringExtra("code");
            String childBankname = data.getStringExtra("name");

            if (imgCallback != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("branchId", id);
                map.put("province_name", province_name);
                map.put("city_name", city_name);
                map.put("cnapsCode", cnapsCode);
                map.put("childBankname", childBankname);
                imgCallback.onCallBack(com.alibaba.fastjson.JSON.toJSONString(map));
                imgCallback = null;
            }
            return;
        }


        // Any return from the identity flow started by handUserStatus reloads the order detail.
        if (requestCode == REQUEST_INIT_CHEOO) {
            mWebView.callHandler("ReloadOrderDetail", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            return;
        }



        if (requestCode == SETPSW_REQCODE) {
            // Serialized through its getter as {"code":"200"}, on any result code.
            PswSetResultBean resultBean = new PswSetResultBean();
            resultBean.setCode("200");
            mWebView.callHandler("getSetSafePwd", JSON.toJSONString(resultBean), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            return;
        }


        if (requestCode == LOOKPATH_RESULTCODE) {
            mWebView.callHandler("reloadLogisticOrder", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            return;
        }

        // A result code of 0 is RESULT_CANCELED; other results fall through to the later checks.
        if (requestCode == REQUEST_CODE_TO_ESIGN && resultCode == 0) {
            mWebView.callHandler("ReloadOrderDetail", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            return;
        }

        // Which file callback to answer depends on the API level: Lollipop and later use the array
        // callback from onShowFileChooser, older versions the single-Uri one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if(requestCode == REQUEST_SELECT_FILE) {
                if(uploadMessage == null)
                    return;
                // parseResult returns null for a cancelled pick, which tells the WebView that no
                // file was chosen; the callback is cleared so it is only answered once.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams
                        .parseResult(resultCode, data));
                uploadMessage = null;
            }
        }else{
            if(requestCode == FILECHOOSER_RESULTCODE)
            {
                if (null == mUploadMessage ){
                    return ;
                }
                Uri result = null ;
                // A cancelled or empty pick sends null to the page.
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }


        if (resultCode == RESULT_OK) {


            // The map picker returns a PoiItem under "mapData", which is turned into an address
            // bean and then resolved by getArea.
            if (requestCode == GET_DEPARTURE_ADDRESS_FOR_LOGISTICS_REQUEST_CODE
                    || requestCode == GET_DESTINATION_ADDRESS_FOR_LOGISTICS_REQUEST_CODE
                    || requestCode == GET_DEPARTURE_ADDRESS_FOR_ADVANCE_REQUEST_CODE
                    || requestCode == GET_DESTINATION_ADDRESS_FOR_ADVANCE_REQUEST_CODE) {
                PoiItem mapData = data.getParcelableExtra("mapData");
                RealCarLocationBean bean = new RealCarLocationBean();
                // The detail address is the snippet followed by the title, and latLng puts
                // longitude first: longitude 116.4 and latitude 39.9 give "116.4,39.9".
                bean.setDetailAddress(mapData.getSnippet() + mapData.getTitle())
                        .setLatLng(mapData.getLatLonPoint().getLongitude() + "," + mapData.getLatLonPoint().getLatitude())
                        .setProvinceCode(mapData.getProvinceCode())
                        .setCityCode(mapData.getCityCode())
                        .setCountyCode(mapData.getAdCode());
                getArea(bean, requestCode);
            }
            // This activity's result is set to OK as well, so its own opener also learns that the
            // order changed.
            if (requestCode == REQUEST_INIT) {
                setResult(RESULT_OK);
                mWebView.callHandler("ReloadOrderDetail", null, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            } else if (requestCode == REQUEST_FORGE_PWD) {
                FindPayPwdInfoNumberActivity.actionStart(RealCarWebViewActivity.this);
            } else if (requestCode == REQUEST_CODE_FOR_REPORT_FIND_CAR) {
                // These values were stored by toFcQuote before the face check, since the page's
                // data is no longer at hand here.
                int isAuth = SPUtils.getInstance("CH_DEAL_LIB_USER").getInt("CH_DEAL_LIB_USER_IS_AUTH__FOR_FIND_CAR_REPORT");
                String authMsg = SPUtils.getInstance("CH_DEAL_LIB_USER").getString("CH_DEAL_LIB_USER_AUTH_MSG_FOR_FIND_CAR_REPORT");

                DealSdkActivityService.getInstance().publishFindCarReport(RealCarWebViewActivity.this, isAuth, authMsg, toFcQuoteId, toFcQuotePriceId, REQUEST_INIT);
            } else if (requestCode == REQUEST_CODE_TO_PUBLISH_FIND_CAR_OTHER) {
                // The publish flow's new buy id opens its detail page.
                if (data != null && data.getExtras() != null) {
                    String buyId = data.getExtras().getString("buyId");
                    DealSdkActivityService.getInstance().startFindCarDetailBuy(RealCarWebViewActivity.this, buyId);

                }
            } else if (requestCode == REQUEST_CODE_TO_SALEMARKETHOME) {
                mWebView.callHandler("getListData", null, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        }

        // The identity flow started by toAuth reloads the order detail on any result.
        if (requestCode == REQUEST_AUTH) {
            mWebView.callHandler("ReloadOrderDetail", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }

        // Only the pay code checks the result code; the two password codes need a non-null data
        // intent, and all three need a stored callback.
        if (requestCode == REQUEST_CODE_TO_PAY && callBackFunction != null) {
            Map<String, Object> resultMap = new HashMap<>();
            if (resultCode == RESULT_OK) {
                resultMap.put("code", "200");
            } else {
                resultMap.put("code", "500");
            }
            String resultStr = JSON.toJSONString(resultMap);
            callBackFunction.onCallBack(resultStr);
        } else if (requestCode == REQUEST_CODE_TO_PAY_PSW && data != null && callBackFunction != null) {
            // Returns the entered password as pswAuth together with its order id, always with code
            // "200".
            String pwd = data.getStringExtra("pwd");
            String pwdOrderId = data.getStringExtra("pwdOrderId");

            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", "200");
            resultMap.put("pswAuth", pwd);
            resultMap.put("pwdOrderId", pwdOrderId);
            String resultStr = JSON.toJSONString(resultMap);
            callBackFunction.onCallBack(resultStr);
        } else if (requestCode == REQUEST_CODE_TO_PAY_PSW2 && data != null && callBackFunction != null) {
            String pwd = data.getStringExtra("pwd");
            String pwdOrderId = data.getStringExtra("pwdOrderId");
            // The transfer runs with the id kept by toWalletPayTransfer; the page gets code "200"
            // only when toMoneyZZ calls back, and this activity's result becomes OK at the same
            // time.
            String id = requestPayParamsBean2.getId();
            ChDealLibConfigure.newInstance().getCallBack().toMoneyZZ(this, id, pwd, pwdOrderId, new CommonApiRequest.OnCallBackListener() {
                @Override
                public void onCallBack(String result) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", "200");
                    callBackFunction.onCallBack(JSON.toJSONString(resultMap));
                    RealCarWebViewActivity.this.setResult(RESULT_OK);
                }
            });
        } if (resultCode == RESULT_OK && requestCode == DISTROY_PAGE_FOR_PIFASHICHANG) {
            finish();
            //让界面跳回到批发市场
            RealCarWebViewActivity.start(this,"/WholesaleMarketHome");
        }
    }

    /**
     * Sends the map's region codes to "/public/areacode" and replaces them with the server's. The
     * detail address gets a "province-city-county" prefix, so names A, B, C and address X give
     * "A-B-CX".
     */
    private void getArea(final RealCarLocationBean detailAddress, final int reqCode) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("provincecode", detailAddress.getProvinceCode())
                .add("citycode", detailAddress.getCityCode())
                .add("countycode", detailAddress.getCountyCode());
        RealCarOkhttpUtil.getInstance().post("/public/areacode", builder.build(), new DefaultRealCarHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The response must hold data.area; a missing part throws inside this callback and
                // no page handler is called.
                JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
                JSONObject areaInfo = data.getJSONObject("area");

                String address = detailAddress.getDetailAddress();
                detailAddress.setProvinceCode(areaInfo.getString("provinceCode"))
                        .setCityCode(areaInfo.getString("cityCode"))
                        .setCountyCode(areaInfo.getString("countyCode"))
                        .setDetailAddress(areaInfo.getString("province_name")
                                + "-" + areaInfo.getString("city_name")
                                + "-" + areaInfo.getString("county_name")
                                + address);
                // The request code picks the page handler for the resolved address; any other code
                // leaves methodName null and nothing is sent.
                String methodName = null;
                switch (reqCode) {
                    case GET_DEPARTURE_ADDRESS_FOR_LOGISTICS_REQUEST_CODE:
                        methodName = "getDepartureAddressForLogisticsComplete";
                        break;
                    case GET_DESTINATION_ADDRESS_FOR_LOGISTICS_REQUEST_CODE:
                        methodName = "getDestinationAddressForLogisticsComplete";
                        break;
                    case GET_DEPARTURE_ADDRESS_FOR_ADVANCE_REQUEST_CODE:
                        methodName = "getDepartureAddressForAdvanceComplete";
                        break;
                    case GET_DESTINATION_ADDRESS_FOR_ADVANCE_REQUEST_CODE:
                        methodName = "getDestinationAddressForAdvanceComplete";
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(methodName)) {
                    mWebView.callHandler(methodName, JSON.toJSONString(detailAddress), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Once a page has loaded without error, back goes to the page's onAppBackPress and the
     * activity does not close by itself; the page decides, for example through destroyCurrentPage.
     */
    @Override
    public void onBackPressed() {
        if (isPageLoadFinished && !isPageLoadError && mWebView != null) {
            mWebView.callHandler("onAppBackPress", "{}", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Under the same conditions the back key is consumed here, so the page hears one back event
     * rather than two.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isPageLoadFinished && !isPageLoadError && mWebView != null) {
            mWebView.callHandler("onAppBackPress", "{}", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A WebFinishEvent posted on the default bus closes every instance of this page that is
     * registered.
     */
    @Subscribe
    public void closeWebView(WebFinishEvent myEvent) {
        finish();
    }

    /**
     * Delivered on the main thread; tells the page waiting in imgCallback that signing finished
     * with {"esing":"1"}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshEContractListEvent event) {
        if (imgCallback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("esing", "1");
            imgCallback.onCallBack(com.alibaba.fastjson.JSON.toJSONString(map));
        }
    }

    /**
     * When the phone receiver saw an outgoing call, the page's call168PhoneAction callback gets an
     * empty reply 500 ms after the user comes back, then the callback is cleared so it fires only
     * once.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isTelOk) {
            isTelOk = false;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable(){
                public void run() {
                    if (phoneCallback != null) {
                        phoneCallback.onCallBack("");
                        phoneCallback = null;
                    }
                }
            }, 500);
        }
    }

    /**
     * Everything initView registered is released here: the bus, both local receivers, the WebView
     * and the phone receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverFailed);

        mWebView.removeAllViews();

        mWebView.destroy();

        if (phoneBroadcastReceiver != null) {
            unregisterReceiver(phoneBroadcastReceiver);
            phoneBroadcastReceiver = null;
        }
    }


    /**
     * Small reply body for getSetSafePwd; fastjson reads the getter, so the code shows up in the
     * JSON.
     */
    private class PswSetResultBean {
        private String code;

        public String getCode() {
            return code;
        }

        /**
         * Returns itself so the code can be set inline.
         */
        public PswSetResultBean setCode(String code) {
            this.code = code;
            return this;
        }
    }

    /**
     * Shared by toGetCar and toWalletPay; the most recent dialog replaces any earlier one, and
     * chCloseVerifyCode dismisses it.
     */
    private  CheckPhoneCodeDialog mCheckPhoneDialog;

    /*
        忘记密码
     */
    private void forgetPwd() {
        // Asks the server whether the pay password may be recovered; t "3" shows the error dialog,
        // t "0" opens the code check with the returned phone under REQUEST_FORGE_PWD, and any
        // other t does nothing.
        Map<String, String> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "CheckForgetSafePwd");
        NetWorkUtils.getInstance().uploadFile().forgetPwd(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCSCResponseSubscriber<SCBaseResponse<ForgetPwdBean.SafePwdInfo>>(RealCarWebViewActivity.this) {
                    @Override
                    public void onSuccess(SCBaseResponse<ForgetPwdBean.SafePwdInfo> response) {
                        super.onSuccess(response);
                        ForgetPwdBean.SafePwdInfo data = response.getData();
                        if (data.getT().equals("3")) {
                            showErroDialog(data);
                        } else if (data.getT().equals("0")) {
                            String phone = data.getPhone();
                            //跳转到验证页面
                            VerifyCodeActivity.actionStart(RealCarWebViewActivity.this, 5, null, null,
                                    null, phone, "",REQUEST_FORGE_PWD);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        showError(msg);
                    }

                    // Returning true here lets this subscriber's own onFailure show the message.
                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }


                });
    }

    /**
     * Button labels follow t: "1" gives forget password and re-enter, "2" gives re-enter and
     * forget password, "3" gives cancel and contact support, any other value empty labels.
     * forgetPwd calls this only with t "3".
     */
    public void showErroDialog(final ForgetPwdBean.SafePwdInfo info) {
        String negativeStr = "重新输入";
        String positiveStr = "重新输入";

        if (info.getT().equals("1")) {
            negativeStr = "忘记密码";
            positiveStr = "重新输入";
        } else if (info.getT().equals("2")) {
            positiveStr = "忘记密码";
        } else if (info.getT().equals("3")) {
            negativeStr = "取消";
            positiveStr = "联系客服";
        } else {
            negativeStr = "";
            positiveStr = "";
        }

        new LCustomAlertDialog(RealCarWebViewActivity.this).builder()
                .setGone()
                .setTitle(info.getMsg1())
                .setMsg(info.getMsg2())
                .setNegativeButton(negativeStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Left button: t "1" runs the recovery check again, t "2" tells the page
                        // through getSetSafePwd with {"type":"1"}.
                        if (info.getT().equals("1")) {
                            forgetPwd();
                        } else if (info.getT().equals("2")) {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("type", "1");

                            String resultStr = JSON.toJSONString(resultMap);
                            mWebView.callHandler("getSetSafePwd", resultStr, new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {

                                }
                            });
                        }
                    }
                }).setPositiveButton(positiveStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right button: t "1" sends {"type":"1"} to the page, t "2" runs the recovery
                // check again, t "3" offers to call the support number.
                if (info.getT().equals("1")) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("type", "1");

                    String resultStr = JSON.toJSONString(resultMap);
                    mWebView.callHandler("getSetSafePwd", resultStr, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                } else if (info.getT().equals("2")) {
                    forgetPwd();
                } else if (info.getT().equals("3")) {
                    toPhone(info.getKefu());
                }
            }
        }).setCancelable(false).show();
    }

    /**
     * Shows the number in a dialog; the call button leaves the permission check and dialing to
     * PermissionCheckUtil.
     */
    private void toPhone(final String phone) {
        new LCustomAlertDialog(RealCarWebViewActivity.this).builder()
                .setGone()
                .setTitle("")
                .setMsg(phone)
                .setMegSize(18f)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(RealCarWebViewActivity.this, phone);
                    }
                }).setCancelable(false).show();
    }


    /**
     * Created in initView and replaced on each repeat call, so only one pair of receivers is
     * registered at a time.
     */
    private MessageReceiver mMessageReceiver;
    private MessageReceiverFailed mMessageReceiverFailed;
    /**
     * Forwards a PAY_SUCCESS broadcast to the page as tellJsPaySuccess with an empty payload.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mWebView.callHandler("tellJsPaySuccess", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
    }

    /**
     * Forwards a PAY_FAILED broadcast to the page as tellJsPayFail with an empty payload.
     */
    public class MessageReceiverFailed extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mWebView.callHandler("tellJsPayFail", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
    }


    /**
     * Set when the current page finishes loading and cleared when the next load starts.
     */
    private boolean isPageLoadFinished;

    /**
     * Starts as true so back stays native until the first page begins loading; onPageStarted
     * clears it and onReceivedError sets it again.
     */
    private boolean isPageLoadError = true;



    /**
     * Paths returned by the image selector under request code 4, copied into mData before the
     * upload starts.
     */
    private ArrayList<String> mSelectPath;
    
    /**
     * Waiting callback from onShowFileChooser; answered and cleared in onActivityResult, or
     * answered with null when a new chooser opens.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Waiting single-Uri callback from the older openFileChooser paths, answered below Lollipop.
     */
    private ValueCallback<Uri> mUploadMessage;


    private String callPermission = "android.permission.CALL_PHONE";

    /**
     * Stored by call168PhoneAction and answered once from onResume after a call.
     */
    private CallBackFunction phoneCallback;
    /**
     * Quote ids kept between toFcQuote and the later report publish, whether the face-check
     * listener or onActivityResult runs it.
     */
    private String toFcQuoteId;
    private String toFcQuotePriceId;
    /**
     * Bank id chosen before the branch search, kept across the city and branch screens.
     */
    private String centerBankId;
    /**
     * Transfer request kept until the password check returns under REQUEST_CODE_TO_PAY_PSW2.
     */
    private RequestPayParamsBean2 requestPayParamsBean2;
    /**
     * Date picker built fresh on each toSelectGetCarDate call.
     */
    private RealCarDatePicker mRealCarDatePicker;
    /**
     * Outgoing-call receiver; null before the first initView and after onDestroy.
     */
    private PhoneBroadcastReceiver phoneBroadcastReceiver = null;
    /**
     * 0 for a creation launch and 1 after onNewIntent; initView uses it to choose which bundle
     * holds the url.
     */
    private int fromType = 0;
    /**
     * Set by the phone receiver when a call goes out and read in onResume; a boxed Boolean, but
     * only ever assigned true or false here.
     */
    private Boolean isTelOk = false;
    /**
     * Number text from the page's last call168PhoneAction, read by both permission callbacks.
     */
    private String phoneNumberStr = "";
}
