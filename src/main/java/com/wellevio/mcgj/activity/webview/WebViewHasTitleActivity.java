/*
 * An in-app WebView page with an optional native title bar that answers a JavaScript bridge
 * (DSBridge) from the loaded page. The page calls native methods to set the title and right
 * button, share, pick a city, car or coupon, pay, encrypt data, open other pages and close itself.
 * Flows that finish later keep the page's CompletionHandler in the shared handler field.
 * onActivityResult or a payment broadcast then completes that handler, so a newer asynchronous
 * call replaces the older one. Native code calls back into the page through callHandler for the
 * right button, back handling, returned params and verification.
 */
package com.wellevio.mcgj.activity.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.obvavo.ImageDownUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCarForBranchActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCityActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.entity.ChoosePsResultBean;
import com.wellevio.android.sdk.chdeallib.entity.CityAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;
import com.wellevio.android.sdk.chdeallib.entity.ProvinceAddressBean;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.CheckPhoneCodeDialog;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarLogUtil;
import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.event.McgjEventTracker;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.LBQUrlParse;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.bean.ShopShareBean;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.utils.ImageUtils;
import com.wellevio.mcgj.store.ChooseCouponService;
import com.wellevio.mcgj.store.WebViewActivityStackManager;
import com.wellevio.mcgj.store.ZxingActivity;
import com.wellevio.mcgj.store.bean.ShareShopViewBean;
import com.wellevio.mcgj.store.dsbridge.CommonBridgeApi;
import com.wellevio.mcgj.store.dsbridge.CommonBridgeApiInterface;
import com.wellevio.mcgj.store.dsbridge.ProgressWebView;
import com.wellevio.mcgj.store.utils.PictureUtil;
import com.wellevio.mcgj.store.utils.WXShareUtils;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyActivityNew;
import com.wellevio.mcgj.comapiprotect.JiaMiUtils;
import com.wellevio.paybag.utils.OnlyIdUtils;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gyf.barlibrary.ImmersionBar;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.functions.Consumer;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

/**
 * 带标题栏的WebView容器
 */
public class WebViewHasTitleActivity extends V40ObvaVo168Activity implements CommonBridgeApiInterface {
    /**
     * Created in onCreate through initView and set to null in onDestroy, so bridge methods and
     * callbacks use it only between those two points.
     */
    private ProgressWebView mWebView;
    private String url = "";
    private String title = "";
    private TextView title_txt;
    private TextView rightText;
    private String rightAction;
    /**
     * A value of 1 hides the title_layout bar. It comes from the URL's noneNavi parameter when the
     * URL contains that text, and otherwise from the intent extra.
     */
    private int noneNavi;
    /**
     * The CompletionHandler of the latest asynchronous bridge call (scan, city, car, pay, coupon,
     * video). It is replaced on each such call and later completed by onActivityResult, the coupon
     * listener or a payment broadcast.
     */
    private CompletionHandler<String> handler;
    /**
     * Local broadcast action. When received, it completes the stored handler with {"code":"200"}.
     */
    public static final String PAY_SUCCESS = "RealCarWebViewActivity Pay Success";
    private MessageReceiver mMessageReceiver;
    private MessageReceiverFailed mMessageReceiverFailed;
    /**
     * Local broadcast action. When received, it completes the stored handler with {"code":"500"}.
     */
    public static final String PAY_FAILED = "RealCarWebViewActivity Pay Failed";
    /**
     * 1 when the URL contains ".html", otherwise 0. When it is 1, back always closes the page;
     * when it is 0, back may be passed to the page.
     */
    private int fromType;//页面来源
    private final static int REQUEST_CODE_TO_AUTH = 1000;
    /**
     * Set by registerViewData from the page and exposed through getWebRegisterId for code that
     * looks this page up.
     */
    private String webRegisterId = "";

    public String getWebRegisterId() {
        return webRegisterId;
    }

    /**
     * Opens the page with the title bar shown, because noneNavi is 0.
     */
    public static void actionStart(Context context, String url) {
        actionStart(context, url, 0);
    }

    /**
     * From an Activity, the page starts for result with request code 1001, so the opener's
     * onActivityResult can receive returnParams sent back by nativeGoBack. Any other Context needs
     * FLAG_ACTIVITY_NEW_TASK, because Android cannot start an activity from outside an activity
     * task without it.
     */
    public static void actionStart(Context context, String url, int noneNavi) {
        Intent intent = new Intent(context, WebViewHasTitleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("noneNavi", noneNavi);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1001);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initView reads noneNavi, url and fromType to
        // choose the bar visibility, the URL to load and the back behaviour.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_has_title_layout);
        // Registers this page with the shared stack manager, whose finishActivity,
        // finishAllActivity and popTopStackActivity calls close the pages.
        WebViewActivityStackManager.getAppManager().addActivity(this);
        showBackButton();
        initData();
        initView();
    }

    /**
     * Fills url, title, noneNavi and fromType from the launch intent. It does not touch the views.
     */
    private void initData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            try {
                // A noneNavi parameter in the URL takes priority over the extra. For example,
                // "a.html?noneNavi=1" sets noneNavi to 1. If the parameter is absent from the
                // parsed map, parseInt(null) throws, the exception is caught, and noneNavi keeps
                // its default of 0.
                if (!TextUtils.isEmpty(url) && url.contains("noneNavi")) {
                    Map<String, String> params = LBQUrlParse.getUrlParams(url);
                    if (params != null) {
                        noneNavi = Integer.parseInt(params.get("noneNavi"));
                    }
                } else {
                    noneNavi = getIntent().getIntExtra("noneNavi", 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(url) && url.contains(".html")) {
                fromType = 1;
            } else {
                fromType = 0;
            }
        }
    }

    /**
     * Set to "1" by isListenerNativeBack when the page wants to handle back itself. The left
     * button and the hardware back key then call jsGoBack instead of closing the page.
     */
    private String listener;

    /**
     * Builds the UI, loads the URL, installs the bridge object and registers both payment
     * receivers. The receivers are unregistered again in onDestroy.
     */
    private void initView() {
        if (noneNavi == 1) {
            findViewById(R.id.title_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        }
        // Turns off remote debugging of the web content for all WebViews in the process.
        DWebView.setWebContentsDebuggingEnabled(false);
        mWebView = findViewById(R.id.webView_for_webview);
        title_txt = findViewById(R.id.title);
        rightText = findViewById(R.id.rightText);
        configWebview();
        Button leftButton = findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        // Both the text and the image on the right call the JavaScript handler named by
        // rightAction, which nativeSetTitle set. The returned value is ignored.
        rightText.setOnClickListener(v -> {
            mWebView.callHandler(rightAction, new OnReturnValue<Object>() {
                @Override
                public void onValue(Object retValue) {

                }
            });
        });
        findViewById(R.id.rightImg).setOnClickListener(v -> {
            mWebView.callHandler(rightAction, new OnReturnValue<Object>() {
                @Override
                public void onValue(Object retValue) {

                }
            });
        });
        // An .html page always closes through the stack manager. Other pages close the same way
        // unless they registered a back listener, in which case the page is asked to go back.
        leftButton.setOnClickListener(v -> {
            if (fromType == 1) {
                WebViewActivityStackManager.getAppManager().finishActivity();
            } else {
                if (TextUtils.equals(listener, "1")) {
                    toBackHandle();
                } else {
                    WebViewActivityStackManager.getAppManager().finishActivity();
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.equals("PROD", "PROD")) {
                // Adds vlog=1 to the query, joining with & when the URL already has a query
                // string. For example, "a.html?id=5" becomes "a.html?id=5&vlog=1" and "a.html"
                // becomes "a.html?vlog=1".
                mWebView.loadUrl(url.contains("?") ? url + "&vlog=1" : url + "?vlog=1");
            } else {
                mWebView.loadUrl(url);
            }
        }
        // Exposes the bridge methods to the page in the default namespace. The CommonBridgeApi
        // object is given this activity, whose overrides below do the work.
        mWebView.addJavascriptObject(new CommonBridgeApi(this), null);
        // Each receiver completes whatever handler is stored at broadcast time, which is normally
        // the one saved by toWalletPay.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(PAY_SUCCESS);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
        mMessageReceiverFailed = new MessageReceiverFailed();
        IntentFilter filterFailed = new IntentFilter();
        filterFailed.setPriority(1000);
        filterFailed.addAction(PAY_FAILED);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverFailed, filterFailed);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the first key-up of the back key is intercepted, so repeated events from a held key
        // go to the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (fromType == 1) {
                return super.onKeyUp(keyCode, event);
            } else {
                // Returning true consumes the key, so the activity stays open while the page
                // handles the back action through jsGoBack.
                if (TextUtils.equals(listener, "1")) {
                    toBackHandle();
                    return true;
                } else {
                    return super.onKeyUp(keyCode, event);
                }
            }

        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Enables JavaScript and DOM storage for the bridge pages, fits wide pages to the screen, and
     * pins text zoom at 100% so the system font size does not rescale the layout.
     */
    private void configWebview() {
        WebSettings webSettings = mWebView.getSettings();
        //设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(100);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                RealCarLogUtil.i("加载错误" + s1);
            }

            //页面开始加载
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                RealCarLogUtil.i("加载开始" + s);
                // The loading dialog stays up from onPageStarted until onPageFinished hides it.
                showLoadingDialog();
            }

            //页面加载完成
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // A title passed in the intent overrides the document title. A page title that
                // contains "http", such as the URL shown when a page has no title, is not put in
                // the bar.
                if (!TextUtils.isEmpty(title)) {
                    title_txt.setText(title);
                } else {
                    if (title_txt != null && !TextUtils.isEmpty(webView.getTitle()) && !webView.getTitle().contains("http")) {
                        title_txt.setText(webView.getTitle());
                    }
                }
                RealCarLogUtil.i("加载结束" + s);
                hideLoadingDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (!TextUtils.isEmpty(s)) {
                    // An http or https link ending in "apk" goes to the system through ACTION_VIEW
                    // and is not loaded in the WebView. Returning true tells the WebView the URL
                    // was handled.
                    if ((s.startsWith("http:") || s.startsWith("https:")) && s.endsWith("apk")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        startActivity(intent);
                        return true;
                    } else if (!TextUtils.isEmpty(s) && s.startsWith("tel:")) {
                        if (s.startsWith("tel:")) {
                            if (s.startsWith("tel://")) {
                                s = s.replace("tel://", "");
                            } else {
                                s = s.replace("tel:", "");
                            }
                        }
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(WebViewHasTitleActivity.this, s);
                        return true;
                    } else if (s.startsWith("weixin://dl/business/")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(s));
                            try {
                                getContext().startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                Toast.makeText(getContext(), "未检测到微信客户端，请安装后重试。", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        } catch (Exception e) {
                            return true;
                        }
                    }

                }
                // Every other URL, including a null or empty one, uses the default loading.
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                RealCarLogUtil.i("加载进度" + newProgress + "%");
            }
        });
    }

    //上传用户行为
    @Override
    public void toCollecteUsageInfoJson(Object data, CompletionHandler<String> handler) {
        try {
            handler.complete("");
            JSONObject jsonObject = JSON.parseObject((String) data);
            McgjEventTracker.onEvent(jsonObject.getString("eventId"), JSONObject.parseObject(jsonObject.getString("params"), new TypeReference<Map<String, String>>() {
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置标题和右侧按钮
    @Override
    public void nativeSetTitle(Object json, CompletionHandler<String> handler) {
        try {
            handler.complete("");
            JSONObject object = JSONObject.parseObject((String) json);
            String title = object.getString("title");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (title_txt != null) {
                        title_txt.setText(title);
                    }
                }
            });
            String rightTitle = object.getString("rightTitle");
            String rightType = object.getString("rightType");

            // Stored for the right-side click listeners. A later call overwrites it.
            rightAction = object.getString("rightAction");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only rightType "image" combined with rightTitle "nav_more" shows the more
                    // icon and hides the text. Any other combination shows rightTitle as text,
                    // including a null title.
                    if (!TextUtils.isEmpty(rightType) && rightType.equals("image") && "nav_more".equals(rightTitle)) {
                        findViewById(R.id.rightImg).setVisibility(View.VISIBLE);
                        ((ImageView) findViewById(R.id.rightImg)).setImageDrawable(getResources().getDrawable(R.drawable.more_icon));
                        rightText.setVisibility(View.GONE);
                    } else {
                        if (rightText != null) {
                            rightText.setText(rightTitle);
                            rightText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            rightText.setVisibility(View.GONE);
        }

    }

    //判断是否登录(1：未登录  0：已登录)
    @Override
    public void nativeIsToLogin(Object json, CompletionHandler<String> handler) {
        // Login state is read from the stored "U" string. An empty value reports islogin "1" and a
        // non-empty value reports islogin "0", inside the code/message/data envelope built by
        // toJson.
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(SPStaticUtils.getString("U"))) {
            map.put("islogin", "1");
        } else {
            map.put("islogin", "0");
        }
        handler.complete(toJson(map));
    }

    //去登录
    @Override
    public void nativeToLogin(Object json, CompletionHandler<String> handler) {
        handler.complete("");
        // Replies before logout, so the page gets its answer before the logout flow runs.
        logout();
    }

    //打开扫描器
    @Override
    public void openNativeQrCode(Object json, CompletionHandler<String> handler) {
        // The scan result comes back through onActivityResult. An OK result whose extras hold both
        // non-empty tips and result completes this handler with {"qrcode": result}.
        this.handler = handler;
        new IntentIntegrator(this).setCaptureActivity(ZxingActivity.class).initiateScan();
    }

    //去提现页面
    @Override
    public void nativeToWithDrawal(Object json, CompletionHandler<String> handler) {
        handler.complete("");
        startActivity(new Intent(this, V40MyMoneyActivityNew.class));
    }

    //保存图片
    @Override
    public void nativeSaveImg(Object json, CompletionHandler<String> handler) {
        // Expects a data URL such as "data:image/png;base64,AAAA". The text after the first comma
        // is Base64-decoded into a bitmap and saved. A string without a comma throws, and the
        // exception is caught.
        handler.complete("");
        try {
            JSONObject object = JSONObject.parseObject((String) json);
            String data = object.getString("data");
            Bitmap bitmap = ImageUtils.byteToBitmap(Base64.decode(data.split(",")[1], Base64.DEFAULT));
            ImageDownUtils.saveImageBitmap(this, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //小程序海报分享
    @Override
    public void nativeShareMiniProgram(Object json, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            JSONObject object = JSONObject.parseObject((String) json);
            String share_url = object.getString("share_url");
            String appletId = object.getString("appletId");
            String share_path = object.getString("share_path");
            String share_img = object.getString("share_img");//海报图
            String desc = object.getString("programTitle");
            String share_img_small = object.getString("share_img_small");//小图
            String agency_infoStr = object.getString("agency_info");
            Bitmap bitmapThumb;
            // The thumbnail is downloaded and decoded on every path, and try-with-resources closes
            // the stream even if decoding fails.
            try (InputStream thumbStream = WXShareUtils.getImageStream(share_img_small)) {
                bitmapThumb = BitmapFactory.decodeStream(thumbStream);
            }
            // A missing appletId is replaced with an empty string before sharing.
            if (TextUtils.isEmpty(appletId)) {
                appletId = "";
            }
            if (!TextUtils.isEmpty(agency_infoStr)) {
                // appletId is reassigned above, so a final copy is needed for capture by the
                // anonymous callback.
                String finalAppletId = appletId;
                PermissionCheckUtil.checkStoragePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        ShareShopViewBean shareBean = new Gson().fromJson(agency_infoStr, ShareShopViewBean.class);
                        // A user_vip of "0" builds the poster from agency_info alone. Any other
                        // value first fetches share data from the server, using the token, opType
                        // 1 and the optional fromUid and buid, and then builds the poster with
                        // that result.
                        if ("0".equals(shareBean.getUser_vip())) {
                            PictureUtil.shareImageVIew(WebViewHasTitleActivity.this, shareBean, share_url, finalAppletId, share_path, desc, "");
                        } else {
                            //获取分享数据
                            showLoadingDialog();
                            Map<String, Object> params = new HashMap<>();
                            params.put("token", McgjHttpPlugins.getsMcgjHttpPluginsDelete().getToken());
                            params.put("opType", "1");
                            if (!TextUtils.isEmpty(shareBean.getFromUid())) {
                                params.put("fromUid", shareBean.getFromUid());
                            }
                            if (!TextUtils.isEmpty(shareBean.getBuid())) {
                                params.put("buid", shareBean.getBuid());
                            }
                            McgjHttpRequestWithYilu.postFormEncryptDefault("/userOnlineShop/getShareData", params, ShopShareBean.class, new Consumer<ShopShareBean>() {
                                        @Override
                                        public void accept(ShopShareBean shopShareBean) throws Exception {
                                            PictureUtil.shareVipImageVIew(WebViewHasTitleActivity.this, shopShareBean, share_url, finalAppletId, share_path, desc, "");
                                            hideLoadingDialog();
                                        }
                                    }
                                    , new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // On a failed request only the loading dialog is
                                            // closed, and no poster is shared.
                                            hideLoadingDialog();
                                        }
                                    }
                            );
                        }
                    }
                });
            } else {
                WXShareUtils.toShareWXForMiniProgram(this, bitmapThumb, share_url, appletId, share_path, desc, "", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分享网页链接
    @Override
    public void nativeShareUrlLine(Object json, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            // This uses org.json, so a missing key gives "" from optString and 0 from optInt,
            // which selects the web-page share with type 0.
            org.json.JSONObject object = new org.json.JSONObject((String) json);
            String title = object.optString("title");
            String description = object.optString("description");
            String share_img = object.optString("share_img");
            String share_url = object.optString("share_url");
            int shareType = object.optInt("shareType");
            int type = object.optInt("type");
            String fromUid = object.optString("fromUid");
            String buid = object.optString("buid");
            if (shareType == 1) {
                Router.start(this, "mcgj://open/ch168shopshare?fromUid=" + fromUid + "&buid=" + buid);
            } else {
                WXShareUtils.toShareWXForWebpage(this, title, description, share_img, share_url, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设备信息
    @Override
    public void nativeDeviceInfo(Object json, CompletionHandler<String> handler) {
        // Device and app facts, plus the stored "U" value, are returned in the toJson envelope.
        // The versionType and fromType entries are fixed strings and do not come from the fromType
        // field.
        Map<String, Object> map = new HashMap<>();
        map.put("appVersion", OnlyIdUtils.getAppVersion(ActivityUtils.getTopActivity()));
        map.put("deviceBrand", OnlyIdUtils.getDeviceBrand());
        map.put("systemModel", OnlyIdUtils.getSystemModel());
        map.put("systemVersion", OnlyIdUtils.getSystemVersion());
        map.put("deviceOnlyId", OnlyIdUtils.getOnlyID(ActivityUtils.getTopActivity()));
        map.put("U", SPStaticUtils.getString("U"));
        map.put("versionType", "1");
        map.put("fromType", "1");
        handler.complete(toJson(map));
    }

    @Override
    public void toNativeVideoDetail(Object json, CompletionHandler<String> handler) {
        handler.complete("");
    }

    //开启二级页面
    @Override
    public void toWebview(Object json, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            JSONObject object = JSONObject.parseObject((String) json);
            // getIntValue returns 0 when noneNavi is absent, so the child page shows its title bar
            // by default.
            int noneNavi = object.getIntValue("noneNavi");
            Intent intent = new Intent(this, WebViewHasTitleActivity.class);
            intent.putExtra("url", object.getString("src"));
            intent.putExtra("noneNavi", noneNavi);
            startActivityForResult(intent, 1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上传视频
    @Override
    public void uploadVideoToAli(Object json, CompletionHandler<String> handler) {
        // Keeps the handler for later completion. getInteger returns null for a missing time, so
        // unboxing it throws, and the exception is caught before uploadVideo is called.
        this.handler = handler;
        try {
            JSONObject object = JSONObject.parseObject((String) json);
            int time = object.getInteger("time");
            uploadVideo(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭webview
    @Override
    public void closeAllWebview(Object json, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            // Closes every page known to the stack manager first. When src is "retailHome", the
            // main screen is then started from this finishing activity.
            WebViewActivityStackManager.getAppManager().finishAllActivity();
            JSONObject object = JSONObject.parseObject((String) json);
            String src = object.getString("src");
            if (TextUtils.equals(src, "retailHome")) {
                startActivity(new Intent(this, MainActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //选取地址
    @Override
    public void selectCity(Object json, CompletionHandler<String> handler) {
        // type defaults to "7" both when the JSON fails to parse and when it has no type. The
        // chosen province and city come back through request code 2222 as pro_name, pro_id,
        // city_name and city_id.
        this.handler = handler;
        String type = "7";
        try {
            JSONObject object = JSONObject.parseObject((String) json);
            type = object.getString("type");
            if (TextUtils.isEmpty(type)) {
                type = "7";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, ChooseCityActivity.class);
        intent.putExtra("fromType", 1);
        intent.putExtra("type", Integer.parseInt(type));
        startActivityForResult(intent, 2222);
    }

    //选取车型
    @Override
    public void selectCar(Object json, CompletionHandler<String> handler) {
        // Defaults differ by failure. An unparseable argument keeps "0", while parsed JSON without
        // type gives null and then "8". For example, "{}" opens the car picker with type 8. The
        // selection returns through request code 5555.
        this.handler = handler;
        String type = "0";
        try {
            JSONObject object = JSONObject.parseObject((String) json);
            type = object.getString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(type)) {
            type = "8";
        }
        Intent intent = new Intent(this, ChooseCarForBranchActivity.class);
        intent.putExtra("type", Integer.parseInt(type));
        startActivityForResult(intent, 5555);
    }

    //打开原生页面
    @Override
    public void routerGoToNativePage(Object json, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            JSONObject object = JSONObject.parseObject((String) json);
            String path = object.getString("path");
            if (!TextUtils.isEmpty(path)) {
                Router.start(this, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void nativeToOpenAppRouter(Object json, CompletionHandler<String> handler) {
        try {
            JSONObject object = JSONObject.parseObject((String) json);
            String path = object.getString("path");
            // The route's result is forwarded as JSON only when its status is "success". Any other
            // status leaves this bridge call unanswered.
            Router.parse(path).call(this, new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    if (TextUtils.equals("success", (String) result.get("status"))) {
                        handler.complete(JSONObject.toJSONString(result));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //去我的钱包页面
    @Override
    public void keyGoToNativePage(Object json, CompletionHandler<String> handler) {
        handler.complete("");
        startActivity(new Intent(this, V40MyMoneyActivityNew.class));
    }

    /**
     * Asks the page to run its own jsGoBack handler and ignores the returned value. The page
     * decides whether to navigate back or close.
     */
    private void toBackHandle() {
        mWebView.callHandler("jsGoBack", new OnReturnValue<Object>() {
            @Override
            public void onValue(Object retValue) {

            }
        });
    }

    //监听返回事件
    @Override
    public void isListenerNativeBack(Object json, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            JSONObject object = JSONObject.parseObject((String) json);
            // Only the value "1" changes back handling. Any other value, or a missing key, lets
            // back close the page.
            listener = object.getString("listener");
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void nativeGoBack(Object json, CompletionHandler<String> handler) {
        handler.complete("");
        try {
            if (json != null) {
                JSONObject object = JSONObject.parseObject((String) json);
                String returnParams = object.getString("returnParams");
                String webRegisterId = object.getString("webRegisterId");
                if (!TextUtils.isEmpty(returnParams)) {
                    Intent intent = new Intent();
                    intent.putExtra("returnParams", returnParams);
                    setResult(RESULT_OK, intent);
                }
                // With a webRegisterId, the id goes to the stack manager's popTopStackActivity
                // instead of finishing only the top page. The local variable hides the field of
                // the same name.
                if (TextUtils.isEmpty(webRegisterId)) {
                    WebViewActivityStackManager.getAppManager().finishActivity();
                } else {
                    WebViewActivityStackManager.getAppManager().popTopStackActivity(webRegisterId);

                }
            } else {
                WebViewActivityStackManager.getAppManager().finishActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isPadding(Object json, CompletionHandler<String> handler) {
        // The status bar height is sent as a string, for example {"padding":"72"} inside the
        // envelope.
        int statusBarHeight = SysUtils.getStateBarHeight(this);
        String padding = statusBarHeight + "";
        Map<String, Object> json_map = new HashMap<>();
        json_map.put("padding", padding);
        handler.complete(toJson(json_map));
    }

    //注册数据
    @Override
    public void registerViewData(Object json, CompletionHandler<String> handler) {
        try {
            JSONObject jsonObject = JSONObject.parseObject((String) json);
            // A later call replaces the stored id. When parsing fails, the previous id is kept.
            webRegisterId = jsonObject.getString("webRegisterId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //数据加密
    @Override
    public void jsonEncryptString(Object json, CompletionHandler<String> handler) {
        try {
            JSONObject jsonObject = JSONObject.parseObject((String) json);
            String data = jsonObject.getString("data");
            data = JiaMiUtils.encryptStringToServer(data);
            Map<String, String> map = new HashMap<>();
            map.put("data", data);
            handler.complete(new Gson().toJson(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //字符串解密
    @Override
    public void stringDecryptJson(Object json, CompletionHandler<String> handler) {
        try {
            JSONObject jsonObject = JSONObject.parseObject((String) json);
            String data = jsonObject.getString("data");
            data = JiaMiUtils.decryptStringFromServer(data);
            Map<String, String> map = new HashMap<>();
            map.put("data", data);
            handler.complete(new Gson().toJson(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toWalletPay(Object json, CompletionHandler<String> handler) {
        try {
            this.handler = handler;
            JSONObject jsonObject = JSONObject.parseObject((String) json);
            String type = jsonObject.getString("type");
            String needPay = jsonObject.getString("needPay");
            String orderId = jsonObject.getString("orderId");
            // Read from the JSON and passed to the dialog. This local variable hides the fromType
            // field.
            String fromType = jsonObject.getString("from_type");
            if ("0".equals(needPay)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCheckPhoneDialog = new CheckPhoneCodeDialog(WebViewHasTitleActivity.this, fromType, new CheckPhoneCodeDialog.OnEditEndListener() {
                            @Override
                            public void onResult(String s) {
                                // The entered code fills both pswAuth and verify. For example, s =
                                // "123456" sends
                                // {"code":"200","pswAuth":"123456","verify":"123456","pwdOrderId":orderId}.
                                if (!TextUtils.isEmpty(s) && handler != null) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("code", "200");
                                    map.put("pswAuth", s);
                                    map.put("verify", s);
                                    map.put("pwdOrderId", orderId);
                                    mWebView.callHandler("verifyCallback", new Object[]{new Gson().toJson(map)});
                                }
                            }

                            @Override
                            public void closeDialog() {

                            }
                        });
                    }
                });
            } else {
                // The payment outcome reaches the stored handler through onActivityResult 4444,
                // and through the PAY_SUCCESS and PAY_FAILED broadcasts handled by the receivers.
                Intent intent = new Intent(this, DealSdkPayActivity.class);
                intent.putExtra("id", orderId);
                // type must be numeric, otherwise parseInt throws and the exception is caught
                // before the pay screen starts.
                intent.putExtra("from", Integer.parseInt(type));
                intent.putExtra("isClose", 1);
                startActivityForResult(intent, 4444);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //优惠券
    @Override
    public void handCouponSelect(Object json, CompletionHandler<String> handler) {
        try {
            this.handler = handler;
            JSONObject jsonObject = JSONObject.parseObject((String) json);
            String couponId = jsonObject.getString("couponId");
            String type = jsonObject.getString("type");
            // The chosen coupon is returned to the stored handler as {"couponNum": "<count>",
            // "currentModel": <bean>} serialized by Gson. The field is read at callback time, so
            // it reflects the latest stored handler.
            ChooseCouponService.getInstance().chooseCoupon(WebViewHasTitleActivity.this,
                    type, couponId, new ChDealLibConfigure.OnChooseCouponLinstener() {
                        @Override
                        public void onChooseCoupon(DealSdkTicketBean.LBean lBean, int coucount) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("couponNum", coucount + "");
                            map.put("currentModel", lBean);
                            String info = new Gson().toJson(map);
                            if (WebViewHasTitleActivity.this.handler != null) {
                                WebViewHasTitleActivity.this.handler.complete(info);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(Object ms, CompletionHandler<String> handler) {
        // Parsing happens inside the UI runnable, and the "msg" value is shown with the inherited
        // showToast(String).
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = JSONObject.parseObject((String) ms);
                showToast(jsonObject.getString("msg"));
            }
        });
    }

    @Override
    public void hiddenStatusBar(Object msg, CompletionHandler<String> handler) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The single | evaluates both sides, so fullScreenAndTransparentStatusBar
                    // always runs. transparentStatusBar is then applied when either side is true.
                    if (com.wellevio.mcgj.ch168module.utils.SysUtils.isFullScreen |
                            com.wellevio.mcgj.ch168module.utils.SysUtils.fullScreenAndTransparentStatusBar(WebViewHasTitleActivity.this)) {
                        com.wellevio.mcgj.ch168module.utils.SysUtils.transparentStatusBar(WebViewHasTitleActivity.this, true);
                    }

                    Map<String, Object> map = new HashMap<>();
                    // Replies with the status bar height from ImmersionBar, in the envelope and as
                    // a number, unlike the string used by isPadding.
                    map.put("height", ImmersionBar.getStatusBarHeight(WebViewHasTitleActivity.this));
                    String mesage = toJson(map);
                    handler.complete(mesage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the phone-code dialog created by toWalletPay, so that chCloseVerifyCode can dismiss it
     * while it is still showing.
     */
    private CheckPhoneCodeDialog mCheckPhoneDialog;

    @Override
    public void chCloseVerifyCode(Object msg, CompletionHandler<String> handler) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCheckPhoneDialog != null && mCheckPhoneDialog.isShowing()) {
                    mCheckPhoneDialog.dismiss();
                }
            }
        });

    }

    /**
     * Hands params returned by a child page to this page's noticeRevert JavaScript handler.
     */
    private void noticeRevert(String returnParams) {
        mWebView.callHandler("noticeRevert", new Object[]{returnParams});
    }

    /**
     * Calls the named JavaScript handler with no arguments. It is public, so other native code can
     * trigger page functions.
     */
    public void toMethodName(String methodName) {
        mWebView.callHandler(methodName, new Object[]{});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stored handler may be completed by more than one branch below. For example, an OK
        // result for 4444 first sends {"code":"200"}, and the generic tips/result check then runs
        // as well.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4444) {
            Map<String, String> map = new HashMap<>();
            // Any result other than RESULT_OK, including cancel, is reported to the page as code
            // "500".
            if (resultCode == RESULT_OK) {
                map.put("code", "200");
            } else {
                map.put("code", "500");
            }
            if (handler != null) {
                handler.complete(new Gson().toJson(map));
            }
        }
        // For any request code, an OK result with both a non-empty tips extra and a non-empty
        // result extra completes the stored handler with {"qrcode": result}.
        if (RESULT_OK == resultCode) {
            if (data != null) {
                String tips = "";
                if (data.hasExtra("tips")) {
                    tips = data.getStringExtra("tips");
                }
                String result = "";
                if (data.hasExtra("result")) {
                    result = data.getStringExtra("result");
                }
                Map<String, Object> map = new HashMap<>();
                map.put("qrcode", result);
                if (!TextUtils.isEmpty(tips) && !TextUtils.isEmpty(result)) {
                    if (handler != null) {
                        handler.complete(toJson(map));
                    }

                }
            }
            if (requestCode == 1111) {
                // 无需处理
            } else if (requestCode == 1001) {
                if (data != null && data.getExtras() != null) {
                    // A null returnParams is still forwarded, because getString returns null for a
                    // missing key.
                    noticeRevert(data.getExtras().getString("returnParams"));
                }
            } else if (requestCode == 2222) {
                if (data != null && data.getExtras() != null) {
                    // Province and city are added only when present. If both are missing, the page
                    // receives an envelope with an empty data object.
                    ProvinceAddressBean.AllBean proviceBean = (ProvinceAddressBean.AllBean) data.getExtras().getSerializable("province");
                    CityAddressBean cityBean = (CityAddressBean) data.getExtras().getSerializable("city");
                    Map<String, Object> map = new HashMap<>();
                    if (proviceBean != null) {
                        map.put("pro_name", proviceBean.getProvince());
                        map.put("pro_id", proviceBean.getProvinceid());
                    }
                    if (cityBean != null) {
                        map.put("city_name", cityBean.getName());
                        map.put("city_id", cityBean.getCityid());
                    }
                    String json = toJson(map);
                    if (handler != null) {
                        handler.complete(json);
                    }
                }
            } else if (requestCode == 3333) {
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("pwd"))) {
                    String pwd = data.getStringExtra("pwd");
                    // Only a non-empty pwd is reported, together with pwdOrderId, under code
                    // "200".
                    String pwdOrderId = data.getStringExtra("pwdOrderId");
                    if (!TextUtils.isEmpty(pwd)) {
                        if (handler != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("code", "200");
                            map.put("pswAuth", pwd);
                            map.put("pwdOrderId", pwdOrderId);
                            handler.complete(new Gson().toJson(map));
                        }
                    }

                }
            } else if (requestCode == 5555) {
                if (data != null && data.getExtras() != null) {
                    // Returns the selected branch's pbid, psid and psname in the envelope.
                    ChoosePsResultBean choosePsResultBean = (ChoosePsResultBean) data.getExtras().getSerializable("model");
                    if (choosePsResultBean != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("pbid", choosePsResultBean.getPbid());
                        map.put("psid", choosePsResultBean.getPsid());
                        map.put("psname", choosePsResultBean.getPsname());
                        handler.complete(toJson(map));

                    }
                }
            }
        }
    }

    /**
     * Wraps a payload in the common reply shape, for example
     * {"code":0,"message":"","data":{"islogin":"0"}}. Key order in the output is not fixed.
     */
    private String toJson(Map<String, Object> map) {
        Map<String, Object> json_map = new HashMap<>();
        json_map.put("code", 0);
        json_map.put("message", "");
        json_map.put("data", map);
        return JSON.toJSONString(json_map);
    }


    /**
     * Requests the storage permission. The success callback does nothing further.
     */
    private void uploadVideo(int time) {
        PermissionCheckUtil.checkStoragePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Splits the URL at "?" and then splits each "&" pair at "=". For example, "a?x=1&y" gives
     * {x:"1", y:""}. Only the text between the first and second "?" is read, and a URL that starts
     * with "?" or has none returns an empty map.
     */
    private Map<String, String> parseUrlParams(String url) {
        final Map<String, String> map = new HashMap<>();
        int pos = url.indexOf("?");
        if (pos > 0) {
            String params[] = url.split("\\?");
            int len = params.length;
            String p[] = params[1].split("&");
            for (int i = 0; i < p.length; i++) {
                String[] tp = p[i].split("=");
                String value = "";
                if (tp.length > 1) {
                    value = tp[1];
                }
                map.put(tp[0], value);
            }
        }
        return map;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and cleared before super.onDestroy. The local payment receivers
        // are unregistered afterwards, so no broadcast reaches this page after destruction.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverFailed);
    }

    /**
     * Completes the stored handler with success when PAY_SUCCESS is broadcast locally.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (handler != null) {
                Map<String, String> map = new HashMap<>();
                map.put("code", "200");
                handler.complete(new Gson().toJson(map));
            }
        }
    }

    /**
     * Completes the stored handler with failure when PAY_FAILED is broadcast locally.
     */
    public class MessageReceiverFailed extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (handler != null) {
                Map<String, String> map = new HashMap<>();
                map.put("code", "500");
                handler.complete(new Gson().toJson(map));
            }
        }
    }

}
