/*
 * Hosts a web page in a WebView and serves the page's bridge calls with native features: routing,
 * storage, sharing, media, dialogs, status-bar control and encryption. Most bridge methods read a
 * JSON payload's "params" object, do the work, and answer through the completion handler. onCreate
 * reads the intent's url and nav settings, registers for UiMessageUtils message 1001, and builds
 * the views. Message 1001 lets one container command any open container whose id, an MD5 of its
 * URL host and path, matches an entry in the payload. Picked images go to toBase64Img or to an
 * upload chain driven by the shared photo_order and mSelectPath fields.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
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
import android.webkit.ValueCallback;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;

/**
 * Acts both as the implementation behind the page's bridge calls and as a UiMessageUtils listener.
 * Bridge methods that change views post the change through runOnUiThread, so it runs on the main
 * thread whichever thread the call arrives on.
 */
public class FinanceHtmlContainerActivity extends AppCompatActivity implements LBQCommonBridgeApiInterface, UiMessageUtils.UiMessageCallback {
  /**
   * Request code for the single-Uri openFileChooser overloads; onActivityResult uses it to route
   * the picked file into mUploadMessage, apart from REQUEST_SELECT_FILE (100).
   */
  private static final int FILECHOOSER_RESULTCODE = 2;
  /**
   * Pending single-Uri chooser callback; it receives one value in onActivityResult and is then
   * cleared.
   */
  private ValueCallback<Uri> mUploadMessage;
  /**
   * Pending callback from onShowFileChooser; while it is non-null a new chooser request is not
   * launched, so onActivityResult must deliver a value and null it, even on cancel.
   */
  public ValueCallback<Uri[]> uploadMessage;

  /**
   * Flag read through isFinshTopStack; it starts as false.
   */
  public boolean finshTopStack = false;//是否finsh掉栈顶的WebActivity
  /**
   * Page address from the intent extra "url"; loaded once in initView after the WebView is
   * configured.
   */
  private String url = "";
  /**
   * 1 shows the native title bar and 0 hides it; initData decides which source wins.
   */
  private int nav = 1;
  private LBQProgressWebView mWebView;
  private TextView title_txt;
  private TextView rightTextView;
  private ProgressBar progressBar;
  private Activity activity;

  /**
   * Hex MD5 of the url's host and path; handleMessage compares it lowercased with each idValue, so
   * senders must use lowercase hex.
   */
  private String webRegisterId = "";//注册的id md5
  private String operationType = "";

  /**
   * Router id from the "__RouterId__" extra, -1 when the extra is absent.
   */
  private int mRequestCode = -1;
  /**
   * Entries produced by the upload chain; the final upload response reads this field, and
   * openImageSelectView assigns the same list it passes as the parameter, so both see every added
   * entry.
   */
  private List<Map<String, String>> imageList;
  /**
   * Local file paths of the current image selection, read one by one through photo_order.
   */
  private ArrayList<String> mSelectPath;
  /**
   * When true, a back press is sent to the page as "postNavBack" instead of walking WebView
   * history; settingNavBack sets it.
   */
  private boolean isH5NavBack = false;
  /**
   * Rebuilt on each successful startScreenShot call, replacing any earlier helper.
   */
  ScreenShotHelper screenShotHelper;
  /**
   * Created with the activity on the main thread, so delayed posts run there; startScreenShot uses
   * it to debounce screenshot events.
   */
  Handler mHandler = new Handler();

  /**
   * Loading dialog used during uploads; each showLoadingDialog call replaces it, so only the
   * latest instance can be dismissed through this field.
   */
  private AlertDialog alertDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initData, because initData may look up the title view to apply
    // titleStr.
    setContentView(R.layout.lbq_activity_webview_has_title_layout);
    activity = FinanceHtmlContainerActivity.this;
    mRequestCode = getIntent().getIntExtra("__RouterId__", -1);
    // initData must run before initView: initView reads nav to style the title bar and loads url.
    initData();
    // Subscribes to UiMessageUtils messages so commands from other containers reach handleMessage;
    // onDestroy removes the listener.
    UiMessageUtils.getInstance().addListener(this);
    initView();

    // Sets keyboard resize mode and the navigation bar colour, after initView has already applied
    // the status-bar styling.
    ImmersionBar.with(this).keyboardEnable(true)
        .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        .navigationBarColor(R.color.white)
        .init();
  }

  @Override
  public void handleMessage(UiMessageUtils.UiMessage msg) {
    // Only message id 1001 is handled; any other id falls through and is ignored.
    switch (msg.getId()) {
      case 1001://在已存在Activity内收到对应的参数广播
        // Expected payload shape is {params:{idList:[{idValue, operationType, data?,
        // appRouterUrl?}]}}; params and idList are read without checks.
        JSONObject jsonObject = (JSONObject) msg.getObject();
        JSONArray jsonArray = jsonObject.getJSONObject("params").getJSONArray("idList");
        System.out.println("handleMessage----" + jsonObject.toJSONString());
        // Stops at the first entry whose idValue matches this container and acts on it alone.
        // Example: with two matching entries, "close" then "reLoad", only the close runs.
        for (int i = 0; i < jsonArray.size(); i++) {
          JSONObject arrayJSONObject = jsonArray.getJSONObject(i);
          // idValue is read with get and compared by equals, so it only matches when the JSON
          // holds it as a string.
          if (arrayJSONObject.get("idValue").equals(webRegisterId.toLowerCase())) {
            //这里触发对应容器内js的操作
            if (arrayJSONObject.getString("operationType").equals("close")) {//关闭容器
              this.finish();
              return;
            } else if (arrayJSONObject.getString("operationType").equals("reLoad")) {//能容器重新加载
              // Reloads the current page in place; WebView history is kept.
              mWebView.reload();
              return;
            } else if (arrayJSONObject.getString("operationType").equals("refresh")) {//刷新容器
              // Passes the entry's data to the page's "noticeRevert" handler without reloading.
              noticeRevert(arrayJSONObject.get("data"));
              return;
            } else if (arrayJSONObject.getString("operationType").equals("backData")) {//回传参数到指定容器
              // Delivers data to the Router callback registered under this container's router id
              // (0 when missing); data arrives as a JSON string and is parsed into a Map.
              Router.invokeCallback(
                  getIntent().getIntExtra("__RouterId__", 0),//向指定routerID容器回传数据
                  JSONObject.parseObject(arrayJSONObject.getString("data"), Map.class)
              );
              //回传后关闭当前容器
              this.finish();
              return;
            } else if (arrayJSONObject.getString("operationType").equals("appRouter")) {//调用路由对应key值
              // Opens the route named by appRouterUrl; this container stays open.
              Router.start(this, arrayJSONObject.getString("appRouterUrl"));
              return;
            } else if (arrayJSONObject.getString("operationType").equals("popToKey")) {//通过key值关闭对应容器
              // Asks the stack manager to finish containers by this container's id.
              ActivityStackManagerNew.getAppManager().finshWebTopStackActivity(webRegisterId);
              return;
            }
            // A matching entry with an unknown operationType is ignored, and later entries are not
            // checked.
            return;
          }
        }
        return;
    }
  }

  private void initData() {
    // The id is derived from the raw "url" extra before the url field is assigned; both read the
    // same extra.
    webRegisterId = EncryptUtils.encryptMD5ToString(LBQUrlParse.getUrlHostAndPath(getIntent().getStringExtra("url")));
    url = getIntent().getStringExtra("url");
    // An empty url, or one without "nav", takes the "nav" extra (default 1). Otherwise substring
    // checks decide, "nav=1" before "nav=0". Example: "...?nav=0" gives 0. "...?navColor=2"
    // contains "nav" but neither pattern, so nav keeps its field default of 1.
    if (TextUtils.isEmpty(url) || !url.contains("nav")) {
      nav = getIntent().getIntExtra("nav", 1);
    } else if (url.contains("nav=1")) {
      nav = 1;
    } else if (url.contains("nav=0")) {
      nav = 0;
    }

    // Sets the title from the titleStr query parameter before loading; onPageFinished replaces it
    // later if the page reports an acceptable title.
    if (!TextUtils.isEmpty(url) && url.contains("titleStr")) {
      Map<String, String> params = LBQUrlParse.getUrlParams(url);
      if (params != null && !TextUtils.isEmpty(params.get("titleStr"))) {
        TextView textView = findViewById(R.id.title);
        textView.setText(params.get("titleStr"));
      }
    }
  }

  private void initView() {
    //状态栏
    if (nav == 0) {
      // With nav 0 the title bar is hidden and the status bar is transparent with light icons;
      // otherwise it is white with dark icons.
      findViewById(R.id.title_layout).setVisibility(View.GONE);
      ImmersionBar.with(this).fitsSystemWindows(true)
          .statusBarColor(R.color.app_color_transparent)
          .statusBarDarkFont(false).init();
    } else {
      findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
      ImmersionBar.with(this).fitsSystemWindows(true)
          .statusBarColor(R.color.app_color_white)
          .statusBarDarkFont(true).init();
    }
    //标题的右边
    rightTextView = findViewById(R.id.rightText);

    // Remote WebView debugging is enabled only when the app is built with the debuggable flag.
    LBQDWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    progressBar = findViewById(R.id.progressBar);
    mWebView = findViewById(R.id.webView_for_webview);

    // Consuming every long click stops the WebView's default long-press handling on page content.
    mWebView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return true;
      }
    });

    title_txt = findViewById(R.id.title);
    // Settings and the WebViewClient are installed before loadUrl, so the first load already uses
    // them.
    configWebview();
    Button button = findViewById(R.id.leftButton);
    button.setVisibility(View.VISIBLE);
    // The left button walks WebView history while there is any, and closes the container only when
    // nothing is left to go back to.
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mWebView.canGoBack()) {
          mWebView.goBack();
        } else {
          finish();
        }
      }
    });

    //webview 配置
    mWebView.loadUrl(url);
    // The chrome client handles progress, file choosers and page permission requests.
    mWebView.setWebChromeClient(new MyWebChromeClient());
    // Installs the bridge object built around this activity, which implements the interface that
    // page calls are served by.
    mWebView.addJavascriptObject(new LBQCommonBridgeApi(this), null);
  }

  /**
   * Plain delegation; the bridge's finish(Object, handler) and handleMessage both end up here.
   */
  @Override
  public void finish() {
    super.finish();
  }

  private void configWebview() {
    WebSettings settings = mWebView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setDomStorageEnabled(true);
    // Fixing text zoom at 100 keeps the system font-size setting from rescaling the page's layout.
    settings.setTextZoom(100);
    // Lets scripts call window.open without a user gesture; works together with
    // setSupportMultipleWindows below.
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    // 支持缩放
    settings.setBuiltInZoomControls(true);
    //允许访问文件
    settings.setAllowFileAccess(true);
    //不允许从file://从URL访问其它file://
    settings.setAllowFileAccessFromFileURLs(false);
    //不允许file:// URL中访问一切URL
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setDomStorageEnabled(true);
    // Allows media on the page to start playing without a user tap.
    settings.setMediaPlaybackRequiresUserGesture(false);
    settings.setSupportMultipleWindows(true);

    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Load errors are only logged; the page shows whatever the WebView renders for the
        // failure.
        Log.i("加载错误", failingUrl);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i("加载开始", url);
        // The inline progress bar is kept hidden; the modal loading dialog is used instead.
        if (progressBar != null) {
          progressBar.setVisibility(View.GONE);
        }
        try {
          // Skips the dialog while finishing, and swallows exceptions so a dialog failure cannot
          // break navigation.
          if (!isFinishing()) {
            UILoadingDialog.showLoading(FinanceHtmlContainerActivity.this, "1", "正在加载...", true);
          }
        } catch (Exception ex) {
        }
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load; there is no path that proceeds.
        handler.cancel();
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (title_txt != null) {
          // Uses the page title only if it is non-empty, contains no "http" (as a URL-shaped title
          // would) and does not start with "LBQ_VUE"; otherwise the current title is kept.
          if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("http") && !view.getTitle().startsWith("LBQ_VUE")) {
            title_txt.setText(view.getTitle());
          }
        }
        Log.i("加载结束", url);
        if (progressBar != null) {
          progressBar.setVisibility(View.GONE);
        }
        try {
          if (!isFinishing()) {
            // Hides the loading dialog shown in onPageStarted; onProgressChanged also hides it at
            // 100%.
            UILoadingDialog.hideLoading();
          }
        } catch (Exception ex) {
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
          if ((url.startsWith("http:") || url.startsWith("https:")) && url.endsWith("apk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
          }
        }
        if (!TextUtils.isEmpty(url)) {
          if (url.startsWith("tel:")) {
            url = url.replace("/", "");
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            startActivity(intent);
            return true;
          }
        }
        // Every other URL falls to the default, which returns false and lets the WebView load it
        // itself.
        return super.shouldOverrideUrlLoading(view, url);
      }


    });

  }

  /**
   * Chrome client handling microphone requests, load progress and file choosers for the page.
   */
  private class MyWebChromeClient extends WebChromeClient {
    @Override
    public void onPermissionRequest(PermissionRequest request) {
      // PermissionRequest exists from API 21, so older devices skip the handling.
      if (Build.VERSION.SDK_INT >= 21) {
        // After the app holds microphone permission, only RESOURCE_AUDIO_CAPTURE is granted; a
        // request without it is denied, and one asking for audio and video gets audio alone.
        PermissionCheckUtil.checkVoicePermission(FinanceHtmlContainerActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
          @Override
          public void onSuccess() {
            if (Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
              request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
            } else {
              request.deny();
            }
          }
        });
      }
    }

    /**
     * Hides the loading dialog at 100%, a second hide path next to onPageFinished.
     */
    public void onProgressChanged(WebView view, int newProgress) {
      Log.i("加载进度", newProgress + "%");
      if (newProgress == 100) {
        UILoadingDialog.hideLoading();
      }
      super.onProgressChanged(view, newProgress);

    }


    protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
      mUploadMessage = uploadMsg;
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType("*/*");
      i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
      startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);

    }

    /**
     * Returning true claims the request. While an earlier callback is pending, the new request
     * launches nothing and gets no value until the earlier one is delivered.
     */
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
      if (FinanceHtmlContainerActivity.this.uploadMessage != null) {
        return true;
      }
      FinanceHtmlContainerActivity.this.uploadMessage = filePathCallback;
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType("*/*");
      i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
      // REQUEST_SELECT_FILE routes the picked file to uploadMessage as a one-element Uri array.
      FinanceHtmlContainerActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_SELECT_FILE);
      return true;
    }


    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
      mUploadMessage = uploadMsg;
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType("*/*");
      i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
      startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);

    }

    /**
     * Oldest overload, with no accept type; it behaves like the others apart from the chooser
     * title.
     */
    protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
      mUploadMessage = uploadMsg;
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType("*/*");
      i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
      startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }
  }


  /**
   * Opens the route in params.appRouterUrl and returns the route's result map as JSON, but only
   * when its status is "success" or params.backData is true; otherwise, or when parsing throws,
   * the handler is never completed.
   */
  @Override
  public void nativeToWebContainer(final Object object, final LBQCompletionHandler<String> handler) {
    //打开新的容器，获取某个容器的操作后的数据并回传到js
    try {
      final JSONObject paramsObject = JSONObject.parseObject(object.toString()).getJSONObject("params");
      System.out.println(paramsObject.getString("appRouterUrl"));
      com.lanvitor.android.router.core.Callable routeIntent = Router.parse(
          paramsObject.getString("appRouterUrl")
      );
      //非广播回调
      routeIntent.call(this, new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
          if (
              TextUtils.equals("success", (String) result.get("status")) ||
                  paramsObject.getBooleanValue("backData")
          ) {
            handler.complete(JSONObject.toJSONString(result));
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void nativeToOpenAppRouter(final Object object, final LBQCompletionHandler<String> handler) {
    try {
      final JSONObject paramsObject = JSONObject.parseObject(object.toString()).getJSONObject("params");
      System.out.println(paramsObject.getString("appRouterUrl"));
      com.lanvitor.android.router.core.Callable routeIntent = Router.parse(
          paramsObject.getString("appRouterUrl")
      );
      //非广播回调
      routeIntent.call(this, new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
          if (
              TextUtils.equals("success", (String) result.get("status"))
                  || paramsObject.getBooleanValue("backData")
              //是否回传参数
          ) {
            handler.complete(JSONObject.toJSONString(result));
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void backData(Object object, LBQCompletionHandler<String> handler) {
    handler.complete("");
    try {
      final JSONObject jsonObject = JSONObject.parseObject(object.toString());
      //向routerId对应的页面回传数据
      Router.invokeCallback(
          getIntent().getIntExtra("__RouterId__", 0),
          JSONObject.parseObject(jsonObject.getString("params"), Map.class)
      );
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void sendHandleMessage(Object object, LBQCompletionHandler<String> handler) {
    handler.complete("");
    //发送广播
    try {
      JSONObject jsonObject = JSONObject.parseObject(object.toString());
      UiMessageUtils.getInstance().send(1001, jsonObject);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void persistenceData(Object object, LBQCompletionHandler<String> handler) {
    try {
      final JSONObject jsonObject = JSONObject.parseObject(object.toString()).getJSONObject("params");
      String operationType = jsonObject.getString("operationType");
      //put，get，del
      Map<String, Object> returnMap = new HashMap<>();
      returnMap.put("status", "success");
      returnMap.put("statusCode", 0);
      Map<String, Object> persistenceDataMap = new HashMap<>();
      if (operationType.equals("get")) {//获取

        String valueString = SPUtils.getInstance(jsonObject.getString("moduleName"))
            .getString(jsonObject.getString("keyName"), "");

        persistenceDataMap.put("persistenceData", valueString);
      } else if (operationType.equals("put")) {//存储
        SPUtils.getInstance(jsonObject.getString("moduleName"))
            .put(jsonObject.getString("keyName"), jsonObject.getString("keyValue"));
      } else if (operationType.equals("del")) {//删除
        SPUtils.getInstance(jsonObject.getString("moduleName"))
            .remove(jsonObject.getString("keyName"));
      }
      returnMap.put("data", persistenceDataMap);
      handler.complete(JSONObject.toJSONString(returnMap));
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void copy(final Object object, final LBQCompletionHandler<String> handler) {
    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    final JSONObject paramsObject = jsonObject.getJSONObject("params");
    String copyStr = paramsObject.getString("copyStr");
    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    clipboard.setText(copyStr);
    handler.complete("");
  }

  @Override
  public void nativeDeviceInfo(final Object object, final LBQCompletionHandler<String> handler) {

    try {
      final JSONObject jsonObject = JSONObject.parseObject(object.toString());
      final JSONObject paramsObject = jsonObject.getJSONObject("params");
      String infoType = paramsObject.getString("infoType");

      Map<String, Object> returnMap = new HashMap<>();
      returnMap.put("status", "success");
      returnMap.put("statusCode", 0);
      Map<String, Object> dataMap = new HashMap<>();

      //all（所有），device（设备），screen（屏幕），user（用户），app（app）
      if (infoType.equals("all")) {
        // Device, user and app sections come from the host app's listener in
        // LBQHtmlContainerUtils.
        dataMap.put("deviceInfo", LBQHtmlContainerUtils.getListener().getDeviceInfo());
        Map<String, Object> screenMap = new HashMap<>();
        // Screen width, height and status bar height are filled from ScreenUtils and BarUtils.
        screenMap.put("screenWidth", ScreenUtils.getScreenWidth());
        screenMap.put("screenHeight", ScreenUtils.getScreenHeight());
        screenMap.put("statusBarHeight", BarUtils.getStatusBarHeight());

        dataMap.put("screenInfo", screenMap);
        dataMap.put("userInfo", LBQHtmlContainerUtils.getListener().getUserInfo());
        dataMap.put("appInfo", LBQHtmlContainerUtils.getListener().getAppInfo());
      } else if (infoType.equals("device")) {
        dataMap.put("deviceInfo", LBQHtmlContainerUtils.getListener().getDeviceInfo());
      } else if (infoType.equals("screen")) {
        Map<String, Object> screenMap = new HashMap<>();
        screenMap.put("screenWidth", ScreenUtils.getScreenWidth());
        screenMap.put("screenHeight", ScreenUtils.getScreenHeight());
        screenMap.put("statusBarHeight", BarUtils.getStatusBarHeight());

        dataMap.put("screenInfo", screenMap);
      } else if (infoType.equals("user")) {
        dataMap.put("userInfo", LBQHtmlContainerUtils.getListener().getUserInfo());
      } else if (infoType.equals("app")) {
        dataMap.put("appInfo", LBQHtmlContainerUtils.getListener().getAppInfo());
      }

      returnMap.put("data", dataMap);

      handler.complete(JSONObject.toJSONString(returnMap));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void nativeEvent(Object object, LBQCompletionHandler<String> handler) {
    try {
      final JSONObject jsonObject = JSONObject.parseObject(object.toString());
      final JSONObject paramsObject = jsonObject.getJSONObject("params");
      String key = paramsObject.getString("key");
      Map<String, String> eventParams = JSONObject.parseObject(paramsObject.getString("eventParams"), Map.class);
      McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(key, eventParams);
      handler.complete("");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void nativeSetTitle(final Object object, final LBQCompletionHandler<String> handler) {

    try {
      final JSONObject jsonObject = JSONObject.parseObject(object.toString());
      final JSONObject paramsObject = jsonObject.getJSONObject("params");
      final String title = paramsObject.getString("title");

      if (!TextUtils.isEmpty(paramsObject.getString("rightType"))) {
        handler.complete("");
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {

            String rightType = paramsObject.getString("rightType");
            final ImageView imageView = findViewById(R.id.rightIcon);
            // The title is set on every path, even when params.title is null.
            title_txt.setText(title);
            //rightType取值close/text/img带有底色的白色叉叉，文字按钮，图片
            if (rightType.equals("close")) {
              // Close icon: the text view is hidden and a tap calls the page's "setRightOnClick"
              // handler with no arguments.
              imageView.setImageDrawable(getDrawable(R.mipmap.close));
              imageView.setVisibility(View.VISIBLE);
              rightTextView.setVisibility(View.GONE);
              imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  mWebView.callHandler("setRightOnClick", new Object[0]);
                }
              });
            } else if (rightType.equals("img")) {
              String rightText = paramsObject.getString("rightText");
              imageView.setVisibility(View.VISIBLE);
              rightTextView.setVisibility(View.GONE);
              // rightText holds the image address here, loaded into the icon with Glide.
              Glide.with(activity).load(rightText).into(imageView);
              imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  mWebView.callHandler("setRightOnClick", new Object[0]);
                }
              });
            } else {
              String rightText = paramsObject.getString("rightText");
              rightTextView.setVisibility(View.VISIBLE);
              imageView.setVisibility(View.GONE);

              // The text view becomes visible either way, but text and tap listener change only
              // when rightText is non-empty, so an empty rightText leaves the earlier label and
              // listener.
              if (!TextUtils.isEmpty(rightText)) {
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.setText(rightText);
                rightTextView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    mWebView.callHandler("setRightOnClick", new Object[0]);
                  }
                });
              }
            }
          }
        });
      } else {
        // Read on the calling thread and captured by the runnable, then applied with the same
        // rules as the text branch above.
        String rightText = paramsObject.getString("rightText");
        handler.complete("");
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            title_txt.setText(title);
            rightTextView.setVisibility(View.VISIBLE);
            final ImageView imageView = findViewById(R.id.rightIcon);
            imageView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(rightText)) {
              rightTextView.setVisibility(View.VISIBLE);
              rightTextView.setText(rightText);
              rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  mWebView.callHandler("setRightOnClick", new Object[0]);
                }
              });
            }
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void finish(Object object, LBQCompletionHandler<String> handler) {
    try {
      final JSONObject jsonObject = JSONObject.parseObject(object.toString());
      final JSONObject paramsObject = jsonObject.getJSONObject("params");
      String type = paramsObject.getString("type");

      if (type.equals("now")) {
        handler.complete("");
        this.finish();
      } else {
        Map<String, Object> backMap = new HashMap<>();
        backMap.put("status", "other");
        backMap.put("statusCode", 0);
        Map<String, Object> dataMap = new HashMap<>();
        backMap.put("data", dataMap);
        handler.complete(JSONObject.toJSONString(backMap));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void nativeToLogin(Object object, LBQCompletionHandler<String> handler) {
    System.out.println("nativeToLogin");
    handler.complete("");
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        //清除掉个人信息
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().ch168SignOut();
      }
    });
  }

  //微信分享
  @Override
  public void weixinShare(Object object, LBQCompletionHandler<String> handler) {
    // Answers before parsing, so share results and failures never reach the page. operationType
    // selects one of three share routes, and each result callback is empty.
    handler.complete("");
    try {
      final JSONObject jsonObject = JSONObject.parseObject(object.toString());
      final JSONObject paramsObject = jsonObject.getJSONObject("params");
      String operationType = paramsObject.getString("operationType");
      //miniProgram，webPage，image
      if (operationType.equals("miniProgram")) {
        // The nested share fields are a JSON string; programTitle fills both mTitle and mSummary.
        Map<String, Object> miniProgramParams = JSONObject.parseObject(paramsObject.getString("miniProgramParams"), Map.class);

        Map<String, Object> shareParams = new HashMap<>();
        shareParams.put("mLinkUrl", miniProgramParams.get("share_url"));
        shareParams.put("mTitle", miniProgramParams.get("programTitle"));
        shareParams.put("mIconUrl", miniProgramParams.get("share_img"));
        shareParams.put("mSummary", miniProgramParams.get("programTitle"));
        shareParams.put("mMiniProgramType", miniProgramParams.get("mMiniProgramType"));
        shareParams.put("mMiniProgramOriginID", miniProgramParams.get("appletId"));
        shareParams.put("mMiniProgramPath", miniProgramParams.get("share_path"));

        RouteIntent routeIntent = RouteIntent.createWithParams("ch_share", "shareMiniProgram", shareParams);
        Router.parse(routeIntent).call(this, new Callback() {
          @Override
          public void onResult(Map<String, Object> result) {

          }
        });
      } else if (operationType.equals("webPage")) {//非小程序分享
        // Page shares pass share_type, link, title, description and icon to the "shareWebPage"
        // route.
        Map<String, Object> webPageParams = JSONObject.parseObject(paramsObject.getString("webPageParams"), Map.class);

        Map<String, Object> shareParams = new HashMap<>();
        shareParams.put("mType", webPageParams.get("share_type"));
        shareParams.put("mLinkUrl", webPageParams.get("share_url"));
        shareParams.put("mTitle", webPageParams.get("title"));
        shareParams.put("mSummary", webPageParams.get("description"));
        shareParams.put("mIconUrl", webPageParams.get("share_img"));

        RouteIntent routeIntent = RouteIntent.createWithParams("ch_share", "shareWebPage", shareParams);
        Router.parse(routeIntent).call(this, new Callback() {
          @Override
          public void onResult(Map<String, Object> result) {

          }
        });
      } else if (operationType.equals("image")) {//分享海报
        Map<String, Object> imageParams = JSONObject.parseObject(paramsObject.getString("imageParams"), Map.class);

        Map<String, Object> shareParams = new HashMap<>();
        shareParams.put("mType", imageParams.get("share_type"));
        // share_img is URL-decoded before the route receives it; a missing share_img throws and
        // the share is skipped.
        shareParams.put("imageUrl", URLDecoder.decode((String) imageParams.get("share_img")));

        RouteIntent routeIntent = RouteIntent.createWithParams("ch_share", "shareImage", shareParams);
        Router.parse(routeIntent).call(this, new Callback() {
          @Override
          public void onResult(Map<String, Object> result) {

          }
        });
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 打开相机或相册选择图片
  //{
  //    "type": "camera",//相机：camera/相册：album
  //    "imageType": "url",//url base64
  //    "uploadType": "wellevio",
  //    "maxNum": 4
  //}
  @Override
  public void openImageSelectView(Object object, final LBQCompletionHandler<String> handler) {
    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    final JSONObject paramsObject = jsonObject.getJSONObject("params");

    final String type = paramsObject.getString("type");
    final String imageType = paramsObject.getString("imageType");
    // A missing uploadType becomes "", so the equals checks below cannot hit a null.
    final String uploadType = TextUtils.isEmpty(paramsObject.getString("uploadType")) ? "" : paramsObject.getString("uploadType");

    PermissionCheckUtil.checkSystemCameraAndStart(
        FinanceHtmlContainerActivity.this,
        new PermissionCheckUtil.PermissionCheckCallback() {

          @Override
          public void onSuccess() {
            // getIntValue gives 0 when maxNum is absent.
            McgjPictureBuilder mcgjPictureBuilder = new McgjPictureBuilder()
                .setMaxSelectNum(paramsObject.getIntValue("maxNum"))
                .setCrop(false)// 是否裁剪
                .setCircleCrop(false)// 是否圆形裁剪
                .setCompress(true)// 是否压缩
                .setChooseMode(McgjPictureBuilder.ofImage())
            ;

            if (type.equals("camera")) {
              McgjPictureSelector.openCamera(
                  FinanceHtmlContainerActivity.this,
                  new McgjPictureSelector.McgjPictureSelectorCallback() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                      // Replaces the previous selection, so leftovers from an earlier pick are not
                      // uploaded again.
                      mSelectPath = new ArrayList<>();
                      for (LocalMedia media : result) {
                        mSelectPath.add(media.getRealPath());
                      }

                      // photo_order is shared by both upload chains and must restart at 0 for each
                      // new selection.
                      photo_order = 0;
                      if (!TextUtils.isEmpty(imageType) && TextUtils.equals(imageType, "base64")) {
                        toBase64Img(handler);
                      } else {
                        // Assigned to the field and passed as the parameter, so the final
                        // response, which reads the field, sees every appended entry.
                        imageList = new ArrayList<>();
                        // The specific uploadType value sends uploads to "publish/upload168"; any
                        // other value uses "publish/upload".
                        if (uploadType.equals("wellevio")) {
                          uploadImage168(imageList, 0, handler);
                        } else {
                          uploadImage(imageList, 0, handler);
                        }
                      }
                    }
                  });
            } else {
              McgjPictureSelector.openGallery(
                  FinanceHtmlContainerActivity.this,
                  mcgjPictureBuilder,
                  new McgjPictureSelector.McgjPictureSelectorCallback() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                      // Same handling as the camera callback, for images picked from the gallery.
                      mSelectPath = new ArrayList<>();
                      for (LocalMedia media : result) {
                        mSelectPath.add(media.getRealPath());
                      }

                      photo_order = 0;
                      if (!TextUtils.isEmpty(imageType) && TextUtils.equals(imageType, "base64")) {
                        toBase64Img(handler);
                      } else {
                        imageList = new ArrayList<>();
                        if (uploadType.equals("wellevio")) {
                          uploadImage168(imageList, 0, handler);
                        } else {
                          uploadImage(imageList, 0, handler);
                        }
                      }
                    }
                  });
            }
          }
        }
    );
  }

  @Override
  public void openVideoSelectView(Object object, final LBQCompletionHandler<String> handler) {
    PermissionCheckUtil.checkSystemCameraAndStart(
        FinanceHtmlContainerActivity.this,
        new PermissionCheckUtil.PermissionCheckCallback() {
          @Override
          public void onSuccess() {
            Map<String, Object> resultResult = new HashMap<>();
            // The permission callback hops to the main thread before starting the route.
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                RouteIntent routeIntent = RouteIntent.createWithParams("ch_shortvideo", "recordVideo", resultResult);

                Router.parse(routeIntent).call(FinanceHtmlContainerActivity.this, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> result) {
                              Map<String, Object> uploadResult = new HashMap<>();
                              uploadResult.put("videoPath", result.get("videoPath"));

                              RouteIntent routeIntent = RouteIntent.createWithParams("ch_shortvideo", "uploadVideo", uploadResult);

                              // An empty or missing videoPath skips the upload and answers the
                              // page with an empty string.
                              if (!TextUtils.isEmpty((String) result.get("videoPath"))) {
                                // The blocking dialog covers the upload and is dismissed after
                                // either answer.
                                showLoadingDialog();
                                Router.parse(routeIntent).call(FinanceHtmlContainerActivity.this, new Callback() {
                                  @Override
                                  public void onResult(Map<String, Object> result) {
                                    // code is cast straight to int, so the upload route must put
                                    // an Integer there.
                                    if ((int) result.get("code") == 0) {
                                      Map<String, Object> videoMap = new HashMap<>();
                                      videoMap.put("videoUrl", result.get("videoId"));//阿里云视频id
                                      videoMap.put("firstImgUrl", result.get("imgUrl"));//封面

                                      Map<String, Object> returnMap = new HashMap<>();
                                      returnMap.put("status", "success");
                                      returnMap.put("statusCode", 0);
                                      Map<String, Object> dataMap = new HashMap<>();
                                      dataMap.put("video", videoMap);
                                      returnMap.put("data", dataMap);
                                      handler.complete(JSONObject.toJSONString(returnMap));
                                    } else {
                                      handler.complete("");
                                    }

                                    dismissLoadingDialog();
                                  }
                                });
                              } else {
                                handler.complete("");
                              }
                            }
                          }
                );
              }
            });

          }
        }
    );
  }


  @Override
  public void playAliyunVideo(Object object, LBQCompletionHandler<String> handler) {

    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    final JSONObject paramsObject = jsonObject.getJSONObject("params");

    final String videoType = paramsObject.getString("videoType");
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Map<String, Object> returnMap = new HashMap<>();
        if (videoType.equals("vid")) {
          returnMap.put("vid", paramsObject.get("content"));
        } else {
          returnMap.put("videoPath", paramsObject.get("content"));
        }

        RouteIntent routeIntent = RouteIntent.createWithParams("ch_shortvideo", "playVideo", returnMap);
        Router.parse(routeIntent).call(
            mWebView.getContext(),
            null);
      }
    });
  }

  //统一弹出框
  //{
  //  "title": "标题",
  //  "content": "内容",
  //  "confirmButton": "确认"，
  //  "cancelButton": "取消"
  //}
  @Override
  public void showDialog(Object object, final LBQCompletionHandler<String> handler) {
    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    final JSONObject paramsObject = jsonObject.getJSONObject("params");
    final String title = paramsObject.getString("title");
    final String content = paramsObject.getString("content");
    final String cancelButton = paramsObject.getString("cancelButton");
    final String confirmButton = paramsObject.getString("confirmButton");

    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        LBQCommonDialog.Builder builder = new LBQCommonDialog.Builder(FinanceHtmlContainerActivity.this);

        if (!TextUtils.isEmpty(title)) {
          builder.setTitleText(title);
        }
        builder.setContentText(content)
            .setPositvieText(confirmButton)
            .setNegativeText(cancelButton)
            .setOnCloseListener(new LBQCommonDialog.OnCloseListener() {
              @Override
              public void onClick(Dialog dialog, boolean confirm) {
                if (dialog != null) {
                  dialog.dismiss();
                }
                Map<String, Object> resultResult = new HashMap<>();
                resultResult.put("status", "success");
                resultResult.put("type", confirm ? "confirm" : "cancel");
                handler.complete(JSONObject.toJSONString(resultResult));
              }
            })
            .build();
      }
    });
  }

  //启动页面监听截屏，截屏后延时上报事件
  @Override
  public void startScreenShot(Object object, final LBQCompletionHandler<String> handler) {
    /*参数字段说明：
{
"handlerName": "startScreenShot",
"params": {
    "event": "edit_poster_save"//截屏后上报的事件
}
}*/

    try {
      // A payload that fails to parse is dropped silently, and the handler is never completed.
      final JSONObject jsonObject = JSONObject.parseObject(object.toString());
      final JSONObject paramsObject = jsonObject.getJSONObject("params");
      final String event = paramsObject.getString("event");
      // After storage permission, a ScreenShotHelper watches for screenshots and reports
      // params.event.
      PermissionCheckUtil.checkStoragePermission(FinanceHtmlContainerActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
        @Override
        public void onSuccess() {
          screenShotHelper = new ScreenShotHelper(FinanceHtmlContainerActivity.this);
          screenShotHelper.setScreenShotListener(new ScreenShotHelper.OnScreenShotListener() {
            @Override
            public void onShot(final String imagePath) {
              // Each new shot cancels the pending report and schedules a fresh one after 2000 ms,
              // so a burst reports once. Example: shots at 0 s and 1.5 s give one event at 3.5 s.
              mHandler.removeCallbacksAndMessages(null);
              mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  Log.i("Ranvel", "截屏事件捕获到了AAA" + imagePath);
                  McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(event);
                }
              }, 2000);
            }
          });
          // Listening starts only if READ_EXTERNAL_STORAGE is also granted; otherwise the listener
          // is set but never started.
          if (ActivityCompat.checkSelfPermission(FinanceHtmlContainerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
          }
          screenShotHelper.start();
        }
      });

    } catch (Exception e) {
    }
  }

  //将图片保存到手机相册
  @Override
  public void saveImage(Object object, LBQCompletionHandler<String> handler) {
    // base64 content is appended to the route URL unencoded, while a URL is urlEncoded first; the
    // handler is answered right after the route starts, not when saving ends.
    try {
      final JSONObject jsonObject = JSONObject.parseObject(object.toString());
      final JSONObject paramsObject = jsonObject.getJSONObject("params");
      String saveType = paramsObject.getString("saveType");
      String content = paramsObject.getString("content");

      if (saveType.equals("base64")) {
        Router.start(this, "mcgj://saveToBase64/saveImageNew?base64=" + content);
        handler.complete("");
      } else {
        Router.start(this, "mcgj://saveToUrl/saveImageNew?url=" + EncodeUtils.urlEncode(content));
        handler.complete("");
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //下载文件资源数据
  //传fileName，downloadUrl 直接下载
  @Override
  public void downloadResources(Object object, final LBQCompletionHandler<String> handler) {
    // An empty downloadUrl answers "" at once. Otherwise fileName and URL are URL-encoded into the
    // route, and success is returned whatever the route's result holds.
    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    final JSONObject paramsObject = jsonObject.getJSONObject("params");
    String fileName = paramsObject.getString("fileName");
    String downloadUrl = paramsObject.getString("downloadUrl");
    if (!TextUtils.isEmpty(downloadUrl)) {
      Router.parse("mcgj://down/downLoadNew?fileName=" + EncodeUtils.urlEncode(fileName) + "&url=" + EncodeUtils.urlEncode(downloadUrl)).call(this, new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
          Map<String, Object> returnMap = new HashMap<>();
          returnMap.put("status", "success");
          returnMap.put("statusCode", 0);
          handler.complete(JSONObject.toJSONString(returnMap));
        }
      });
    } else {
      handler.complete("");
    }
  }

  @Override
  public void openBrowser(Object object, LBQCompletionHandler<String> handler) {
    // Opens params.browser with ACTION_VIEW so an external app handles it, then answers with an
    // empty string.
    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    final JSONObject paramsObject = jsonObject.getJSONObject("params");
    String browser = paramsObject.getString("browser");
    Uri uri = Uri.parse(browser);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    startActivity(intent);
    handler.complete("");
  }

  //请求接口 保证返回值
  @Override
  public void requestNetwork(Object object, final LBQCompletionHandler<String> handler) {
    /*
    {//请求接口数据
    "requestType": "post",
    "apiUrl": "api/openapi/arti_columns",//请求接口地址
    "requestParams": {"params": "sdga"},//请求接口携带参数
    }
    */
    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    // The request is sent through postFormJson to params.apiUrl with requestParams, a JSON string
    // parsed into a Map.
    final JSONObject paramsObject = jsonObject.getJSONObject("params");
    paramsObject.getString("requestType");
    String requestParams = paramsObject.getString("requestParams");

    Map<String, String> paramsMap = JSONObject.parseObject(requestParams, Map.class);

    McgjHttpRequestWithYilu.postFormJson(paramsObject.getString("apiUrl"), paramsMap, new Consumer<String>() {
      @Override
      public void accept(String s) {
        // The server body is passed to the page unchanged; any failure answers an empty string.
        handler.complete(s);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        handler.complete("");
      }
    });

  }

  //将当前页面已经加载出来的数据图片转成base64，返回给H5
  @Override
  public void viewToImage(Object object, LBQCompletionHandler<String> handler) {

    // Captures the WebView as currently drawn, not the whole page, and returns it base64-encoded
    // under data.imageData.
    Bitmap bitmap = ImageUtils.view2Bitmap(mWebView);
    Map<String, Object> returnMap = new HashMap<>();
    returnMap.put("status", "success");
    returnMap.put("statusCode", 0);
    Map<String, Object> dataMap = new HashMap<>();
    dataMap.put("imageData", LBQBitmapUtil.bitmapToBase64(bitmap));
    returnMap.put("data", dataMap);
    handler.complete(JSONObject.toJSONString(returnMap));
  }

  //设置返回键是否交给H5处理
  @Override
  public void settingNavBack(Object object, LBQCompletionHandler<String> handler) {
    // Sets the flag onBackPressed reads; isNavBack must be present, since the Boolean is unboxed
    // into the field.
    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    final JSONObject paramsObject = jsonObject.getJSONObject("params");
    isH5NavBack = paramsObject.getBoolean("isNavBack");
    Map<String, Object> returnMap = new HashMap<>();
    returnMap.put("status", "success");
    returnMap.put("statusCode", 0);
    handler.complete(JSONObject.toJSONString(returnMap));
  }

  @Override
  public void cellPhone(Object object, LBQCompletionHandler<String> handler) {
    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    final JSONObject paramsObject = jsonObject.getJSONObject("params");
    String phone = paramsObject.getString("phone");
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    startActivity(intent);
    Map<String, Object> returnMap = new HashMap<>();
    returnMap.put("status", "success");
    returnMap.put("statusCode", 0);
    handler.complete(JSONObject.toJSONString(returnMap));
  }

  //弹出Toast
  @Override
  public void showToast(Object object, LBQCompletionHandler<String> handler) {
    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    final JSONObject paramsObject = jsonObject.getJSONObject("params");
    if (!TextUtils.isEmpty(paramsObject.getString("content"))) {
      ToastUtils.showShort(paramsObject.getString("content"));
    }
  }

  @Override
  public String nativeDeviceInfoTongBu(Object object) {
    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    final JSONObject paramsObject = jsonObject.getJSONObject("params");
    String infoType = paramsObject.getString("infoType");

    Map<String, Object> returnMap = new HashMap<>();
    returnMap.put("status", "success");
    returnMap.put("statusCode", 0);
    Map<String, Object> dataMap = new HashMap<>();

    //all（所有），device（设备），screen（屏幕），user（用户），app（app）
    if (infoType.equals("all")) {
      dataMap.put("deviceInfo", LBQHtmlContainerUtils.getListener().getDeviceInfo());
      Map<String, Object> screenMap = new HashMap<>();
      screenMap.put("screenWidth", ScreenUtils.getScreenWidth());
      screenMap.put("screenHeight", ScreenUtils.getScreenHeight());
      screenMap.put("statusBarHeight", BarUtils.getStatusBarHeight());

      dataMap.put("screenInfo", screenMap);
      dataMap.put("userInfo", LBQHtmlContainerUtils.getListener().getUserInfo());
      dataMap.put("appInfo", LBQHtmlContainerUtils.getListener().getAppInfo());
    } else if (infoType.equals("device")) {
      dataMap.put("deviceInfo", LBQHtmlContainerUtils.getListener().getDeviceInfo());
    } else if (infoType.equals("screen")) {
      Map<String, Object> screenMap = new HashMap<>();
      screenMap.put("screenWidth", ScreenUtils.getScreenWidth());
      screenMap.put("screenHeight", ScreenUtils.getScreenHeight());
      screenMap.put("statusBarHeight", BarUtils.getStatusBarHeight());

      dataMap.put("screenInfo", screenMap);
    } else if (infoType.equals("user")) {
      dataMap.put("userInfo", LBQHtmlContainerUtils.getListener().getUserInfo());
    } else if (infoType.equals("app")) {
      dataMap.put("appInfo", LBQHtmlContainerUtils.getListener().getAppInfo());
    }

    returnMap.put("data", dataMap);

    return JSONObject.toJSONString(returnMap);
  }

  //隐藏状态栏（透明，内容延伸到状态栏下），并回传状态栏高度给H5
  @Override
  public void hiddenStatusBar(Object object, final LBQCompletionHandler<String> handler) {
    try {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ImmersionBar.with(FinanceHtmlContainerActivity.this.activity).fitsSystemWindows(false)
              .statusBarDarkFont(true).barAlpha(0f)
              .init();

          Map<String, Object> returnMap = new HashMap<>();
          returnMap.put("status", "success");
          returnMap.put("statusCode", 0);
          Map<String, Object> dataMap = new HashMap<>();
          dataMap.put("statusBarHeight", ImmersionBar.getStatusBarHeight(FinanceHtmlContainerActivity.this));
          returnMap.put("data", dataMap);
          handler.complete(JSONObject.toJSONString(returnMap));
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //先将json加密成字符串
  @Override
  public String jsonEncryptString(Object object) {
    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    final JSONObject paramsObject = jsonObject.getJSONObject("params");
    String params = JSONObject.toJSONString(paramsObject);
    String encryptStr = "";
    try {
      encryptStr = LbqWebJiaMiHelper.getJiaMiUtil().encryptStringToServer(params);
      LogUtils.v("Ranvel_需要加密的json"+encryptStr);
      return encryptStr;
    } catch (Exception ex) {
      return "";
    }
  }

  //将字符串解密回json
  @Override
  public String stringDecryptJson(Object object) {
    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    String  params = jsonObject.getString("params");
    String decryptStr = "";
    try {
      decryptStr = LbqWebJiaMiHelper.getJiaMiUtil().decryptStringFromServer(params);
      return decryptStr;
    } catch (Exception ex) {
      return "";
    }
  }

  @Override
  public void changeStatusBar(Object object, final LBQCompletionHandler<String> handler) {
    try {
      final JSONObject jsonObject = JSONObject.parseObject(object.toString());
      final JSONObject paramsObject = jsonObject.getJSONObject("params");
      final String type = paramsObject.getString("type");
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (TextUtils.equals(type, "white")) {
            ImmersionBar.with(activity)
                .statusBarDarkFont(false)
                .init();
          } else {
            ImmersionBar.with(activity)
                .statusBarDarkFont(true)
                .init();
          }
          Map<String, Object> returnMap = new HashMap<>();
          returnMap.put("status", "success");
          returnMap.put("statusCode", 0);

          handler.complete(JSONObject.toJSONString(returnMap));
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //是否显示原生标题栏
  @Override
  public void isShowNativeTitleAndBar(Object object, LBQCompletionHandler<String> handler) {
    final JSONObject jsonObject = JSONObject.parseObject(object.toString());
    final JSONObject paramsObject = jsonObject.getJSONObject("params");
    handler.complete("");
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (paramsObject.getString("isShow").equals("1")) {
          findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(paramsObject.getString("titleStr"))) {
            title_txt.setText(paramsObject.getString("titleStr"));
          }
          ImmersionBar.with(FinanceHtmlContainerActivity.this).fitsSystemWindows(true)
              .statusBarColor(R.color.app_color_white)
              .statusBarDarkFont(true).init();
        } else {
          findViewById(R.id.title_layout).setVisibility(View.GONE);
          ImmersionBar.with(FinanceHtmlContainerActivity.this).fitsSystemWindows(true)
              .statusBarColor(R.color.app_color_transparent)
              .statusBarDarkFont(false).init();
        }
      }
    });
  }


  /**
   * Opens a modal, non-cancelable dialog with a transparent window. Its content is set after
   * show(), since AlertDialog installs its own layout when first shown and would replace an
   * earlier one.
   */
  public void showLoadingDialog() {
    alertDialog = new AlertDialog.Builder(this).create();
    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    alertDialog.setCancelable(false);
    alertDialog.show();
    alertDialog.setContentView(R.layout.lbq_loading_alert);
    alertDialog.setCanceledOnTouchOutside(false);
  }

  /**
   * Does nothing if no dialog was created or it is already closed, so duplicate calls are
   * harmless.
   */
  public void dismissLoadingDialog() {
    if (alertDialog != null && alertDialog.isShowing()) {
      alertDialog.dismiss();
    }
  }

  @Override
  public String getBundleTongBu(Object object) {
    String id = object.toString();
    String data = getIntent().getExtras().getString(id);
    return data;
  }


  //取第一张图片转base64返回
  //返回数据
  //{
  //  data:{imgBase64:base64字符串}
  //}
  private void toBase64Img(final LBQCompletionHandler<String> handler) {
    if (mSelectPath.size() > 0 && !TextUtils.isEmpty(mSelectPath.get(0))) {
      String path = mSelectPath.get(0);
      showLoadingDialog();
      Bitmap bitmap = ImageUtils.getBitmap(path, 1024, 1024);
      String base64Img = LBQBitmapUtil.bitmapToBase64(bitmap);
      Map<String, Object> returnMap = new HashMap<>();

      returnMap.put("status", "other");
      returnMap.put("statusCode", 0);

      Map<String, Object> dataMap = new HashMap<>();
      dataMap.put("imgBase64", base64Img);

      returnMap.put("data", dataMap);

      handler.complete(JSONObject.toJSONString(returnMap));
      dismissLoadingDialog();
    }
  }

  /**
   * Index into mSelectPath of the next image to upload, advanced after each success; shared by
   * both upload chains.
   */
  private int photo_order = 0;

  //逐张压缩上传已选图片，全部上传后返回
  //{
  //  data:{imgList:[{url:"大图地址",smallUrl:"小图地址",path:"文件名"}]}
  //}
  //filedata  上传文件的字段名
  private void uploadImage(final List<Map<String, String>> imageList, final int currentPosition, final LBQCompletionHandler<String> handler) {
    String path = mSelectPath.get(photo_order);
    // An empty path at the current index ends the chain with no answer to the page.
    if (!TextUtils.isEmpty(path)) {

      // Only the first step, currentPosition 0, opens the dialog; recursive calls pass 1 and keep
      // it.
      if (currentPosition == 0) {
        showLoadingDialog();
      }
      Bitmap bitmap = ImageUtils.getBitmap(path, 1024, 1024);
      // A timestamp in the cache file name gives each step its own file.
      final String savePath = PathUtils.getExternalAppCachePath() + File.separator + System.currentTimeMillis() + "-compress.jpg";
      // 处理压缩原图且保存
      ImageUtils.save(bitmap, savePath, Bitmap.CompressFormat.JPEG);
      // The compressed file is sent under the form field "filedata".
      UpFile upFile = new UpFile("filedata", savePath);

      McgjHttpRequestWithYilu.postFormAsUpload(
          "publish/upload",
          new Consumer<Progress<String>>() {
            @Override
            public void accept(Progress<String> progress) throws Exception {

            }
          },
          new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
              try {
                org.json.JSONObject obj = new org.json.JSONObject(s);
                // Only code 200 counts as success; url2 becomes the large-image url, url the
                // smallUrl, and basename the path.
                if (obj.getInt("code") == 200) {
                  org.json.JSONObject data = obj.getJSONObject("data");
                  Map<String, String> map = new HashMap<>();
                  map.put("url", data.optString("url2"));//大图地址
                  map.put("smallUrl", data.optString("url"));//小图地址
                  map.put("path", data.optString("basename"));//文件名
                  imageList.add(map);

                  photo_order++;

                  // More paths left continue the chain; reaching the selection size sends the
                  // final answer.
                  if (photo_order < mSelectPath.size()) {
                    uploadImage(imageList, 1, handler);
                  } else if (photo_order == mSelectPath.size()) {
                    Map<String, Object> returnMap = new HashMap<>();

                    returnMap.put("status", "other");
                    returnMap.put("statusCode", 0);

                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("imgList", FinanceHtmlContainerActivity.this.imageList);//图地址返回

                    returnMap.put("data", dataMap);

                    dismissLoadingDialog();
                    handler.complete(JSONObject.toJSONString(returnMap));
                  }
                } else {
                  dismissLoadingDialog();
                  ToastUtils.showLong(obj.getString("msg"));
                  handler.complete("");
                }
              } catch (JSONException e) {
                e.printStackTrace();
                dismissLoadingDialog();
                handler.complete("");
              }
            }
          },
          new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              dismissLoadingDialog();
              handler.complete("");
            }
          },
          upFile
      );
    }
  }


  //同uploadImage，上传到publish/upload168
  private void uploadImage168(final List<Map<String, String>> imageList, final int currentPosition, final LBQCompletionHandler<String> handler) {
    String path = mSelectPath.get(photo_order);
    if (!TextUtils.isEmpty(path)) {

      if (currentPosition == 0) {
        showLoadingDialog();
      }
      Bitmap bitmap = ImageUtils.getBitmap(path, 1024, 1024);
      final String savePath = PathUtils.getExternalAppCachePath() + File.separator + System.currentTimeMillis() + "-compress.jpg";
      // 处理压缩原图且保存
      ImageUtils.save(bitmap, savePath, Bitmap.CompressFormat.JPEG);
      UpFile upFile = new UpFile("filedata", savePath);

      McgjHttpRequestWithYilu.postFormAsUpload(
          "publish/upload168",
          new Consumer<Progress<String>>() {
            @Override
            public void accept(Progress<String> progress) throws Exception {

            }
          },
          new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
              try {
                org.json.JSONObject obj = new org.json.JSONObject(s);
                if (obj.getInt("code") == 200) {
                  org.json.JSONObject data = obj.getJSONObject("data");
                  Map<String, String> map = new HashMap<>();
                  map.put("url", data.optString("url2"));//大图地址
                  map.put("smallUrl", data.optString("url"));//小图地址
                  map.put("path", data.optString("basename"));//文件名
                  imageList.add(map);

                  photo_order++;

                  if (photo_order < mSelectPath.size()) {
                    uploadImage168(imageList, 1, handler);
                  } else if (photo_order == mSelectPath.size()) {
                    Map<String, Object> returnMap = new HashMap<>();

                    returnMap.put("status", "other");
                    returnMap.put("statusCode", 0);

                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("imgList", FinanceHtmlContainerActivity.this.imageList);//图地址返回

                    returnMap.put("data", dataMap);

                    dismissLoadingDialog();
                    handler.complete(JSONObject.toJSONString(returnMap));
                  }
                } else {
                  dismissLoadingDialog();
                  ToastUtils.showLong(obj.getString("msg"));
                  handler.complete("");
                }
              } catch (JSONException e) {
                e.printStackTrace();
                dismissLoadingDialog();
                handler.complete("");
              }
            }
          },
          new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              dismissLoadingDialog();
              handler.complete("");
            }
          },
          upFile
      );
    }
  }

  /**
   * Calls the page's "noticeRevert" handler with the value as its only argument.
   */
  private void noticeRevert(Object object) {
    mWebView.callHandler("noticeRevert", new Object[]{object});
  }

  /**
   * Request code for onShowFileChooser results, kept apart from FILECHOOSER_RESULTCODE.
   */
  public static final int REQUEST_SELECT_FILE = 100;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    if (resultCode == Activity.RESULT_OK && intent != null && intent.getExtras() != null) {
      noticeRevert(intent.getExtras().get("returnParams"));
    }

    if (requestCode == REQUEST_SELECT_FILE) {

      if (uploadMessage == null)
        return;
      Uri[] results = null;
      if (resultCode == Activity.RESULT_OK) {
        if (intent != null) {
          // Only the single data Uri is read, so a multi-select result reaches the page as one
          // file.
          results = new Uri[]{intent.getData()};
        }
      }

      uploadMessage.onReceiveValue(results);
      uploadMessage = null;
    }

    if (requestCode == FILECHOOSER_RESULTCODE) {
      if (null == mUploadMessage)
        return;
      Uri result = null;
      if (intent != null && resultCode == RESULT_OK) {
        result = intent.getData();
      }
      mUploadMessage.onReceiveValue(result);
      mUploadMessage = null;

    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Tells the page on every resume, including the first, that the container is visible again.
    mWebView.callHandler("onResume", new Object[0]);
  }

  @Override
  public void onBackPressed() {
    if (isH5NavBack) {
      onBackWebView();
    } else {
      if (mWebView.canGoBack()) {
        mWebView.goBack();
      } else
        super.onBackPressed();
    }
  }

  /**
   * Sends the back press to the page's "postNavBack" handler.
   */
  public void onBackWebView() {
    if (mWebView == null) {
      return;
    }
    mWebView.callHandler("postNavBack", new Object[0]);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removing the listener stops this destroyed container from getting 1001 broadcasts.
    UiMessageUtils.getInstance().removeListener(this);
    ImmersionBar.with(this).destroy();
  }

  /**
   * Confirm opens this app's system settings page; either button closes the dialog.
   */
  private void showPermissionDialog(String title, String content) {
    new LBQCommonDialog(this)
        .setTitle(title)
        .setContent(content)
        .setPositiveButton("去设置")
        .setNegativeButton("取消")
        .setListener(new LBQCommonDialog.OnCloseListener() {
          @Override
          public void onClick(Dialog dialog, boolean confirm) {
            if (dialog != null) {
              dialog.dismiss();
            }
            if (confirm) {
              PermissionUtils.launchAppDetailsSettings();
            }
          }
        }).show();
  }

  /**
   * Reads the top-stack flag, false unless changed from outside.
   */
  public boolean isFinshTopStack() {
    return finshTopStack;
  }

  /**
   * Returns the MD5 container id that handleMessage matches against.
   */
  public String getRegId() {
    return webRegisterId;
  }
}
