/*
 * Hosts an in-app WebView page and exposes the activity to page scripts under the name "android".
 * The page calls the @JavascriptInterface methods below and gets answers through javascript: URLs
 * loaded back into the same WebView. onCreate reads the title and url extras, configures the
 * WebView, routes mcgj: links through Router, and registers a local broadcast receiver that
 * reloads flagged pages. sharev395 writes the share fields and type from the page, and toShare
 * reads them when the header's right button is tapped. Other bridge calls log events, open further
 * instances of this activity, pick dates, sign query strings, cache search history, snapshot the
 * page for sharing, and start payments whose result is sent to the page's nativejspayresult
 * function.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PathUtils;
import com.obvavo.ImageDownUtils;
import com.wellevio.mcgj.android.sdk.arch.rx.RxBus;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Contants;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Sdk;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Utils;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.R;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.photo.PhotoLargeActivity;
import com.wellevio.mcgj.android.sdk.mcgjpaybase.pay.AliPayResultCallBack;
import com.wellevio.mcgj.android.sdk.mcgjpaybase.pay.PayResultCallBack;
import com.wellevio.mcgj.android.sdk.mcgjpaybase.pay.PayUtil;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.net.utils.McgjNetEnvironmentUtils;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.callback.McgjShareValue;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.sdk.librarys.job.BackJobUtil;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.datepicker.DatePickerDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

//门店内部h5页面
public class MenDianWebActivity extends ObvaVo168BaseActivity implements MenDianWebViewClient.InIndexCallback {
    /**
     * Extra keys with the same values as the literal "title" and "url" strings that onCreate and
     * the navigation bridge methods read and write.
     */
    protected static final String KEY_TITLE = "title";
    protected static final String KEY_URL = "url";


    private WebView mWebView;

    /**
     * Secondary close button. The back button, onKeyDown and loadUrlCallBack show it while the
     * WebView has back history and hide it otherwise.
     */
    private View mButton_Close;
    private View dialogView;
    private String url;
    private String share_img;
    /**
     * Share values start empty and are filled by sharev395. share_title is also rewritten on every
     * edit in the bottom-sheet title box that toShare shows.
     */
    private String share_title = "";
    private String share_introduction = "";
    private String share_url = "";
    private Bitmap bitmap;
    private TextView rightButton;
    /**
     * Set by sharev395. toShare uses it to choose a path: "index" opens the bottom sheet,
     * "wdzs_detail" adds the article id and the sharecountsign call, and any other value opens
     * MenDianShareActivity.
     */
    private String type = "";
    private BroadcastReceiver mDataChangeReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private String userName = "";
    private String path = "";
    private String title = "";
    private String description = "";
    private String webpageUrl = "";
    private String share_img2;
    private ForImgUploadWebChromeClient chromeClient;
    public static final String KEY_WEB_PROTOCOL = "mcgj://open/mcgjweb?url=";
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * True only when the start url contains "xssjnew". It is the only condition under which the
     * data-changed broadcast reloads the page.
     */
    private boolean isSjbbIndex;
    private Bitmap bitmap1;
    private DatePickerDialog mDatePickerDialog;
    private BottomSheetDialog dialogFromBottom;
    /**
     * Values for way. getShareUrl shares to moments when way equals FX_WAY_PYQ and to a friend for
     * any other value. shareXcx sets way to FX_WAY_WX.
     */
    public static int FX_WAY_WX = 1;
    public static int FX_WAY_PYQ = 2;
    public int way;
    /**
     * progressBar is hidden when a "/yearData" page starts loading. mProgressBar shows numeric
     * load progress, but only on such pages.
     */
    public View progressBar;
    private ProgressBar mProgressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hybird_web_view);
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");

        url = bundle.getString("url");
        // Detail pages without a U query parameter get "&U=" plus the stored user value appended.
        // Example: "...wdzsdetail.html?aid=7" has no U, so the stored U is appended. A url already
        // carrying "&U=abc" is left alone because getParamByUrl returns "abc".
        if(url.contains("wdzs/wdzsdetail.html")){
            String u = getParamByUrl(url, "U");
            if(TextUtils.isEmpty(u)){
                url += "&U="+ McgjDataSdk.getUserDataByKey("U");
            }
        }
        isIndexUrl(true);
        showTitle(title);
        // The close button always ends the activity, whatever the WebView history holds.
        mButton_Close = findViewById(R.id.leftButton2);
        mButton_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Button button = (Button) this.findViewById(R.id.leftButton);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // On pages other than the "csl/index/service" page, back steps through WebView
                // history and finishes only when no history is left. On that service page, back
                // leaves the activity at once. An empty current url is treated like any
                // non-service page.
                if (TextUtils.isEmpty(mWebView.getUrl()) || !mWebView.getUrl().contains("csl/index/service")) {


                    //判断Webview进行返回
                    if (mWebView.canGoBack()) {
                        mButton_Close.setVisibility(View.VISIBLE);
                        mWebView.goBack();
                    } else {
                        mButton_Close.setVisibility(View.INVISIBLE);
                        finish();
                    }


                } else {
                    finish();
                }
            }
        });
        // Starts as a share button calling toShare. setrightbuttontext later replaces both its
        // label and its click action, and sharev395 makes it visible.
        rightButton = (TextView) this.findViewById(R.id.rightButton);
        rightButton.setText("分享");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toShare();

            }
        });

        mWebView = (WebView) this.findViewById(R.id.webView);
        progressBar = this.findViewById(R.id.progressBar);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);  // Initializing Progress Bar
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the "android" bridge and the javascript: callbacks. DOM
        // storage is enabled for the page scripts. LOAD_NO_CACHE makes every load go to the
        // network. Mixed-content compatibility mode exists only from API 21, hence the version
        // check.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        new Date().getTime();
        // Exposes this activity to scripts as window.android. On API 17 and later, only methods
        // marked @JavascriptInterface can be called from the page.
        mWebView.addJavascriptInterface(this, "android");

        // An empty url stops setup here, before the WebView clients and the broadcast receiver are
        // installed. mLocalBroadcastManager stays null, which onDestroy checks for.
        if (TextUtils.isEmpty(url)) {
            McgjToastUtil.show(this, "url路径为空！");
            return;
        }
        // Pages whose url contains "xcx/index" ask the server whether the "ewmtg" guide is needed
        // before it is shown.
        if (url.contains("xcx/index")) {
            checkHasUsed("ewmtg");
        }
        if (url.contains("?")) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(url);
        }
        if (url.contains("xssjnew")) {
            isSjbbIndex = true;
        }

        // A long press on an image offers to save it. Other long presses only fall through to the
        // default handling.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult result = mWebView.getHitTestResult();
                // For both image hit types, getExtra holds the image source, either a URL or a
                // data:image URI, which downloadImg tells apart.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    showTipsDialog("提示","您是想把这张图片保存到相册里吗?",new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int confirm) {
                            // Only a confirm code of 2 starts the download. The dialog is
                            // dismissed for every code.
                            if (confirm == 2){
                                downloadImg(result.getExtra());
                            }
                            dialog.dismiss();

                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON,"取消","确定");

                }
                // Returning false leaves the long press unconsumed, so the WebView's own
                // long-press handling still runs.
                return false;
            }
        });

        // Passing the activity as the InIndexCallback lets the client reach isIndexUrl and
        // loadUrlCallBack on this class.
        mWebView.setWebViewClient(new MenDianWebViewClient(this, "", this) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                if (url.contains("/yearData")){
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mcgj: links go to the in-app Router. Every other url is handed to the
                // superclass. True is returned in both branches, so the superclass's return value
                // is ignored.
                if (url.startsWith("mcgj:")) {
                    Router.start(MenDianWebActivity.this,url);
                } else {
                    super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
        chromeClient = new ForImgUploadWebChromeClient(this, mWebView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is tracked only for "/yearData" pages. The bar becomes visible on the
                // first update below 100 and is hidden again at 100.
                if (!url.contains("/yearData"))return;
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        mWebView.setWebChromeClient(chromeClient);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // The action name is supplied by the H5 SDK interface, so only broadcasts sent under that
        // exact name reach this receiver.
        intentFilter.addAction(McgjH5Sdk.getsMcgjH5Interface().Get_WEBVIEW_CHANGED());
        mDataChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isSjbbIndex) {
                    mWebView.reload();
                }
            }
        };
        mLocalBroadcastManager.registerReceiver(mDataChangeReceiver, intentFilter);//注册广播


    }

    /**
     * Posts the given type to "tools/tool" and shows or hides the guide overlay based on the
     * returned count. The progress bar is hidden on both success and error.
     */
    public void checkHasUsed(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        McgjHttpRequest.postFormEncryptDefault("tools/tool", params, String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mProgressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt yields 0 when "count" is missing. Example: {"count":1} hides the
                    // guide, while {"count":0} or {} shows it. A body that is not JSON only logs
                    // the parse error and leaves the overlay as it was.
                    int count = jsonObject.optInt("count");
                    if (count == 1) {
                        findViewById(R.id.guide_view).setVisibility(View.GONE);
                    } else {
                        showGuideView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mProgressBar.setVisibility(View.GONE);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * Fills the shared guide overlay with the QR-code image and an "enter" label. Tapping the
     * label logs the usage event and hides the overlay.
     */
    public void showGuideView() {
        View guideView = findViewById(R.id.guide_view);
        ImageView imageView = guideView.findViewById(R.id.iv_center);
        imageView.setImageResource(R.mipmap.guide_ewm);
        guideView.setVisibility(View.VISIBLE);
        TextView textView = guideView.findViewById(R.id.tv_enter);
        textView.setText("立即体验");
        guideView.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_EWM_USE");
                guideView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Data URIs are passed to the save route as they are. Other sources are percent-encoded first,
     * so "a b/c" becomes "a%20b%2Fc" and cannot break the route's query string.
     */
    public void downloadImg(String data) {
        if(data.indexOf("data:image")>=0){
            Router.start(MenDianWebActivity.this,"mcgj://saveToBase64/saveImageNew?base64="+data);
        }else {
            Router.start(MenDianWebActivity.this,"mcgj://saveToUrl/saveImageNew?url="+Uri.encode(data));
        }
    }

    @Override
    public void isIndexUrl(boolean isIndex) {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press, not repeats, and only while the WebView has history.
        // The event is then consumed after stepping back. Otherwise the base activity handles the
        // key.
        if ((mWebView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            //判断Webview进行返回
            if (mWebView.canGoBack()) {
                mButton_Close.setVisibility(View.VISIBLE);
                mWebView.goBack();
            } else {
                mButton_Close.setVisibility(View.INVISIBLE);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reads the url from the launch extras rather than the field, so any appended U parameter
        // plays no part. On "/yearData" pages it asks the page to stop its music while the
        // activity is paused.
        String url = getIntent().getExtras().getString("url");
        if (url.contains("/yearData")){
            StringBuffer buffer = new StringBuffer("javascript:");
            buffer.append("pauseMusic()");
            mWebView.loadUrl(buffer.toString());
        }
    }

    /**
     * Shares images named in a JSON payload. getString throws when "share_img" or "share_img2" is
     * missing, which lands in the catch, so no share starts. share_img2 becomes the share icon.
     */
    public void getShareUrl(String data) {
        String imgArray[] = {"", ""};
        // Resets the engine's WeChat share array to two empty entries before every share.
        McgjShareValue.INSTANCE.setWxShareArray(imgArray);
        try {
            JSONObject jsonObject = new JSONObject(data);
            share_img = jsonObject.getString("share_img");
            share_img2 = jsonObject.getString("share_img2");

            ShareModel shareModel = new ShareModel();
            shareModel.setIconUrl(share_img2);
            McgjShareEngine.initShareEngine(this);
            if (way == FX_WAY_PYQ) {
                McgjShareEngine.shareToWeChatCircle(this, shareModel, null);
            } else {
                McgjShareEngine.shareToWeChatFriend(this, shareModel, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a one-item list whose only entry, index 0, copies copyStr to the clipboard and toasts
     * success. The cancel button just closes the dialog.
     */
    public void toCopy(final String copyStr) {
        String[] items = "复制".split(",");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(copyStr);
                    showToast("复制成功");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the chrome client whatever its request code, including the
        // photo viewer's request code 5.
        chromeClient.onActivityResult(resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells RxBus listeners this page is closing, then tears down the WebView and unregisters
        // the data-changed receiver.
        RxBus.getDefault().post("close_beidou_webpage");
        mWebView.removeAllViews();
        mWebView.destroy();
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mDataChangeReceiver);
        }
        try {
            // The pay receiver is unregistered only when PayUtil holds one. Exceptions are printed
            // so that teardown still completes.
            if (PayUtil.getInstance(McgjH5Contants.WX_APP_ID).getReceiver() != null) {
                LocalBroadcastManager.getInstance(this)
                        .unregisterReceiver(PayUtil.getInstance(McgjH5Contants.WX_APP_ID).getReceiver());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadUrlCallBack() {
        // Keeps the close button in step with history: visible when the WebView can go back,
        // hidden at its first page.
        if ( mWebView.canGoBack()) {
            mButton_Close.setVisibility(View.VISIBLE);
        } else {
            mButton_Close.setVisibility(View.INVISIBLE);
        }
    }

    //分享小程序
    public void shareXcx(String data) {
        // Shares a mini program to a WeChat friend from the page's JSON. optString returns "" for
        // missing keys, so absent fields become empty values instead of aborting the share.
        String imgArray[] = {"", ""};
        McgjShareValue.INSTANCE.setWxShareArray(imgArray);
        try {
            JSONObject jsonObject = new JSONObject(data);
            share_img = jsonObject.optString("share_img");
            share_img2 = jsonObject.optString("share_img_small");
            userName = jsonObject.optString("userName");
            path = jsonObject.optString("path");
            title = jsonObject.optString("title");
            description = jsonObject.optString("description");
            webpageUrl = jsonObject.optString("webpageUrl");

            ShareModel shareModel = new ShareModel();
            shareModel.setTitle(title);
            shareModel.setSummary(description);
            shareModel.setMiniProgramPath(path);
            shareModel.setMiniProgramOriginID(userName);
            // The mini-program type is 0 in the production environment and 2 in every other
            // environment.
            shareModel.setMiniProgramType(McgjNetEnvironmentUtils.isProdEnvironment()?0:2);
            shareModel.setLinkUrl(webpageUrl);
            way = FX_WAY_WX;
            McgjShareEngine.initShareEngine(this);
            McgjShareEngine.shareToWeChatFriend(this, shareModel, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Bridge methods run on a WebView background thread. This one and most of those below
     * therefore post their work to the UI thread with runOnUiThread.
     */
    @JavascriptInterface
    public void delQrCode(){
        //删除二维码
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent("CH168_APP_MATRIXCODE_DELETE");
            }
        });
    }

    @JavascriptInterface
    public void emailQrCode(){
        //邮件二维码
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent("CH168_APP_MATRIXCODE_EMAIL");
            }
        });
    }

    @JavascriptInterface
    public void calcSetSave(){
        //提交计算公式
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent("CH168_APP_INFO_CALCULATOR");
                // Reports success to the activity that started this one for a result, then closes
                // the page.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
    @JavascriptInterface
    public void calcCustom(){
        //自定义提成
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent("CH168_APP_CALCULATOR_CUSTOM");
            }
        });
    }
    @JavascriptInterface
    public void toscmobstat(final String str){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exactly "1" logs the open event. Any other value, including null, logs the close
                // event.
                if (TextUtils.equals(str, "1")) {
                    MobStat.onEvent("MCGJ_CACULATOR_OPEN");
                } else {
                    MobStat.onEvent("MCGJ_CACULATOR_CLOSE");
                }
            }
        });
    }

    @JavascriptInterface
    public void opendatepicker(String stime,String etime){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new picker is built on every call. Its selection comes back to the page
                // through showdatetime.
                mDatePickerDialog = DatePickerDialog.newInstance(MenDianWebActivity.this);
                Calendar calendar = Calendar.getInstance();

                long startTimeStamp = 0;
                long endTimeStamp = 0;
                int sYear = 0, sMonth = 0, sDay = 0, eYear = 0, eMonth = 0, eDay = 0;

                // Timestamps are seconds since the epoch. If stime fails to parse, both stay 0. If
                // only etime fails, the start value is kept and the end stays 0.
                try {
                    startTimeStamp = Long.parseLong(stime);
                    endTimeStamp = Long.parseLong(etime);
                } catch (Exception e) { }

                // With no start time the picker opens with nothing preselected. The 1-based months
                // come from Calendar's 0-based MONTH plus one.
                if (startTimeStamp != 0) {
                    calendar.setTimeInMillis(startTimeStamp * 1000);
                    sYear = calendar.get(Calendar.YEAR);
                    sMonth = calendar.get(Calendar.MONTH) + 1;
                    sDay = calendar.get(Calendar.DAY_OF_MONTH);
                    // A missing or zero end time falls back to the start, preselecting a one-day
                    // range. Example: stime "abc" gives no preselection at all.
                    calendar.setTimeInMillis((endTimeStamp != 0 ? endTimeStamp : startTimeStamp) * 1000);
                    eYear = calendar.get(Calendar.YEAR);
                    eMonth = calendar.get(Calendar.MONTH) + 1;
                    eDay = calendar.get(Calendar.DAY_OF_MONTH);
                    mDatePickerDialog.setSelectedDate(sYear, sMonth, sDay, eYear, eMonth, eDay);
                    mDatePickerDialog.setWeekShownInMonthView(false);
                }
                mDatePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onSelectCompleted(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                        // Dates are rebuilt as "year/month/day" without padding. SimpleDateFormat
                        // still reads a single-digit month or day against "MM" and "dd".
                        String sdatetime = "" + startYear + "/" + startMonth + "/" + startDay;
                        String edatetime = "" + endYear + "/" + endMonth + "/" + endDay;
                        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                        try {
                            Date sdate = df.parse(sdatetime);
                            Date edate = df.parse(edatetime);
                            StringBuffer buffer = new StringBuffer("javascript:");
                            // Calls showdatetime('start', 'end') with the two values from
                            // McgjH5Utils.getSecondTimestampTwo. A parse failure silently skips
                            // the callback.
                            buffer.append("showdatetime(").append("'" + McgjH5Utils.getSecondTimestampTwo(sdate) + "'").append(", ").append("'" + McgjH5Utils.getSecondTimestampTwo(edate) + "'").append(")");
                            mWebView.loadUrl(buffer.toString());
                        } catch (ParseException e) {
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mDatePickerDialog.show();
            }
        });
    }
    @JavascriptInterface
    public void setrightbuttontext(String text, final String url){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //设置头部导航右侧按钮
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(text);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The url is UTF-8 form-encoded before being embedded, so "a b&c"
                            // becomes "a+b%26c" and stays one query value.
                            Router.start(MenDianWebActivity.this,new StringBuffer("mcgj://open/h5container?url=").append(URLEncoder.encode(url,"utf-8")).toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    @JavascriptInterface
    public void tosign(String json){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Builds a signature over the query parameters. The current query comes from
                    // McgjH5Utils.getAbsoluteUrl, and a non-empty json string from the page is put
                    // in front of it, joined with "&".
                    String urls = McgjH5Utils.getAbsoluteUrl(MenDianWebActivity.this, "?",false);
                    //检测分享URL是否有JS传递参数
                    if(!TextUtils.isEmpty(json)){
                        StringBuffer url = new StringBuffer(json).append("&").append(urls);
                        urls = url.toString();
                    }
                    // Each "key=value" piece loses its "=" signs. Example: "b=2&a=1" becomes the
                    // pieces "b2" and "a1".
                    String[] ss = urls.split("\\&");
                    //去除等号
                    for (int i=0;i<ss.length;i++){
                        ss[i] = ss[i].replaceAll("=","");
                    }
                    //数组按字母顺序排序
                    Arrays.sort(ss);
                    //把所有参数拼起来
                    StringBuffer stringBuffer = new StringBuffer();
                    // After the sort, pieces are joined in lexicographic order with no separator,
                    // so the example gives "a1b2". A fixed salt constant is then appended and the
                    // md5 of the result is taken.
                    for (String s:ss){
                        stringBuffer.append(s);
                    }
                    //拼接秘钥
                    String s = stringBuffer.toString()+"SIGN_SALT_PLACEHOLDER";
                    //md5加密并返回
                    String sign = McgjH5Utils.md5(s);
                    // Returns the unsorted query plus "&sign=<md5>" to the page's sendsign
                    // function. Any exception in the steps above is swallowed, and the page then
                    // gets no callback.
                    StringBuffer buffer = new StringBuffer("javascript:");
                    buffer.append("sendsign('").append(urls).append("&sign="+sign).append("')");
                    mWebView.loadUrl(buffer.toString());
                } catch (Exception e) {
                }
            }
        });
    }
    @JavascriptInterface
    public void nativetourl(final String url,String json){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the given url in a new instance of this activity with the current page's
                // title. The two-argument form does the same.
                Intent intent = new Intent();
                intent.setClass(MenDianWebActivity.this, MenDianWebActivity.class);
                intent.putExtra("title", getIntent().getExtras().getString("title"));
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }
    @JavascriptInterface
    public void nativetourl(final String url){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(MenDianWebActivity.this, MenDianWebActivity.class);
                intent.putExtra("title", getIntent().getExtras().getString("title"));
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }
    @JavascriptInterface
    public void nativetourlwithtitle(final String url,final String title){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same as nativetourl, but the new page uses the title supplied by the script.
                Intent intent = new Intent();
                intent.setClass(MenDianWebActivity.this, MenDianWebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }
    @JavascriptInterface
    public void toNewClue(final String page, final String clueType, final String leadsSource){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the clue manager list route with an empty parameter map.
                RouteIntent intent = RouteIntent.createWithParams("mcgj_clue_manager_list_path", "open", new HashMap());
                Router.start(MenDianWebActivity.this,intent);
            }
        });
    }
    @JavascriptInterface
    public void toCustomerManager(String url,String title){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the url in a new instance of this activity with the supplied title,
                // exactly as nativetourlwithtitle does.
                Intent intent = new Intent();
                intent.setClass(MenDianWebActivity.this, MenDianWebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void showImg168(final String imgUrls){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Expects a bracketed list of JSON objects separated by ";". Example:
                    // "[{"imgPath":"a.jpg"};{"imgPath":"b.jpg"}]" yields ["a.jpg", "b.jpg"],
                    // opened in the viewer at page 0.
                    String s = imgUrls.substring(1, imgUrls.length()-1);
                    String[] strings = s.split(";");
                    ArrayList<String> photos = new ArrayList<>();
                    Intent intent = new Intent(MenDianWebActivity.this,PhotoLargeActivity.class);

                    for (int i =0 ;i<strings.length;i++){
                        JSONObject jsonObject = new JSONObject(strings[i]);
                        String url = (String)jsonObject.get("imgPath");
                        photos.add(url);
                    }
                    intent.putStringArrayListExtra("picUrl",photos);
                    intent.putExtra("page",0);
                    // Request code 5 comes back through onActivityResult, which passes it to the
                    // chrome client like any other result.
                    startActivityForResult(intent,5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void saveSearchList(String keys){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //缓存搜索记录
                SharedPreferences sharedPreferences = getSharedPreferences("mcgj_cache_sp", MODE_PRIVATE);
                // Stores the page's search history string exactly as given. commit writes
                // synchronously before the runnable returns.
                sharedPreferences.edit().putString("wdzs_search_key", keys).commit();
            }
        });
    }
    @JavascriptInterface
    public void getSearchList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //获取缓存搜索记录
                SharedPreferences sharedPreferences = getSharedPreferences("mcgj_cache_sp", MODE_PRIVATE);
                StringBuffer buffer = new StringBuffer("javascript:");
                // Sends the cached history to sendsearchlist wrapped in single quotes. It falls
                // back to "[]" when nothing has been saved.
                buffer.append("sendsearchlist(").append("'").append(sharedPreferences.getString("wdzs_search_key","[]")).append("'").append(")");
                mWebView.loadUrl(buffer.toString());
            }
        });
    }
    @JavascriptInterface
    public void clearSearchList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //清空缓存搜索记录
                SharedPreferences sharedPreferences = getSharedPreferences("mcgj_cache_sp", MODE_PRIVATE);
                // Resets the cache to "[]" and pushes the same empty list to the page, so storage
                // and page agree without a further getSearchList call.
                sharedPreferences.edit().putString("wdzs_search_key", "[]").commit();

                StringBuffer buffer = new StringBuffer("javascript:");
                buffer.append("sendsearchlist(").append("'").append("[]").append("'").append(")");
                mWebView.loadUrl(buffer.toString());
            }
        });
    }



    @JavascriptInterface
    public void toSubmitSuggest() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void quickBury(String eventCode){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logs any event code the page supplies, with no check on its value.
                MobStat.onEvent(eventCode);
                //快速埋点
            }
        });

    }

    /**------------------------------分享-------------------------------**/

    private void toShare() {
        // For type "index", share text, link and icon come from the launch extras; the locals hide
        // the fields of the same name. For any other type, the share_* field values are used.
        if(TextUtils.equals(type, "index")){
            String stringExtra = getIntent().getStringExtra("share_intro");
            String share_url = getIntent().getStringExtra("share_url");
            String share_img = getIntent().getStringExtra("share_img");
            McgjShareEngine.initShareEngine(MenDianWebActivity.this);
            final ShareModel shareModel = new ShareModel();
            shareModel.setSummary(stringExtra);
            shareModel.setLinkUrl(share_url);
            shareModel.setIconUrl(share_img);
            dialogView = LayoutInflater.from(MenDianWebActivity.this).inflate(R.layout.layout_activity_share, null);

            dialogFromBottom= new BottomSheetDialog(this);
            dialogFromBottom.setContentView(dialogView);

            // Makes the bottom sheet's own container transparent, so only the inflated layout's
            // background shows.
            dialogFromBottom.findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
            final EditText editContent = dialogView.findViewById(R.id.et_content);
            editContent.setText(share_title);
            editContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Caps the title at 30 characters. Example: pasting 35 characters keeps the
                    // first 30, puts the cursor at the end and toasts. setText fires this watcher
                    // once more, which then sees 30 characters and only stores the title.
                    if (s.length() > 30) {
                        CharSequence charSequence = s.subSequence(0,30);
                        editContent.setText(charSequence);
                        editContent.requestFocus();
                        editContent.setSelection(charSequence.length());
                        showToast("输入文字不能超过30个");
                    }
                    share_title = editContent.getText().toString();
                }
            });
            dialogView.findViewById(R.id.bt_wxfriend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MobStat.onEvent("CH168_APP_ONLINESHOP_SHAREWECHAT");
                    BackJobUtil.onEvent("CH168_APP_ONLINESHOP_SHAREWECHAT");
                    // share_title is read when the button is tapped, so the share carries the
                    // latest edited title. Each button logs its event to both trackers and closes
                    // the sheet.
                    shareModel.setTitle(share_title);
                    shareModel.setLinkUrl(share_url);
                    shareModel.setIconUrl(share_img);
                    McgjShareEngine.shareToWeChatFriend(MenDianWebActivity.this,shareModel,null);
                    dialogFromBottom.dismiss();
                }
            });
            dialogView.findViewById(R.id.bt_moments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobStat.onEvent("CH168_APP_ONLINESHOP_SHARECIRCLE");
                    BackJobUtil.onEvent("CH168_APP_ONLINESHOP_SHARECIRCLE");
                    shareModel.setTitle(share_title);
                    shareModel.setLinkUrl(share_url);
                    shareModel.setIconUrl(share_img);
                    McgjShareEngine.shareToWeChatCircle(MenDianWebActivity.this,shareModel,null);
                    dialogFromBottom.dismiss();
                }
            });
            dialogView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFromBottom.dismiss();
                }
            });

            dialogFromBottom.show();
        }else{
            Intent intent = new Intent(this, MenDianShareActivity.class);
            intent.putExtra("share_title", share_title);
            intent.putExtra("share_introduction", share_introduction);
            intent.putExtra("share_url", share_url);
            intent.putExtra("share_img", share_img);
            intent.putExtra("from", MenDianShareActivity.FX_FROM_DEALER);
            intent.putExtra("id", "");
            intent.putExtra("type", type);
            // Only "wdzs_detail" sends the article id, taken from the url's "aid" parameter. Every
            // other type sends an empty id.
            if("wdzs_detail".equals(type)){
                String aid = getParamByUrl(url,"aid");
                intent.putExtra("id", aid);
            }else {
                intent.putExtra("id", "");
            }
            startActivity(intent);
        }

        try {
            // For article details, the page's sharecountsign runs as soon as the share screen
            // opens, whether or not a share is finished.
            if("wdzs_detail".equals(type)) {
                StringBuffer buffer = new StringBuffer("javascript:");
                buffer.append("sharecountsign(").append(")");
                mWebView.loadUrl(buffer.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 得到url的某个参数对应的值
     * @param site
     * @param key
     * @return
     */
    public static String getParamByUrl(String site,String key) {
        // A trailing "&" is added so the last parameter also ends in "&". Example:
        // "a.html?x=1&U=abc" with key "U" matches "&U=abc&", split gives "abc&", and replacing "&"
        // returns "abc".
        String urlString = site + "&";
        // The value must be letters and digits only. A value with other characters, or a missing
        // key, gives no match and returns null, while "&U=&" returns "". The key is placed in the
        // pattern as regex text.
        Pattern p = Pattern.compile("(\\?|&){1}#{0,1}" + key + "=[a-zA-Z0-9]*(&{1})");
        Matcher m = p.matcher(urlString);
        if (m.find()) {
            return m.group(0).split("=")[1].replace("&", "");
        }
        return null;
    }

    @JavascriptInterface
    public void sharev395(final String share_url1, final String share_title1, final String share_introduction1, final String share_img1, final String type1) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stores what the page wants shared and reveals the share button. These fields are
                // written on the UI thread, the same thread toShare reads them on.
                rightButton.setVisibility(View.VISIBLE);
                share_url = share_url1;
                share_title = share_title1;
                share_introduction = share_introduction1;
                share_img = share_img1;
                type = type1;
            }
        });
    }



    @JavascriptInterface
    public void toCollection(final String aid, final String opt){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posts the article id and operation to "assistant/articleOpt". Success needs no
                // handling, while an error hides the page loading view if it is showing and then
                // goes to the shared error handler.
                Map<String,String> params = new HashMap<>();
                params.put("aid",aid);
                params.put("opt",opt);
                Disposable disposable = McgjHttpRequest.postFormEncryptJson("assistant/articleOpt", params, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isShowPageLoadingView()) {
                            hidePageLoadingView();
                        }
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                });
                // Registers the request through addDisposable so the base activity can track it.
                addDisposable(disposable);
            }
        });
    }

    @JavascriptInterface
    public void shareYearReport(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "1" shares the page snapshot to a friend, "2" to moments, and any other value
                // saves the snapshot instead.
                if (TextUtils.equals(str,"1")){
                    shareToFriend();
                }else if (TextUtils.equals(str,"2")){
                    shareToMoment();
                }else {
                    saveImage();
                }
            }
        });
    }

    /**
     * Renders the WebView to a bitmap, writes it as a JPEG at quality 100 to the external app
     * cache, and returns a model whose icon is that file path. Any exception, including one from a
     * null snapshot, makes it return null.
     */
    private ShareModel getShareModel(){
        bitmap = null;
        System.gc();
        bitmap = webViewToBitmap(mWebView);
        try {
            // The file name is the current time in milliseconds, so each share writes a new file.
            String dirs = PathUtils.getExternalAppCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
            FileOutputStream fos = new FileOutputStream(new File(dirs));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            ShareModel shareModel = new ShareModel();
            shareModel.setIconUrl(dirs);
            return shareModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    //分享整个WebView给微信好友
    public void shareToFriend() {
        // When the snapshot fails, it returns before sharing and before handleOver, so the page
        // gets no completion call.
        ShareModel shareModel = getShareModel();
        if (shareModel==null)return;
        McgjShareEngine.shareToWeChatFriend(this,shareModel,null);
        StringBuffer buffer = new StringBuffer("javascript:");
        buffer.append("handleOver()");
        mWebView.loadUrl(buffer.toString());

    }
    //分享整个WebView到朋友圈
    public void shareToMoment() {
        ShareModel shareModel = getShareModel();
        if (shareModel==null)return;
        McgjShareEngine.shareToWeChatCircle(this,shareModel,null);
        StringBuffer buffer = new StringBuffer("javascript:");
        buffer.append("handleOver()");
        mWebView.loadUrl(buffer.toString());
    }
    //把WebView截图保存为图片
    public void saveImage() {
        // Takes a fresh snapshot and hands it to ImageDownUtils to save. Unlike the share paths,
        // it calls no page function afterwards.
        bitmap =null;
        System.gc();
        bitmap = webViewToBitmap(mWebView);
        ImageDownUtils.saveImageBitmap(this,bitmap);
    }
    //webview截图,生成图片
    public  Bitmap webViewToBitmap(View view) {
        // Returns null for a null view, or when memory runs out twice in a row. It also returns
        // null when the measured size has a zero side, because no bitmap is created then.
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Both dimensions are measured with no limit, so the bitmap uses the view's unconstrained
        // measured size rather than its size on screen.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, widthSpec);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        Bitmap mBitmap = null;
        if (width > 0 && height > 0) {
            try {
                // On OutOfMemoryError it runs a garbage collection and tries once more before
                // giving up.
                mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e2) {
                    return mBitmap;
                }
            }
            Canvas canvas = new Canvas(mBitmap);
            Paint paint = new Paint();
            canvas.drawBitmap(mBitmap, 0, mBitmap.getHeight(), paint);
            // Draws the view onto the canvas backed by the new bitmap, which fills the bitmap with
            // the view's pixels.
            view.draw(canvas);
        }
        return mBitmap;
    }



    /**
     * JS 调用支付
     */
    @JavascriptInterface
    public void jsnativegoPay(final String json){
        // Unlike the other bridge methods, this body runs on the bridge thread. Only the page
        // callbacks are posted to the UI thread, because WebView.loadUrl must run there.
        McgjToastUtil.show(this,"支付！");
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
        String wxappid = McgjH5Contants.WX_APP_ID;
        final PayUtil payUtil = PayUtil.getInstance(wxappid);
        // getIntValue gives 0 for a missing "paytype". Only 1 (Alipay) and 2 (WeChat) start
        // anything; other values return without a page callback.
        int paytype = jsonObject.getIntValue("paytype");
        switch (paytype){
            case 1://支付宝
                // For Alipay, "payparams" is passed through as a string.
                if (PayUtil.isAlipaySdkExist()){
                    payUtil.AliPay(jsonObject.getString("payparams"), this, new AliPayResultCallBack(this) {
                        @Override
                        public void success() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    StringBuffer buffer = new StringBuffer("javascript:");
                                    // nativejspayresult takes three flags: the channel ("1" or
                                    // "2"), "1" when the SDK is missing or unsupported, and "1"
                                    // when payment succeeded. Example: a failed Alipay payment
                                    // sends ('1', '0', '0').
                                    buffer.append("nativejspayresult('1', '0', '1')");
                                    mWebView.loadUrl(buffer.toString());
                                }
                            });
                        }

                        @Override
                        public void fail() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    StringBuffer buffer = new StringBuffer("javascript:");
                                    buffer.append("nativejspayresult('1', '0', '0')");
                                    mWebView.loadUrl(buffer.toString());
                                }
                            });

                        }
                    }).pay();
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            StringBuffer buffer = new StringBuffer("javascript:");
                            buffer.append("nativejspayresult('1', '1', '0')");
                            mWebView.loadUrl(buffer.toString());
                        }
                    });
                }


                break;
            case 2://微信
                // WeChat is tried only when its SDK is present and isSupportWeChatPay returns 0.
                // Otherwise the page gets ('2', '1', '0').
                if (PayUtil.isWeChatPaySdkExist() && PayUtil.isSupportWeChatPay() == 0){
                    // For WeChat, "payparams" must be a JSON object holding appid, partnerid,
                    // prepayid, package, noncestr, timestamp and sign, each read as a string.
                    com.alibaba.fastjson.JSONObject payparams = jsonObject.getJSONObject("payparams");
                    payUtil.WeChatPay(this,payparams.getString("appid"),payparams.getString("partnerid"),payparams.getString("prepayid")
                            ,payparams.getString("package") , payparams.getString("noncestr"),payparams.getString("timestamp"),payparams.getString("sign"),"yilu_recharge",new PayResultCallBack() {
                                @Override
                                public void otherCode(String code) {

                                }

                                @Override
                                public void success() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            StringBuffer buffer = new StringBuffer("javascript:");
                                            buffer.append("nativejspayresult('2', '0', '1')");
                                            mWebView.loadUrl(buffer.toString());
                                        }
                                    });

                                }

                                @Override
                                public void fail() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            StringBuffer buffer = new StringBuffer("javascript:");
                                            buffer.append("nativejspayresult('2', '0', '0')");
                                            mWebView.loadUrl(buffer.toString());
                                        }
                                    });

                                }
                            }).pay();

                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            StringBuffer buffer = new StringBuffer("javascript:");
                            buffer.append("nativejspayresult('2', '1', '0')");
                            mWebView.loadUrl(buffer.toString());
                        }
                    });
                }

                break;
        }
    }



}
