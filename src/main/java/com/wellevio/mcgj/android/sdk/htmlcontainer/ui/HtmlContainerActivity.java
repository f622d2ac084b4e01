/*
 * Hosts one web page inside a bridged web view under a native title bar and answers the page's
 * bridge calls with native features. onCreate runs initData, which builds the final URL and reads
 * the nav, title and long-click options from its query, and then initView, which sets up the views
 * and the web view and loads the page. Asynchronous bridge methods read a "params" object from the
 * JSON they are given. Most reply through LBQCompletionHandler with a JSON string of status,
 * statusCode and data, or with an empty string. Open instances talk to one another through
 * UiMessageUtils message 1001, matched on webRegisterId. The image methods share mSelectPath,
 * photo_order and imageList across a chain of uploads.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.htmlcontainer.R;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.ActivityStackManagerNew;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.LBQBitmapUtil;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.LBQCommonBridgeApi;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.LBQCommonBridgeApiInterface;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.LBQHtmlContainerUtils;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.LBQUrlParse;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.LbqWebJiaMiHelper;
import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.ScreenShotHelper;
import com.wellevio.mcgj.android.sdk.htmlcontainer.view.LBQCommonDialog;
import com.wellevio.mcgj.android.sdk.htmlcontainer.webview.LBQCompletionHandler;
import com.wellevio.mcgj.android.sdk.htmlcontainer.webview.LBQDWebView;
import com.wellevio.mcgj.android.sdk.htmlcontainer.webview.LBQProgressWebView;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureBuilder;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureSelector;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;

/**
 * The activity is its own bridge target, because LBQCommonBridgeApi is built with it, and it is
 * also a UiMessageUtils listener. A bridge call made in one page can therefore broadcast commands
 * that every open container checks against its own id.
 */
public class HtmlContainerActivity extends AppCompatActivity implements LBQCommonBridgeApiInterface, UiMessageUtils.UiMessageCallback {
    private LBQProgressWebView mWebView;
    private TextView title_txt;
    private TextView rightTextView;
    private ProgressBar progressBar;
    /**
     * Holds one map per uploaded image for the current selection. A new list is made for each
     * selection that is uploaded rather than converted to base64.
     */
    private List<Map<String,String>> imageList;
    private Activity activity;
    private String url = "";
    private String showClose;
    /**
     * Decides whether the native title bar shows: 1, the default, shows it and 0 hides it. The
     * value comes from the URL's "nav" query parameter or else from the "nav" intent extra.
     */
    private int nav = 1;
    /**
     * Hex MD5 of the URL's host and path, so pages that differ only in their query share one id.
     * handleMessage compares the lowercased form of this id, so senders must put the lowercase hex
     * in idValue.
     */
    private String webRegisterId = "";
    private String operationType = "";
    /**
     * Any non-empty value turns this on, and its content is never checked.
     */
    private String isGoWebBack;//是否点击返回优先返回web。
    /**
     * The router request id that opened this page, or -1 when the "__RouterId__" extra is absent.
     */
    private int mRequestCode = -1;
    /**
     * With 1, the default, long presses reach the web view. Any other value makes the long-click
     * listener consume them.
     */
    private int longClick = 1;

    /**
     * Read through isFinshTopStack. Nothing in this class sets it, so here it stays false.
     */
    public boolean finshTopStack = false;

    /**
     * Set by the page through settingNavBack. While it is true, onBackPressed hands the back key
     * to the page instead of closing or going back in history.
     */
    private boolean isH5NavBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before initData, which may look up the title view to show
        // "titleStr".
        setContentView(R.layout.lbq_activity_webview_has_title_layout);
        // Kept so that runnables and builders inside bridge callbacks can reach the activity.
        activity = this;
        mRequestCode = getIntent().getIntExtra("__RouterId__",-1);
        // initData has to run before initView, because initView reads the nav value and the URL
        // that initData works out.
        initData();
        // Registered before the page loads so that broadcasts from other containers reach this
        // one. onDestroy removes it again.
        UiMessageUtils.getInstance().addListener(this);
        initView();
        ImmersionBar mImmersionBar;
        // This runs after initView's own ImmersionBar setup and adds resize-on-keyboard handling
        // and a white navigation bar on top of it.
        mImmersionBar = ImmersionBar.with(this)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .navigationBarColor(R.color.white);
        mImmersionBar.init();
    }

    ImmersionBar mImmersionBar;
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        if(message.getId()==1001){
            JSONObject jsonObject = (JSONObject) message.getObject();
            JSONArray jsonArray = jsonObject.getJSONObject("params").getJSONArray("idList");
            System.out.println("handleMessage----"+jsonObject.toJSONString());
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject_temp = jsonArray.getJSONObject(i);
                // A match is made on idValue alone, so every open container showing the same host
                // and path reacts.
                if(jsonObject_temp.get("idValue").equals(webRegisterId.toLowerCase())){
                    if(jsonObject_temp.getString("operationType").equals("close")){
                        finish();
                    }else if(jsonObject_temp.getString("operationType").equals("reLoad")){
                        mWebView.reload();
                    }else if(jsonObject_temp.getString("operationType").equals("refresh")){
                        // "refresh" sends the entry's data to the page's noticeRevert handler and
                        // does not reload.
                        noticeRevert(jsonObject_temp.get("data"));
                    }else if(jsonObject_temp.getString("operationType").equals("backData")){
                        // "backData" sends the entry's data, parsed to a Map, to the router
                        // callback of the request that opened this page, and then closes the page.
                        Router.invokeCallback(getIntent().getIntExtra("__RouterId__",0), JSONObject.parseObject(jsonObject_temp.getString("data"), Map.class));
                        finish();
                    }else if(jsonObject_temp.getString("operationType").equals("appRouter")){
                        // "appRouter" starts the route given in appRouterUrl, with this activity
                        // as the context.
                        Router.start(this,jsonObject_temp.getString("appRouterUrl"));
                    }else if(jsonObject_temp.getString("operationType").equals("popToKey")){
                        // "popToKey" passes this page's id to the stack manager.
                        ActivityStackManagerNew.getAppManager().finshWebTopStackActivity(webRegisterId);
                    }
                    // The loop stops after the first match, so later duplicate entries for the
                    // same id are never applied, even when the first one had an unknown
                    // operationType.
                    break;
                }
            }

        }
    }

    /**
     * Works out the final URL, the page id and the options taken from the query string, and loads
     * nothing itself.
     */
    private void initData() {
        url = getIntent().getStringExtra("url");
        showClose = getIntent().getStringExtra("showClose");
        isGoWebBack = getIntent().getStringExtra("isGoWebBack");

        // Any URL that does not start with "http" or "HTTP" counts as relative, and both checks
        // also match https. It is only resolved when a listener is registered. Otherwise it stays
        // relative and is loaded as is.
        if(!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("HTTP")) {
            if(LBQHtmlContainerUtils.getListener() != null) {
                // Examples: "/exportzone/a" becomes exportHost + "/exportzone/a", and "pages/b"
                // becomes host + "/pages/b". The "/" is only added for paths that do not already
                // start with one.
                if(url.startsWith("/")){
                    if(url.startsWith("/exportzone/")){
                        url = LBQHtmlContainerUtils.getListener().getExportZongHost() + url;
                    }else {
                        url = LBQHtmlContainerUtils.getListener().getHost() + url;
                    }
                }else{
                    if(url.startsWith("exportzone/")){
                        url = LBQHtmlContainerUtils.getListener().getExportZongHost() + "/" + url;
                    }else {
                        url = LBQHtmlContainerUtils.getListener().getHost() + "/" + url;
                    }
                }
            }
        }

        // For a "preprod" build type, in any letter case, the production web prefix is replaced by
        // the pre-production prefix everywhere it occurs in the URL.
        if(LBQHtmlContainerUtils.getListener() != null &&
                !TextUtils.isEmpty(LBQHtmlContainerUtils.getListener().getBuildType()) && TextUtils.equals(LBQHtmlContainerUtils.getListener().getBuildType().toLowerCase(),"preprod") && url.contains("https://web.example")){
            url = url.replace("https://web.example","https://web-preprod.example");
        }

        // The id is computed after the host rewrite, so the pre-production and production forms of
        // one page get different ids.
        webRegisterId = EncryptUtils.encryptMD5ToString(LBQUrlParse.getUrlHostAndPath(url));
        // The check is a plain substring test. A URL such as ".../navigation/x" with no nav
        // parameter is parsed, keeps nav at 1 and never reads the intent extra. A value that is
        // not a number throws NumberFormatException out of onCreate.
        if(!TextUtils.isEmpty(url) && url.contains("nav")){
            Map<String, String> map = LBQUrlParse.getUrlParams(url);
            if(map != null && !TextUtils.isEmpty(map.get("nav")))
                nav = Integer.parseInt(map.get("nav"));
        }else{
            nav = getIntent().getIntExtra("nav",1);
        }
        // This sets the first title. onPageFinished may later replace it with the document title.
        if(!TextUtils.isEmpty(url) && url.contains("titleStr")){
            Map<String, String> map = LBQUrlParse.getUrlParams(url);
            if(map != null && !TextUtils.isEmpty(map.get("titleStr")))
                ((TextView)findViewById(R.id.title)).setText(map.get("titleStr"));

        }
        // Uses the same substring test as nav. A value that is not a number also throws here.
        if(!TextUtils.isEmpty(url) && url.contains("longClick")){
            Map<String, String> map = LBQUrlParse.getUrlParams(url);
            if(map != null && !TextUtils.isEmpty(map.get("longClick")))
                longClick =  Integer.parseInt(map.get("longClick"));
        }
    }

    /**
     * Sets the bar colours from nav, wires the back and close controls, configures the web view
     * and starts the load.
     */
    private void initView() {
        // With the bar hidden, the status bar turns transparent with light icons over the page.
        // With it shown, the status bar is white with dark icons to match the header.
        if (nav == 0){
            findViewById(R.id.title_layout).setVisibility(View.GONE);
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.app_color_transparent).statusBarDarkFont(false).init();
        }else{
            findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.app_color_white).statusBarDarkFont(true).init();
        }
        rightTextView = findViewById(R.id.rightText);
        // Remote debugging of the web content is on only when the app was built debuggable.
        LBQDWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);//允许 Chrome inspect 调试
        progressBar = findViewById(R.id.progressBar);
        mWebView = findViewById(R.id.webView_for_webview);
        // The listener returns true, which consumes the press, whenever longClick is not 1. This
        // suppresses the web view's own long-press handling.
        mWebView.setOnLongClickListener(view -> longClick != 1);

        title_txt = (TextView) findViewById(R.id.title);
        // Settings and the WebViewClient are set before loadUrl so that they apply to the first
        // load.
        configWebview();
        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        // The back arrow works like onBackPressed but ignores isH5NavBack: it goes back in web
        // history when isGoWebBack is set and history exists, and otherwise closes.
        leftButton.setOnClickListener(view -> {
            if(!TextUtils.isEmpty(isGoWebBack) && mWebView.canGoBack()){
                mWebView.goBack();
            }else {
                finish();
            }
        });
        // The chrome client and the bridge object are attached right after this call, in the same
        // pass on the main thread.
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.addJavascriptObject(new LBQCommonBridgeApi(this),null);
        // Any non-empty showClose shows a close icon that finishes the activity straight away,
        // whatever the web history holds.
        if(!TextUtils.isEmpty(showClose)){
            ImageView rightImage = findViewById(R.id.rightIcon);
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageDrawable(getResources().getDrawable(R.drawable.html_close_right_bg));
            rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public void finish(){
        super.finish();
    }

    /**
     * 设置 webview 的基本属性
     */
    private void configWebview() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//支持JavaScript 设置为true
        settings.setUseWideViewPort(true);//设置支持viewport属性，设置以后此webview才可以解析html中的meta标签
        settings.setLoadWithOverviewMode(true);//加载网页时缩小内容以适应屏幕宽度
        settings.setDomStorageEnabled(true);//设置是否允许 webview 使用 LocalStorage , 默认值 false ,
        settings.setTextZoom(100);//文字缩放固定为100%
        // Handles load errors, the loading dialog, the title, certificate errors and links the
        // page should not open itself.
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                Log.i("加载错误",s1);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("加载开始",url);
                if(progressBar!=null){
                    progressBar.setVisibility(View.GONE);
                }
                // Any exception from showing the dialog is ignored so the load goes on.
                try {
                    //加载开始
                    if(!HtmlContainerActivity.this.isFinishing()){
                        UILoadingDialog.showLoading(HtmlContainerActivity.this,"1","正在加载...",true);
                    }

                }catch (Exception e){

                }
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(title_txt != null && !TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("http") && !view.getTitle().startsWith("LBQ_VUE") && !view.getTitle().startsWith("EXPORTZONE"))
                title_txt.setText(view.getTitle());
                Log.i("加载结束",url);
                if(progressBar!=null){
                    progressBar.setVisibility(View.GONE);
                }
                try {
                    //加载结束
                    if(!HtmlContainerActivity.this.isFinishing()) {
                        UILoadingDialog.hideLoading();
                    }

                }catch (Exception e){

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!TextUtils.isEmpty(url) && ((url.startsWith("http:")||url.startsWith("https:"))&&url.endsWith("apk"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }else if(!TextUtils.isEmpty(url) && url.startsWith("tel:")){
                    url = url.replace("/","");
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Hides the loading dialog when progress reaches 100, in addition to onPageFinished, and
     * grants web permission requests.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("加载进度",newProgress+"%");
            if (newProgress == 100) {
                //加载结束
                UILoadingDialog.hideLoading();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            super.onPermissionRequest(request);
            if(Build.VERSION.SDK_INT>=21){
                // Grants every resource the page asks for, such as camera or microphone, and never
                // asks the user.
                request.grant(request.getResources());
            }
        }
    }

    @Override
    public void nativeToWebContainer(Object data, LBQCompletionHandler<String> handler){
        try {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            JSONObject paramsObject = jsonObject.getJSONObject("params");
            System.out.println(paramsObject.getString("appRouterUrl"));
            Router.parse(paramsObject.getString("appRouterUrl")).call(this, new Callback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    if(TextUtils.equals("success",(String)map.get("status")) || paramsObject.getBooleanValue("backData"))
                        handler.complete(JSONObject.toJSONString(map));
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void nativeToOpenAppRouter(Object data, LBQCompletionHandler<String> handler){
        try {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            JSONObject paramsObject = jsonObject.getJSONObject("params");
            System.out.println(paramsObject.getString("appRouterUrl"));
            Router.parse(paramsObject.getString("appRouterUrl")).call(this, new Callback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    if(TextUtils.equals("success",(String)map.get("status")) || paramsObject.getBooleanValue("backData"))
                        handler.complete(JSONObject.toJSONString(map));
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void backData(Object data, LBQCompletionHandler<String> handler){
        handler.complete("");
        try {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            Router.invokeCallback(getIntent().getIntExtra("__RouterId__",0), JSONObject.parseObject(jsonObject.getString("params"), Map.class));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void sendHandleMessage(Object data, LBQCompletionHandler<String> handler){
        handler.complete("");
        try {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            UiMessageUtils.getInstance().send(1001,jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void persistenceData(Object data, LBQCompletionHandler<String> handler){
        try {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
            String operationType = jsonObject_temp.getString("operationType");
            Map result =  new HashMap();
            result.put("status", "success");
            result.put("statusCode", 0);
            Map dataMap = new HashMap();

            if(operationType.equals("get")){
                String content = SPUtils.getInstance(jsonObject_temp.getString("moduleName")).getString(jsonObject_temp.getString("keyName"),"");
                dataMap.put("persistenceData",content);
            }else if(operationType.equals("put")){
                SPUtils.getInstance(jsonObject_temp.getString("moduleName")).put(jsonObject_temp.getString("keyName"),jsonObject_temp.getString("keyValue"));
            }else if(operationType.equals("del")){
                SPUtils.getInstance(jsonObject_temp.getString("moduleName")).remove(jsonObject_temp.getString("keyName"));
            }
            result.put("data",dataMap);
            handler.complete(JSONObject.toJSONString(result));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void copy(Object data, LBQCompletionHandler<String> handler){
        JSONObject jsonObject = JSONObject.parseObject(data.toString());
        JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
        String copyStr = jsonObject_temp.getString("copyStr");
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(copyStr);
        handler.complete("");
    }

    @Override
    public void nativeDeviceInfo(Object data, LBQCompletionHandler<String> handler){
        try {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
            String infoType = jsonObject_temp.getString("infoType");
            Map result = new HashMap();
            result.put("status", "success");
            result.put("statusCode", 0);
            Map<Object, Object> map = new HashMap();

            if (infoType.equals("all")) {
                map.put("deviceInfo", LBQHtmlContainerUtils.getListener().getDeviceInfo());

                Map<Object, Object> map1 = new HashMap();
                map1.put("screenWidth", ScreenUtils.getScreenWidth());
                map1.put("screenHeight", ScreenUtils.getScreenHeight());
                map1.put("statusBarHeight", BarUtils.getStatusBarHeight());
                map.put("screenInfo", map1);

                map.put("userInfo", LBQHtmlContainerUtils.getListener().getUserInfo());
                map.put("appInfo", LBQHtmlContainerUtils.getListener().getAppInfo());
            } else if (infoType.equals("device")) {
                map.put("deviceInfo", LBQHtmlContainerUtils.getListener().getDeviceInfo());

            } else if (infoType.equals("screen")) {
                Map<Object, Object> map1 = new HashMap();
                map1.put("screenWidth", ScreenUtils.getScreenWidth());
                map1.put("screenHeight", ScreenUtils.getScreenHeight());
                map1.put("statusBarHeight", BarUtils.getStatusBarHeight());
                map.put("screenInfo", map1);

            }else if (infoType.equals("user")) {
                map.put("userInfo", LBQHtmlContainerUtils.getListener().getUserInfo());
            }else if (infoType.equals("app")) {
                map.put("appInfo", LBQHtmlContainerUtils.getListener().getAppInfo());
            }
            result.put("data",map);
            handler.complete(JSONObject.toJSONString(result));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void nativeEvent(Object data, LBQCompletionHandler<String> handler){
        try {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
            String key = jsonObject_temp.getString("key");
            String eventParams = jsonObject_temp.getString("eventParams");
            Map<String,String> map = JSONObject.parseObject(eventParams, Map.class);
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(key,map);
            handler.complete("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void nativeSetTitle(Object data, LBQCompletionHandler<String> handler){

        try {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
            String title = jsonObject_temp.getString("title");
            // With rightType set: "close" shows the close icon, "img" loads rightText as an image
            // URL into the icon, and any other value shows rightText as text.
            if(!TextUtils.isEmpty(jsonObject_temp.getString("rightType"))){
                handler.complete("");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String rightType = jsonObject_temp.getString("rightType");
                        ImageView rightImage = findViewById(R.id.rightIcon);
                        title_txt.setText(title);
                        if(rightType.equals("close")){
                            Drawable draw = getDrawable(R.mipmap.close);
                            rightImage.setImageDrawable(draw);
                            rightImage.setVisibility(View.VISIBLE);
                            rightTextView.setVisibility(View.GONE);
                            rightImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mWebView.callHandler("setRightOnClick", new Object[]{});
                                }
                            });
                        }else if(rightType.equals("img")){
                            String rightText = jsonObject_temp.getString("rightText");
                            rightImage.setVisibility(View.VISIBLE);
                            rightTextView.setVisibility(View.GONE);
                            Glide.with(activity).load(rightText).into(rightImage);
                            rightImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mWebView.callHandler("setRightOnClick", new Object[]{});
                                }
                            });
                        }else{
                            // When rightText is empty, the text view still becomes visible but
                            // keeps whatever text and listener it had before.
                            String rightText = jsonObject_temp.getString("rightText");
                            rightTextView.setVisibility(View.VISIBLE);
                            rightImage.setVisibility(View.GONE);
                            if(!TextUtils.isEmpty(rightText)){
                                rightTextView.setVisibility(View.VISIBLE);
                                rightTextView.setText(rightText);
                                rightTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mWebView.callHandler("setRightOnClick", new Object[]{});
                                    }
                                });
                            }
                        }

                    }
                });
            }else{
                // Without rightType, the title is set and the icon is hidden. Text is shown only
                // when rightText is not empty.
                String rightText = "";
                if(!TextUtils.isEmpty(jsonObject_temp.getString("rightText"))){
                    rightText = jsonObject_temp.getString("rightText");
                }
                handler.complete("");
                String finalRightText = rightText;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title_txt.setText(title);
                        rightTextView.setVisibility(View.VISIBLE);
                        ImageView rightImage = findViewById(R.id.rightIcon);
                        rightImage.setVisibility(View.GONE);
                        if(!TextUtils.isEmpty(finalRightText)){
                            rightTextView.setVisibility(View.VISIBLE);
                            rightTextView.setText(finalRightText);
                            rightTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mWebView.callHandler("setRightOnClick", new Object[]{});
                                }
                            });
                        }
                    }
                });
            }
         }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void finish(Object data, LBQCompletionHandler<String> handler) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
            if(jsonObject_temp.getString("type").equals("now")){
                handler.complete("");
                finish();
            }else{
                Map result = new HashMap();
                result.put("status","other");
                result.put("statusCode",0);
                Map data_params = new HashMap();
                result.put("data",data_params);
                handler.complete(JSONObject.toJSONString(result));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void nativeToLogin(Object data,LBQCompletionHandler<String> handler){
        System.out.println("nativeToLogin");
        handler.complete("");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().ch168SignOut();
            }
        });
    }

    @Override
    public void weixinShare(Object data, LBQCompletionHandler<String> handler) {
        handler.complete("");
        try {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            JSONObject jsonObject_temp = jsonObject.getJSONObject("params");

            String operationType = jsonObject_temp.getString("operationType");
            if(operationType.equals("miniProgram")){
                Map miniProgramParams = JSONObject.parseObject(jsonObject_temp.getString("miniProgramParams"), Map.class);
                Map params = new HashMap<>();
                params.put("mLinkUrl",miniProgramParams.get("share_url"));
                params.put("mTitle",miniProgramParams.get("programTitle"));
                params.put("mIconUrl",miniProgramParams.get("share_img"));
                params.put("mSummary",miniProgramParams.get("programTitle"));
                params.put("mMiniProgramType",miniProgramParams.get("mMiniProgramType"));
                params.put("mMiniProgramOriginID",miniProgramParams.get("appletId"));
                params.put("mMiniProgramPath",miniProgramParams.get("share_path"));
                Router.parse(RouteIntent.createWithParams("ch_share","shareMiniProgram",params)).call(this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                    }
                });
            }else if(operationType.equals("webPage")){
                Map webPageParams = JSONObject.parseObject(jsonObject_temp.getString("webPageParams"), Map.class);
                Map params = new HashMap<>();
                params.put("mType", webPageParams.get("share_type"));
                params.put("mLinkUrl", webPageParams.get("share_url"));
                params.put("mTitle", webPageParams.get("title"));
                params.put("mSummary", webPageParams.get("description"));
                params.put("mIconUrl", webPageParams.get("share_img"));
                Router.parse(RouteIntent.createWithParams("ch_share","shareWebPage",params)).call(this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                    }
                });
            }else if(operationType.equals("image")){
                Map imageParams = JSONObject.parseObject(jsonObject_temp.getString("imageParams"), Map.class);
                Map params = new HashMap<>();
                params.put("mType",imageParams.get("share_type"));
                // The image address is URL-decoded before it is sent, so the page may pass it
                // percent-encoded.
                params.put("imageUrl",URLDecoder.decode((String) imageParams.get("share_img")));
                Router.parse(RouteIntent.createWithParams("ch_share","shareImage",params)).call(this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String getBundleTongBu(Object data){
        String key = data.toString();
        Intent intent = this.getIntent();
        String bundleIntent = intent.getStringExtra(key);
        return(bundleIntent);
    }

    /**
     * Local paths from the latest picker result. toBase64Img and the upload chain index into it
     * through photo_order.
     */
    private ArrayList<String> mSelectPath;
    @Override
    public void openImageSelectView(Object data, LBQCompletionHandler<String> handler) {
        JSONObject jsonObject = JSONObject.parseObject(data.toString());
        JSONObject paramsObject = jsonObject.getJSONObject("params");
        String type = paramsObject.getString("type");
        String imageType = paramsObject.getString("imageType");
        String uploadType = "";
        if(!TextUtils.isEmpty(paramsObject.getString("uploadType"))){
            uploadType = paramsObject.getString("uploadType");
        }
        String finalUploadType = uploadType;
        PermissionCheckUtil.checkSystemCameraAndStart(this, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                McgjPictureBuilder pictureBuilder = new McgjPictureBuilder()
                        .setMaxSelectNum(paramsObject.getIntValue("maxNum"))
                        .setCrop(false)
                        .setCircleCrop(false)
                        .setCompress(true)
                        .setChooseMode(McgjPictureBuilder.ofImage());
                if (type.equals("camera")) {
                    McgjPictureSelector.openCamera(HtmlContainerActivity.this, list -> {
                        mSelectPath = new ArrayList<>();
                        for (LocalMedia file : list) {
                            String path = file.getRealPath();
                            mSelectPath.add(path);
                        }
                        // Reset before each chain so that the uploads start at the first path of
                        // the new selection.
                        photo_order = 0;
                        if(!TextUtils.isEmpty(imageType) && TextUtils.equals(imageType,"base64")){
                             toBase64Img(handler);
                        }else{
                            imageList = new ArrayList<>();
                            // Only this one uploadType value uses the second endpoint. An empty or
                            // other value uses the default one.
                            if(finalUploadType.equals("wellevio")){
                                uploadImage168(imageList,0,handler);
                            }else{
                                uploadImage(imageList,0,handler);
                            }
                        }

                    });
                } else {
                    McgjPictureSelector.openGallery(HtmlContainerActivity.this, pictureBuilder, list -> {
                        mSelectPath = new ArrayList<>();
                        for (LocalMedia file : list) {
                            String path = file.getRealPath();
                            mSelectPath.add(path);
                        }
                        photo_order = 0;
                        if(!TextUtils.isEmpty(imageType) && TextUtils.equals(imageType,"base64")){
                            toBase64Img(handler);
                        }else{
                            imageList = new ArrayList<>();
                            if(finalUploadType.equals("wellevio")){
                                uploadImage168(imageList,0,handler);
                            }else{
                                uploadImage(imageList,0,handler);
                            }
                        }

                    });
                }
            }
        });


    }

    @Override
    public void openVideoSelectView(Object data, LBQCompletionHandler<String> handler) {
        PermissionCheckUtil.checkSystemCameraAndStart(this, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                Map params = new HashMap();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Router.parse(RouteIntent.createWithParams("ch_shortvideo","recordVideo",params)).call(HtmlContainerActivity.this, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> map) {
                                Map params1 = new HashMap();
                                params1.put("videoPath",map.get("videoPath"));
                                RouteIntent out = RouteIntent.createWithParams("ch_shortvideo","uploadVideo",params1);
                                if(!TextUtils.isEmpty((String) map.get("videoPath"))) {
                                    showLoadingDialog();
                                    Router.parse(out).call(HtmlContainerActivity.this, new Callback() {
                                        @Override
                                        public void onResult(Map<String, Object> map) {
                                            int code = (int) map.get("code");
                                            if(code == 0){
                                                Map params2 = new HashMap();
                                                params2.put("videoUrl",map.get("videoId"));
                                                params2.put("firstImgUrl",map.get("imgUrl"));
                                                Map result = new HashMap();
                                                result.put("status","success");
                                                result.put("statusCode",0);
                                                Map data_temp = new HashMap();
                                                data_temp.put("video",params2);
                                                result.put("data",data_temp);
                                                handler.complete(JSONObject.toJSONString(result));
                                            }else{
                                                handler.complete("");
                                            }
                                            dismissLoadingDialog();
                                        }
                                    });
                                }else{
                                     handler.complete("");
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void playAliyunVideo(Object data, LBQCompletionHandler<String> handler) {
        JSONObject jsonObject = JSONObject.parseObject(data.toString());
        JSONObject paramsObject = jsonObject.getJSONObject("params");
        String videoType = paramsObject.getString("videoType");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map params = new HashMap();
                if(videoType.equals("vid")){
                    params.put("vid",paramsObject.get("content"));
                }else{
                    params.put("videoPath",paramsObject.get("content"));
                }
                Router.parse(RouteIntent.createWithParams("ch_shortvideo","playVideo",params)).call(mWebView.getContext(), null);
            }
        });
    }

    @Override
    public void showDialog(Object data, LBQCompletionHandler<String> handler) {
        JSONObject jsonObject = JSONObject.parseObject(data.toString());
        JSONObject paramsObject = jsonObject.getJSONObject("params");
        String title = paramsObject.getString("title");
        String content = paramsObject.getString("content");
        String cancelButton = paramsObject.getString("cancelButton");
        String confirmButton = paramsObject.getString("confirmButton");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LBQCommonDialog.Builder builder = new LBQCommonDialog.Builder(HtmlContainerActivity.this);
                if(!TextUtils.isEmpty(title)){
                    builder.setTitleText(title);
                }
                builder.setContentText(content)
                        .setPositvieText(confirmButton)
                        .setNegativeText(cancelButton)
                        .setOnCloseListener(new LBQCommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog,boolean positiveClick) {
                                 if(dialog != null){
                                     dialog.dismiss();
                                 }
                                 Map result = new HashMap();
                                 result.put("status","success");
                                 result.put("type",positiveClick?"confirm":"cancel");
                                 handler.complete(JSONObject.toJSONString(result));
                            }
                         })
                        .build();
            }
        });
    }

    @Override
    public void saveImage(Object data, LBQCompletionHandler<String> handler) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
            String saveType = jsonObject_temp.getString("saveType");
            String content = jsonObject_temp.getString("content");

            if(saveType.equals("base64")){
                Router.start(this,"mcgj://saveToBase64/saveImageNew?base64="+content);
                handler.complete("");
            }else{
                Router.start(this,"mcgj://saveToUrl/saveImageNew?url="+EncodeUtils.urlEncode(content));
                handler.complete("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void downloadResources(Object data, LBQCompletionHandler<String> handler){
        JSONObject jsonObject = JSONObject.parseObject(data.toString());
        JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
        String fileName = jsonObject_temp.getString("fileName");
        String downloadUrl = jsonObject_temp.getString("downloadUrl");
        if(!TextUtils.isEmpty(downloadUrl)){
            Router.parse("mcgj://down/downLoadNew?fileName="+EncodeUtils.urlEncode(fileName)+"&url="+ EncodeUtils.urlEncode(downloadUrl)).call(this, new Callback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    Map result = new HashMap<>();
                    result.put("status","success");
                    result.put("statusCode",0);
                    handler.complete(JSONObject.toJSONString(result));
                }
            });
        }else{
            handler.complete("");
        }
    }

    @Override
    public void openBrowser(Object data, LBQCompletionHandler<String> handler){
        JSONObject jsonObject = JSONObject.parseObject(data.toString());
        JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jsonObject_temp.getString("browser"))));
        handler.complete("");
    }

    @Override
    public void requestNetwork(Object data, LBQCompletionHandler<String> handler){
        JSONObject jsonObject = JSONObject.parseObject(data.toString());
        JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
        String requestType = jsonObject_temp.getString("requestType");
        McgjHttpRequestWithYilu.postFormJson(jsonObject_temp.getString("apiUrl"), JSONObject.parseObject(jsonObject_temp.getString("requestParams"), Map.class), new Consumer<String>() {
            @Override
            public void accept(String s) {
               handler.complete(s);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handler.complete("");
            }
        });
    }

    @Override
    public void viewToImage(Object data, LBQCompletionHandler<String> handler){
        Bitmap bitmap = ImageUtils.view2Bitmap(mWebView);
        Map result = new HashMap();
        result.put("status","success");
        result.put("statusCode",0);
        Map data_ = new HashMap();
        data_.put("imageData",LBQBitmapUtil.bitmapToBase64(bitmap));
        result.put("data",data_);
        handler.complete(JSONObject.toJSONString(result));
    }

    @Override
    public void isShowNativeTitleAndBar(Object data, LBQCompletionHandler<String> handler) {
    }

    @Override
    public void settingNavBack(Object data, LBQCompletionHandler<String> handler){
        JSONObject jsonObject = JSONObject.parseObject(data.toString());
        JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
        isH5NavBack = jsonObject_temp.getBoolean("isNavBack");
        Map result = new HashMap();
        result.put("status","success");
        result.put("statusCode",0);
        handler.complete(JSONObject.toJSONString(result));
    }

    @Override
    public void cellPhone(Object data, LBQCompletionHandler<String> handler){
        JSONObject jsonObject = JSONObject.parseObject(data.toString());
        JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
        String phone = jsonObject_temp.getString("phone");
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone)));
        Map result = new HashMap();
        result.put("status","success");
        result.put("statusCode",0);
        handler.complete(JSONObject.toJSONString(result));
    }

    @Override
    public void showToast(Object data, LBQCompletionHandler<String> handler){
        JSONObject jsonObject = JSONObject.parseObject(data.toString());
        JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
        if(!TextUtils.isEmpty(jsonObject_temp.getString("content"))){
            ToastUtils.showShort(jsonObject_temp.getString("content"));
        }
    }

    @Override
    public String nativeDeviceInfoTongBu(Object data){
        JSONObject jsonObject = JSONObject.parseObject(data.toString());
        JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
        String infoType = jsonObject_temp.getString("infoType");
        Map result = new HashMap();
        result.put("status", "success");
        result.put("statusCode", 0);
        Map<Object, Object> map = new HashMap();

        if (infoType.equals("all")) {
            map.put("deviceInfo", LBQHtmlContainerUtils.getListener().getDeviceInfo());

            Map<Object, Object> map1 = new HashMap();
            map1.put("screenWidth", ScreenUtils.getScreenWidth());
            map1.put("screenHeight", ScreenUtils.getScreenHeight());
            map1.put("statusBarHeight", BarUtils.getStatusBarHeight());
            map.put("screenInfo", map1);

            map.put("userInfo", LBQHtmlContainerUtils.getListener().getUserInfo());
            map.put("appInfo", LBQHtmlContainerUtils.getListener().getAppInfo());
        } else if (infoType.equals("device")) {
            map.put("deviceInfo", LBQHtmlContainerUtils.getListener().getDeviceInfo());

        } else if (infoType.equals("screen")) {
            Map<Object, Object> map1 = new HashMap();
            map1.put("screenWidth", ScreenUtils.getScreenWidth());
            map1.put("screenHeight", ScreenUtils.getScreenHeight());
            map1.put("statusBarHeight", BarUtils.getStatusBarHeight());
            map.put("screenInfo", map1);

        }else if (infoType.equals("user")) {
            map.put("userInfo", LBQHtmlContainerUtils.getListener().getUserInfo());
        }else if (infoType.equals("app")) {
            map.put("appInfo", LBQHtmlContainerUtils.getListener().getAppInfo());
        }
        result.put("data",map);
        return JSONObject.toJSONString(result);
    }

    @Override
    public void hiddenStatusBar(Object data, LBQCompletionHandler<String> handler){
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = JSONObject.parseObject(data.toString());
                    JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
                    String type = jsonObject_temp.getString("type");

                    if(TextUtils.equals(type,"hideBottom") && nav == 1){
                        ImmersionBar.with(activity).fitsSystemWindows(true).navigationBarAlpha(0).init();
                    }else{
                        ImmersionBar.with(activity).fitsSystemWindows(false).statusBarDarkFont(true).barAlpha(0).init();
                        Map result = new HashMap();
                        result.put("status","success");
                        result.put("statusCode",0);
                        Map data_ = new HashMap();
                        data_.put("statusBarHeight",ImmersionBar.getStatusBarHeight(HtmlContainerActivity.this));
                        result.put("data",data_);
                        handler.complete(JSONObject.toJSONString(result));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String jsonEncryptString(Object data){
        JSONObject jsonObject = JSONObject.parseObject(data.toString());
        JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
        String content = JSONObject.toJSONString(jsonObject_temp);
        LogUtils.v("XiaoHong_需要加密的json"+content);
        try {
            String jiaMiString = LbqWebJiaMiHelper.getJiaMiUtil().encryptStringToServer(content);
            LogUtils.v("XiaoHong_需要加密的json"+jiaMiString);
            return jiaMiString;
        }catch (Exception e){
            return "";
        }

    }

    @Override
    public String stringDecryptJson(Object data){
        JSONObject jsonObject = JSONObject.parseObject(data.toString());
        String content = jsonObject.getString("params");
        try {
            String jiaMiString = LbqWebJiaMiHelper.getJiaMiUtil().decryptStringFromServer(content);
            LogUtils.v("XiaoHong_需要解密的json"+jiaMiString);
            return jiaMiString;
        }catch (Exception e){
            return "";
        }

    }

    @Override
    public void changeStatusBar(Object data, LBQCompletionHandler<String> handler) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
            String type = jsonObject_temp.getString("type");

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(TextUtils.equals(type,"white")){
                        ImmersionBar.with(activity).statusBarDarkFont(false).init();
                    }else{
                        ImmersionBar.with(activity).statusBarDarkFont(true).init();
                    }
                    Map result = new HashMap();
                    result.put("status","success");
                    result.put("statusCode",0);
                    handler.complete(JSONObject.toJSONString(result));
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Kept so that onDestroy can stop the watcher. Each startScreenShot call puts a new instance
     * here.
     */
    ScreenShotHelper screenShotHelper;
    @Override
    public void startScreenShot(Object data, LBQCompletionHandler<String> handler) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            JSONObject jsonObject_temp = jsonObject.getJSONObject("params");
            String event = jsonObject_temp.getString("event");

            if(TextUtils.isEmpty(jsonObject_temp.getString("must"))){
                screenShotHelper = new ScreenShotHelper(this);
                screenShotHelper.setScreenShotListener(new ScreenShotHelper.OnScreenShotListener() {
                    @Override
                    public void onShot(String imagePath) {
                        // Each shot cancels the pending report and schedules a new one 2000 ms
                        // later, so a burst reports once. Shots at 0 s and 1.5 s give a single
                        // report at 3.5 s. This clears every callback on mHandler, not only the
                        // screenshot ones.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("XiaoHong", "截屏事件捕获到了AAA" + imagePath);
                                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(event);
                            }
                        },2000);
                    }
                });
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                screenShotHelper.start();
            }else{
                PermissionCheckUtil.checkStoragePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        screenShotHelper = new ScreenShotHelper(HtmlContainerActivity.this);
                        screenShotHelper.setScreenShotListener(new ScreenShotHelper.OnScreenShotListener() {
                            @Override
                            public void onShot(String imagePath) {
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("XiaoHong", "截屏事件捕获到了AAA" + imagePath);
                                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(event);
                                    }
                                },2000);
                            }
                        });
                        if (ActivityCompat.checkSelfPermission(HtmlContainerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        screenShotHelper.start();
                    }
                });
            }

        }catch (Exception e){

        }
    }

    /**
     * Created when the activity is constructed on the main thread, so its posts run there.
     */
    Handler mHandler = new Handler();

    /**
     * Only the most recent loading dialog is tracked, and dismissLoadingDialog closes only that
     * one.
     */
    private AlertDialog alertDialog;
    /**
     * The custom layout is set after show() because an AlertDialog installs its own content while
     * it is first shown, which would replace an earlier setContentView. The empty ColorDrawable
     * makes the window background transparent.
     */
    public void showLoadingDialog(){
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.setContentView(R.layout.lbq_loading_alert);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoadingDialog(){
        if(alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }

    /**
     * Converts only the first selected path, scaled to fit within 1024 by 1024, and replies with
     * status "other" and data.imgBase64. An empty selection, or an empty first path, sends no
     * reply.
     */
    private void toBase64Img(LBQCompletionHandler<String> handler){
        if(mSelectPath.size()>0 && !TextUtils.isEmpty((mSelectPath.get(0)))) {
            String localPath = mSelectPath.get(0);
            showLoadingDialog();
            Bitmap bitmap = ImageUtils.getBitmap(localPath, 1024, 1024);
            String imageBase64 = LBQBitmapUtil.bitmapToBase64(bitmap);
            Map result = new HashMap();
            result.put("status","other");
            result.put("statusCode",0);
            Map data_ = new HashMap();
            data_.put("imgBase64",imageBase64);

            result.put("data",data_);
            handler.complete(JSONObject.toJSONString(result));
            dismissLoadingDialog();
        }
    }

    /**
     * Index in mSelectPath of the image being uploaded. Both upload chains move it forward after
     * each success.
     */
    private int photo_order = 0;

    /**
     * Uploads mSelectPath[photo_order] and calls itself for the next path with status 1, so the
     * loading dialog opens only once. With 3 paths the index goes 0, 1, 2, 3, and at 3, equal to
     * the size, it replies {"status":"other","data":{"imgList":[...]}}. Any non-200 code shows the
     * server's msg, replies with an empty string and ends the chain, so results from earlier
     * images are not returned. An empty selection throws at the first get.
     */
    private void uploadImage(List<Map<String, String>> imageList, int status, LBQCompletionHandler<String> handler) {
        String localPath = mSelectPath.get(photo_order);
        // An empty path at the current index stops the chain with no reply and no dialog.
        if (!TextUtils.isEmpty(localPath)) {
            if(status==0){
                showLoadingDialog();
            }
            // Each image is scaled to fit 1024 by 1024 and saved again as a JPEG in the external
            // app cache under a timestamped name. The "filedata" form part then uploads that file.
            Bitmap bitmap = ImageUtils.getBitmap(localPath,1024,1024);
            String path = PathUtils.getExternalAppCachePath() + File.separator + System.currentTimeMillis() + "-compress.jpg";
            ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG);
            UpFile paramsU = new UpFile("filedata", path);

            McgjHttpRequestWithYilu.postFormAsUpload("publish/upload", new Consumer<Progress<String>>() {
                @Override
                public void accept(Progress<String> progress) throws Exception {

                }
            }, new Consumer<String>() {
                @Override
                public void accept(String result) throws Exception {
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(result);
                        int code = object.getInt("code");
                        if (code == 200) {
                            org.json.JSONObject basic = object.getJSONObject("data");
                            Map<String,String> map = new HashMap<String, String>();
                            // The server's url2 becomes url and its url becomes smallUrl, so the
                            // keys the page gets differ from the server's.
                            map.put("url",basic.optString("url2"));
                            map.put("smallUrl",basic.optString("url"));
                            map.put("path",basic.optString("basename"));

                            imageList.add(map);

                            photo_order++;
                            if (photo_order < mSelectPath.size()) {
                                uploadImage(imageList, 1 ,handler);
                            } else if(photo_order == mSelectPath.size()){
                                Map result_ = new HashMap();
                                result_.put("status","other");
                                result_.put("statusCode",0);
                                Map data_ = new HashMap();
                                data_.put("imgList",imageList);
                                result_.put("data",data_);
                                dismissLoadingDialog();
                                handler.complete(JSONObject.toJSONString(result_));
                            }
                        } else {
                            dismissLoadingDialog();
                            String msg = object.getString("msg");
                            ToastUtils.showLong(msg);
                            handler.complete("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        handler.complete("");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    dismissLoadingDialog();
                    handler.complete("");
                }
            }, paramsU);
        }
    }

    /**
     * Follows the same chain, result mapping and failure handling as uploadImage, with a different
     * upload endpoint.
     */
    private void uploadImage168(List<Map<String, String>> imageList, int status, LBQCompletionHandler<String> handler) {
        String localPath = mSelectPath.get(photo_order);
        if (!TextUtils.isEmpty(localPath)) {
            if(status==0){
                showLoadingDialog();
            }
            Bitmap bitmap = ImageUtils.getBitmap(localPath,1024,1024);
            String path = PathUtils.getExternalAppCachePath() + File.separator + System.currentTimeMillis() + "-compress.jpg";
            ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG);
            UpFile paramsU = new UpFile("filedata", path);
            McgjHttpRequestWithYilu.postFormAsUpload("publish/upload168", new Consumer<Progress<String>>() {
                @Override
                public void accept(Progress<String> progress) throws Exception {

                }
            }, new Consumer<String>() {
                @Override
                public void accept(String result) throws Exception {
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(result);
                        int code = object.getInt("code");
                        if (code == 200) {
                            org.json.JSONObject basic = object.getJSONObject("data");
                            Map<String,String> map = new HashMap<String, String>();
                            map.put("url",basic.optString("url2"));
                            map.put("smallUrl",basic.optString("url"));
                            map.put("path",basic.optString("basename"));

                            imageList.add(map);

                            photo_order++;
                            if (photo_order < mSelectPath.size()) {
                                uploadImage168(imageList, 1 ,handler);
                            } else if(photo_order == mSelectPath.size()){
                                Map result_ = new HashMap();
                                result_.put("status","other");
                                result_.put("statusCode",0);
                                Map data_ = new HashMap();
                                data_.put("imgList",imageList);
                                result_.put("data",data_);
                                dismissLoadingDialog();
                                handler.complete(JSONObject.toJSONString(result_));
                            }
                        } else {
                            dismissLoadingDialog();
                            String msg = object.getString("msg");
                            ToastUtils.showLong(msg);
                            handler.complete("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        handler.complete("");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    dismissLoadingDialog();
                    handler.complete("");
                }
            }, paramsU);
        }
    }

    /**
     * Calls the page's "noticeRevert" handler with the given value as its only argument.
     */
    private void noticeRevert(Object params){
        mWebView.callHandler("noticeRevert", new Object[]{params});
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            noticeRevert(data.getExtras().get("returnParams"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.callHandler("onResume",new Object[]{});
    }

    @Override
    public void onBackPressed() {
        if(isH5NavBack){
            onBackWebView();
            return;
        }else if(!TextUtils.isEmpty(isGoWebBack) && mWebView.canGoBack()){
            mWebView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Hands the back key to the page's "postNavBack" handler. The activity stays open unless the
     * page then asks to close through the bridge.
     */
    public void onBackWebView() {
        if(mWebView==null){
            return;
        }
        mWebView.callHandler("postNavBack",new Object[]{});
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiMessageUtils.getInstance().removeListener(this);
        ImmersionBar.with(this).destroy();
        if(screenShotHelper!=null){
            screenShotHelper.stop();
        }
    }


    /**
     * Shows a two-button dialog whose positive button opens this app's system settings page, where
     * permissions can be changed.
     */
    private void showPermissionDialog(String title,String content) {
        new LBQCommonDialog(this)
                .setTitle(title)
                .setContent(content)
                .setPositiveButton("去设置")
                .setNegativeButton("取消")
                .setListener(new LBQCommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog,boolean positiveClick) {
                        if(dialog != null)
                            dialog.dismiss();
                        if (positiveClick) {
                            PermissionUtils.launchAppDetailsSettings();
                        }
                    }
                }).show();
    }

    public boolean isFinshTopStack(){
        return finshTopStack;
    }

    /**
     * Returns the same id that handleMessage matches, in lowercase, against idValue.
     */
    public String getRegId(){
        return webRegisterId;
    }
}
