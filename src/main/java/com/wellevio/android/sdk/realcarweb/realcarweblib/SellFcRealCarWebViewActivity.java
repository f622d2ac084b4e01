/*
 * Hosts a web page in a BridgeWebView and relays native results back into it through named
 * JavaScript bridge handlers. Callers launch it with start, which puts the URL in the extras.
 * initView registers two local pay-result receivers, configures the WebView and bridge handlers,
 * then loads the URL with a timestamp parameter. Results from file choosers, address pickers, the
 * date picker, auth and payment messages come back through onActivityResult, listeners, the
 * receivers and mHandler, and each is pushed to the page with callHandler. While a page has loaded
 * without error, back presses go to the page; onDestroy unregisters the receivers and destroys the
 * WebView.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.realcarweb.realcarweblib.alipay.PayResult;
import com.wellevio.android.sdk.realcarweb.realcarweblib.bean.RealCarLocationBean;
import com.wellevio.android.sdk.realcarweb.realcarweblib.network.DefaultRealCarHttpCallBack;
import com.wellevio.android.sdk.realcarweb.realcarweblib.network.RealCarOkhttpUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.StatusBarUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.AlipayAuthCallBack;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.AppAvailableUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.AuthVM;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.HostUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarDatePicker;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarHostAppHelpBridge;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarLogUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.TimeUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.WebNewWebViewClient;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

public class SellFcRealCarWebViewActivity extends BaseActivity {
    private static final String TAG = SellFcRealCarWebViewActivity.class.getSimpleName();

    private static final String[] mAmapNeededPermission = new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
    public static final String[] photoPerMission = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };

    /**
     * Address-picker request codes; onActivityResult and getArea switch on the same values to
     * choose the page handler, so they must stay distinct from REQUEST_INIT, REQUEST_SELECT_FILE,
     * FILECHOOSER_RESULTCODE and LOOKPATH_RESULTCODE.
     */
    public static final int GET_DEPARTURE_ADDRESS_FOR_LOGISTICS_REQUEST_CODE = 17;
    public static final int GET_DESTINATION_ADDRESS_FOR_LOGISTICS_REQUEST_CODE = 18;
    public static final int GET_DEPARTURE_ADDRESS_FOR_ADVANCE_REQUEST_CODE = 19;
    public static final int GET_DESTINATION_ADDRESS_FOR_ADVANCE_REQUEST_CODE = 20;

    //请求code
    private static final int REQUEST_INIT = 1002;
    private IWXAPI msgApi;
    private MessageReceiver mMessageReceiver;
    private MessageReceiverFailed mMessageReceiverFailed;
    private BridgeWebView mWebView;

    private ProgressBar progressBar;

    public static final String ID = "id";
    public static final String ORDERTYPE = "orderType";

    /**
     * Set false in onPageStarted and true in onPageFinished; together with isPageLoadError it
     * decides whether back presses go to the page or to the activity.
     */
    private boolean isPageLoadFinished;

    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 2;
    private final static int LOOKPATH_RESULTCODE = 3;

    public static final String PAY_SUCCESS = "RealCarWebViewActivity Pay Success";
    public static final String PAY_FAILED = "RealCarWebViewActivity Pay Failed";
    /**
     * Single-Uri callback used by the openFileChooser overloads; it is answered under
     * FILECHOOSER_RESULTCODE only on the pre-21 branch of onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-Uri callback from onShowFileChooser, answered under REQUEST_SELECT_FILE; at most one
     * is pending, since a new request first answers the old one with null.
     */
    public ValueCallback<Uri[]> uploadMessage;

    /**
     * Holds the picker built by the latest toSelectGetCarDate call.
     */
    private RealCarDatePicker mRealCarDatePicker;

    private String callPermission = Manifest.permission.CALL_PHONE;


    /**
     * 跳转
     *
     * @param context
     * @param url
     */
    public static void start(Context context, String url) {
        // The URL travels under the key "url", which initView reads back without a null check, so
        // any other launch path must also supply extras holding that key.
        Intent intent = new Intent(context, SellFcRealCarWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startWithTagAndId(Context context, int tag, String id) {

        // Builds the page URL from the tag and id via HostUtils, with an empty third argument, and
        // launches through start.
        start(context, HostUtils.getUrlbyTag(tag, id, ""));
    }

    @Override
    public int getContentViewId() {
        return R.layout.dealsdk_sellerfcdetail_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // When the dark status bar theme cannot be applied, a fixed status bar colour is set
        // instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // Created without an app id; toWXPay registers the id carried by each payment payload just
        // before sending.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(PAY_SUCCESS);
        // Registered with LocalBroadcastManager, so only in-process broadcasts with action
        // PAY_SUCCESS reach the receiver; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(SellFcRealCarWebViewActivity.this).registerReceiver(mMessageReceiver, filter);

        mMessageReceiverFailed = new MessageReceiverFailed();
        IntentFilter filterfailed = new IntentFilter();
        filterfailed.setPriority(1000);
        filterfailed.addAction(PAY_FAILED);
        // Same pattern for PAY_FAILED, also unregistered in onDestroy.
        LocalBroadcastManager.getInstance(SellFcRealCarWebViewActivity.this).registerReceiver(mMessageReceiverFailed, filterfailed);

        Bundle extras = getIntent().getExtras();
        String url = extras.getString("url");

        RealCarLogUtil.d(TAG, "URL:" + url);

        findViewById(R.id.left_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellFcRealCarWebViewActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.title_txt)).setText("寻车详情");

        mWebView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        // Host app type 2 selects one progress bar drawable; every other value selects the other.
        if (RealCarOkhttpUtil.getHostAppType() == 2) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.realcar_custom_progressbar_horizontal_for_ch168));
        } else {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.realcar_custom_progressbar_horizontal_for_mcgj));
        }

        // Clients and bridge handlers are installed before loadUrl so the first page already has
        // them.
        configWebview();
        initWebView();
        // The current time in milliseconds makes each load URL unique, which works together with
        // LOAD_NO_CACHE.
        long l = new Date().getTime();

        RealCarLogUtil.i(StatusBarUtil.getStatusBarHeight(this) / 2 + "");
        // A URL that already has a query gets "&t=", any other gets "?t="; for example "page?a=1"
        // becomes "page?a=1&t=123" and "page" becomes "page?t=123".
        if (url.contains("?")) {
            mWebView.loadUrl(url + "&t=" + l);
        } else {
            mWebView.loadUrl(url + "?t=" + l);
        }
    }

    private void configWebview() {
        WebSettings webSetting = mWebView.getSettings();
        // JavaScript must be on for the bridge to work. The wide viewport and overview mode fit
        // the page to the screen, and DOM storage is enabled for the page.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        // A fixed 100 percent text zoom keeps page text independent of the system font scale.
        webSetting.setTextZoom(100);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        long time = new Date().getTime();

        // Subclasses WebNewWebViewClient, built with the same WebView, and every override calls
        // super first so the base client's handling still runs.
        mWebView.setWebViewClient(new WebNewWebViewClient(mWebView) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                RealCarLogUtil.i("加载错误" + failingUrl);
                // Marks the load as failed so back presses fall through to the activity instead of
                // the page.
                isPageLoadError = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                RealCarLogUtil.i("加载开始" + url);
                // Both flags reset at each navigation start; a page that errors and then finishes
                // ends with both true, which still gives native back handling.
                isPageLoadFinished = false;
                isPageLoadError = false;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                RealCarLogUtil.i("加载结束" + url);
                isPageLoadFinished = true;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only tel: URLs are intercepted; empty and all other URLs go to the base client.
                if (TextUtils.isEmpty(url) || !url.startsWith("tel:")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                String tempUrl = url.replace("/", "");
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(tempUrl));
                startActivity(intent1);
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                RealCarLogUtil.i("加载进度" + newProgress + "%");
                // The bar shows at page start, tracks progress from 0 to 100 here, and hides when
                // the page finishes.
                progressBar.setProgress(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                boolean result = false;

                // Any earlier pending callback is answered with null first, so it is not left
                // waiting when a second chooser opens.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;
                // The intent comes from the page's chooser parameters, so accept types and
                // multiple selection follow the input element.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // With no activity to handle the chooser, the callback is dropped and false is
                    // returned, which tells the WebView the request was not handled.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }


                // True means the stored callback will be answered later in onActivityResult under
                // REQUEST_SELECT_FILE.
                result = uploadMessage != null;

                return result;
            }


            // These openFileChooser overloads carry no @Override. Each stores the single-Uri
            // callback and opens an image-only content chooser under FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                SellFcRealCarWebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                SellFcRealCarWebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                SellFcRealCarWebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
    }


    private void initWebView() {
        // Registers handlers the page calls by name; each receives its payload as a JSON string
        // and parses it with fastjson before reading fields.
        mWebView.registerHandler("toFcQuote", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject json = JSON.parseObject(data);

                String id = json.getString("id");
                String type = json.getString("type");
                String sname = json.getString("sname");
            }
        });
        mWebView.registerHandler("toOrderDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject json = JSON.parseObject(data);
                String id = json.getString("id");
            }


        });
    }


    /**
     * Maps the lowercase JSON keys onto a PayReq. Any exception, such as from a malformed payload,
     * is printed and swallowed, and nothing is returned through function.
     */
    private void toWXPay(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String appId = jsonObject.getString("appid");
            PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = jsonObject.getString("partnerid");//partnerid
            request.prepayId = jsonObject.getString("prepayid");//prepayid
            request.nonceStr = jsonObject.getString("noncestr");//noncestr
            request.timeStamp = jsonObject.getString("timestamp");//timestamp
            request.packageValue = jsonObject.getString("package");//package
            request.sign = jsonObject.getString("sign");//sign

            // The app id must be registered before sendReq because msgApi was created with a null
            // id.
            msgApi.registerApp(appId);
            msgApi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAlipayAuth(String data, final CallBackFunction function) {
        // AuthVM receives this activity in both its first two arguments. The auth outcome goes to
        // the page through the "getAlipayAuthResult" handler, not through function, as code "200"
        // on success or "500" on failure, each with a message.
        AuthVM vm = new AuthVM(SellFcRealCarWebViewActivity.this, SellFcRealCarWebViewActivity.this, new AlipayAuthCallBack() {
            @Override
            public void authSuccess() {
                Map<String, String> result = new HashMap<>();
                result.put("code", "200");
                result.put("msg", "授权成功");
                mWebView.callHandler("getAlipayAuthResult", JSON.toJSONString(result), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }

            @Override
            public void authFailed() {
                Map<String, String> result = new HashMap<>();
                result.put("code", "500");
                result.put("msg", "授权失败");
                mWebView.callHandler("getAlipayAuthResult", JSON.toJSONString(result), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        });
        vm.getAuthParams();
    }

    protected void toSelectGetCarDate(final CallBackFunction function) {
        // Format yyyy-MM-dd, today preselected, and a range from the current calendar time with a
        // null upper bound.
        mRealCarDatePicker = new RealCarDatePicker(SellFcRealCarWebViewActivity.this).withType("yyyy-MM-dd")
                .withLeftText("取消")
                .withRightText("确定")
                .withPickedDate(System.currentTimeMillis()) //默认选中日期
                .withPickedRange(Calendar.getInstance(), null)
                .withDatePickedListener(new RealCarDatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(long pickedDate, String formatedDateStr) {
                        // The reply holds the picked date converted by
                        // TimeUtil.javaTimestampToPhpTimestamp as a string, plus the formatted
                        // text, for example {"timestamp":"…","timestampStr":"yyyy-MM-dd text"}.
                        Map<String, String> result = new HashMap<>();
                        result.put("timestamp", "" + TimeUtil.javaTimestampToPhpTimestamp(pickedDate));
                        result.put("timestampStr", formatedDateStr);
                        function.onCallBack(JSON.toJSONString(result));
                    }

                    // Failure and the left (cancel) button send nothing, so the page's callback is
                    // only invoked on a pick.
                    @Override
                    public void onDatePickFailed() {

                    }

                    @Override
                    public void onLeftPicked() {
                    }
                });
        // Exceptions from dismissing or showing are ignored, so a failure leaves the page without
        // a reply.
        try {
            if (mRealCarDatePicker.isShowing()) {
                mRealCarDatePicker.dismiss();
            }
            mRealCarDatePicker.show();
        } catch (Exception e) {

        }

    }

    /**
     * 授权
     */
    protected void toAuthHome() {
        // Each host-bridge helper returns silently when the host app has registered no functions.
        if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() == null) return;
        RealCarHostAppHelpBridge.getHostAppHelpFunctions().toAuthHome(SellFcRealCarWebViewActivity.this);
    }

    /**
     * 轨迹
     */
    protected void toTrack(String data) {
        if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() == null) return;
        RealCarHostAppHelpBridge.getHostAppHelpFunctions().toTrack(data);
    }

    /**
     * 寻车
     */
    protected void toCH168FindCar() {
        if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() == null) return;
        RealCarHostAppHelpBridge.getHostAppHelpFunctions().toCH168FindCar(SellFcRealCarWebViewActivity.this);
    }

    /**
     * 打开已安装的应用，未安装时打开下载链接
     *
     * @param data 下载链接
     */
    protected void openOrInstallMCGJ(String data) {
        try {
            // If the package is installed, its launch intent is started in a new or reset task
            // with a "data" extra. Otherwise data is opened as a URL with ACTION_VIEW.
            if (AppAvailableUtil.isAvailable(this, "com.wellevio.mcgj")) {
                Intent i = getPackageManager().getLaunchIntentForPackage("com.wellevio.mcgj");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                i.putExtra("data", "在此处添加数据信息");
                startActivity(i);
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(android.net.Uri.parse(data));
                startActivity(intent);
            }
        } catch (Exception e) {
            RealCarLogUtil.d("occur exception when start activity mcgj.....................");
            //处理异常，防止跳转失败被奔溃
        }
    }

    /**
     * Tells the page "tellJsPaySuccess" with an empty payload when a PAY_SUCCESS broadcast
     * arrives.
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
     * Tells the page "tellJsPayFail" with an empty payload when a PAY_FAILED broadcast arrives.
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
     * The only message type mHandler reacts to; messages with other what values are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch mWebView.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj must be the raw result String. Only status "9000" reaches the success
                // handler; any other status, including null, goes to the failure handler.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    mWebView.callHandler("tellJsPaySuccess", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                } else {
                    mWebView.callHandler("tellJsPayFail", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns from LOOKPATH_RESULTCODE ask the page to reload its logistics order with a null
        // payload, whatever the resultCode.
        if (requestCode == LOOKPATH_RESULTCODE) {
            mWebView.callHandler("reloadLogisticOrder", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });

        } else {
            // On API 21 and above, only REQUEST_SELECT_FILE feeds a file chooser. parseResult
            // yields null on cancel, which tells the WebView no file was picked.
            if (Build.VERSION.SDK_INT >= 21) {
                switch (requestCode) {
                    case REQUEST_SELECT_FILE:

                        // With no pending callback, the method returns here, which also skips the
                        // address handling below; that is harmless, since request code 100 matches
                        // none of those cases.
                        if (uploadMessage == null)
                            return;
                        uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                        // Cleared after use so the next onShowFileChooser does not answer a
                        // finished request.
                        uploadMessage = null;

                        break;

                    default:
                        break;
                }
            } else if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage)
                    return;
                Uri result = null;
                // A cancelled or empty result passes null to the callback.
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();

                }
                // Use RESULT_OK only if you're implementing WebView inside an Activity
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

            // Address results are handled only on RESULT_OK, and data must carry a PoiItem under
            // "mapData".
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case GET_DEPARTURE_ADDRESS_FOR_LOGISTICS_REQUEST_CODE:
                    case GET_DESTINATION_ADDRESS_FOR_LOGISTICS_REQUEST_CODE:
                    case GET_DEPARTURE_ADDRESS_FOR_ADVANCE_REQUEST_CODE:
                    case GET_DESTINATION_ADDRESS_FOR_ADVANCE_REQUEST_CODE:

                        PoiItem poiItem = (PoiItem) data.getParcelableExtra("mapData");
                        RealCarLocationBean realCarLocationBean = new RealCarLocationBean();
                        // The detail address joins snippet and title with no separator, and latLng
                        // is "longitude,latitude", so longitude 120.1 and latitude 30.2 give
                        // "120.1,30.2". County code comes from the POI's ad code.
                        realCarLocationBean.setDetailAddress(poiItem.getSnippet() + poiItem.getTitle())
                                .setLatLng(poiItem.getLatLonPoint().getLongitude() + "," + poiItem.getLatLonPoint().getLatitude())
                                .setProvinceCode(poiItem.getProvinceCode())
                                .setCityCode(poiItem.getCityCode())
                                .setCountyCode(poiItem.getAdCode());
                        // getArea replaces the codes and completes the address before anything
                        // reaches the page.
                        getArea(realCarLocationBean, requestCode);

                        break;
                    case REQUEST_INIT:

                        Intent intent = new Intent();
                        intent.putExtra("position", -1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void getArea(final RealCarLocationBean locationBean, final int requestCode) {
        // Posts the three POI codes as form fields to /public/areacode. The response must nest an
        // "area" object under "data"; its codes replace the bean's.
        FormBody body = new FormBody.Builder().add("provincecode", locationBean.getProvinceCode())
                .add("citycode", locationBean.getCityCode())
                .add("countycode", locationBean.getCountyCode()).build();
        RealCarOkhttpUtil.getInstance().post("/public/areacode", body, new DefaultRealCarHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                // super.onSuccess runs before the body is parsed.
                super.onSuccess(result);
                JSONObject jsonObject = JSON.parseObject(result).getJSONObject("data").getJSONObject("area");
                String detailAddress = locationBean.getDetailAddress();
                locationBean.setProvinceCode(jsonObject.getString("provinceCode"))
                        .setCityCode(jsonObject.getString("cityCode"))
                        .setCountyCode(jsonObject.getString("countyCode"))
                        .setDetailAddress(jsonObject.getString("province_name") + "-" + jsonObject.getString("city_name") + "-" + jsonObject.getString("county_name") + detailAddress);
                String handlerName = null;
                // Each address request code maps to its own completion handler. Any other code
                // leaves handlerName null, and the isEmpty check then skips the call.
                switch (requestCode) {
                    case GET_DEPARTURE_ADDRESS_FOR_LOGISTICS_REQUEST_CODE:
                        handlerName = "getDepartureAddressForLogisticsComplete";
                        break;
                    case GET_DESTINATION_ADDRESS_FOR_LOGISTICS_REQUEST_CODE:
                        handlerName = "getDestinationAddressForLogisticsComplete";
                        break;
                    case GET_DEPARTURE_ADDRESS_FOR_ADVANCE_REQUEST_CODE:
                        handlerName = "getDepartureAddressForAdvanceComplete";
                        break;
                    case GET_DESTINATION_ADDRESS_FOR_ADVANCE_REQUEST_CODE:
                        handlerName = "getDestinationAddressForAdvanceComplete";
                        break;
                }
                if (!TextUtils.isEmpty(handlerName)) {
                    // The whole bean, serialized by fastjson, is the payload the page receives.
                    mWebView.callHandler(handlerName, JSON.toJSONString(locationBean), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While a page has loaded without error, back goes to the page's "onAppBackPress" handler
        // with "{}" and the activity stays open. Otherwise the default back handling runs.
        if (isPageLoadFinished && !isPageLoadError && null != mWebView) {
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
     * Starts true, so native back handling applies until onPageStarted first resets it.
     */
    private boolean isPageLoadError = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same gate as onBackPressed. Returning true consumes the key so the default back handling
        // does not also run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isPageLoadFinished && !isPageLoadError && null != mWebView) {
            mWebView.callHandler("onAppBackPress", "{}", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both receivers registered in initView so no broadcast reaches this activity
        // after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverFailed);
        // Child views are removed before destroy, and the WebView must not be used after this.
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
