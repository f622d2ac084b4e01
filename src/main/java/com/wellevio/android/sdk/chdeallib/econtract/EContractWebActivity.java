/*
 * Hosts an electronic contract page in a WebView and turns the page's callback URLs into native
 * outcomes. A caller starts it through one of the gotoActivity helpers, which store "url" and
 * "title" extras; initView reads them to set the heading and load the page. MyWebViewClient
 * inspects each navigation: http and https stay in the WebView, signing callbacks show a toast,
 * post RefreshEContractListEvent, set RESULT_OK and finish, a successful verification callback
 * finishes the screen, and alipays links go to an external app. The back key walks the WebView
 * history before closing the screen.
 */
package com.wellevio.android.sdk.chdeallib.econtract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.econtract.event.RefreshEContractListEvent;
import com.wellevio.android.sdk.chdeallib.econtract.tools.WBH5FaceVerifySDK;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;

import org.greenrobot.eventbus.EventBus;

public class EContractWebActivity extends BaseActivity {


    /**
     * Matched with startsWith, so any query after realBack still matches; the query carries status
     * and verifycode for the real-name verification return.
     */
    public static final String SCHEMA_REAL = "esign://demo/realBack";

    /**
     * Prefix for the signing return; it is handled like the jsbridge signCallback: toast, refresh
     * event, RESULT_OK, finish.
     */
    public static final String SCHEMA_SIGN = "esign://demo/signBack";

    private WebView mWebView;

    /**
     * Set when the activity is created and reset in onPageStarted to the start of each page load,
     * in milliseconds.
     */
    long time = System.currentTimeMillis();

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_econtract_activity_web;
    }

    /**
     * All WebView settings, cookies and both clients are set up before loadUrl, so the first page
     * already runs with JavaScript, DOM storage and the callback routing in place.
     */
    @Override
    public void initView(View view) {
        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);   //设置 缓存大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);    //设置可以访问文件
        webSettings.setAppCacheEnabled(true);   //设置缓存可用
        webSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());  //设置缓存地址
        webSettings.setDatabaseEnabled(true);   //设置数据库可用
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存，直接从网络加载
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //设置自适应布局
        // Remote debugging of the page is switched on only when the host app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // CookieSyncManager must exist before cookies are used on platforms older than Lollipop;
        // newer ones rely on CookieManager alone.
        CookieSyncManager.createInstance(this);
        CookieManager cm = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            //5.0之上需要加入如下配置，允许第三方cookie
            cm.setAcceptThirdPartyCookies(mWebView, true);
        }
        cm.setAcceptCookie(true); // 允许接受 Cookies
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new H5FaceWebChromeClient(this));
        // The face-verify SDK applies its settings last, so any WebView setting it changes
        // overrides the values above.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, getApplicationContext());

        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the fixed heading "电子合同".
        if (!TextUtils.isEmpty(title)) {
            setTitleTxt(title);
        } else {
            setTitleTxt("电子合同");
        }
        String url = getIntent().getStringExtra("url");
        mWebView.loadUrl(url);

        // Records one statistics event each time the contract page is opened.
        StatisticsUtils.updateEvent("", "MCGJ_TQC_DZHT_HTQS_C");


    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {

    }



    /**
     * A null title is stored as "" so initView shows the default heading. From an Activity, a
     * requestCode above 0 uses startActivityForResult so the caller receives RESULT_OK after
     * signing, and 0 or less starts it plainly. A non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK and gets no result back.
     */
    public static void gotoActivity(Context context, String url,String title, int requestCode){
        Intent intent=new Intent(context, EContractWebActivity.class);
        intent.putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        } else {
            intent.putExtra("title", "");
        }
        if(context instanceof Activity){
            if(requestCode>0){
                ((Activity) context).startActivityForResult(intent, requestCode);
            }else{
                context.startActivity(intent);
            }
        }else{
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
    /**
     * With a requestCode above 0 the result goes back to this fragment. The fragment must be
     * attached so that getContext() is not null when the Intent is built.
     */
    public static void gotoActivity(Fragment fragment, String url,String title, int requestCode){
        Intent intent=new Intent(fragment.getContext(), EContractWebActivity.class);
        intent.putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        } else {
            intent.putExtra("title", "");
        }

        if(requestCode>0){
            fragment.startActivityForResult(intent, requestCode);
        }else{
            fragment.startActivity(intent);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false for a null URL lets the WebView handle it itself.
            if (url == null) return false;

            Uri uri = Uri.parse(url);
            // 如果是http或https协议，使用WebView加载
            if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
                view.loadUrl(url);
                return true;
            }
            // js and jsbridge URLs are messages from the page to the app; the authority selects
            // the handler, and true is returned for both so the WebView never tries to load them.
            if (uri.getScheme().equals("js") || uri.getScheme().equals("jsbridge")) {
                if (uri.getAuthority().equals("signCallback")) {
                    //点签回调
                    if(url.contains("signResult")){
                        boolean signResult = uri.getBooleanQueryParameter("signResult", false);
                    }else{
                        String signresult = "签署失败";
                        String tsignCode = uri.getQueryParameter("tsignCode");
                        if ("0".equals(tsignCode)) {
                            signresult = "签署成功";
                        }
                        Toast.makeText(EContractWebActivity.this, signresult, Toast.LENGTH_LONG).show();
                    }
                    // The refresh event is posted before finish so list screens subscribed to it
                    // reload, and RESULT_OK reaches a caller that used a requestCode.
                    EventBus.getDefault().post(new RefreshEContractListEvent());
                    setResult(RESULT_OK);
                    finish();
                }

                if (uri.getAuthority().equals("tsignRealBack")) {
                    //点校回调
                    String verifycode = null; //点校时返回的id
                    if (uri.getQueryParameter("verifycode") != null) {
                        verifycode = uri.getQueryParameter("verifycode");
                    }
                    // getBooleanQueryParameter treats "false" and "0" as false, any other value as
                    // true, and a missing key as the default false; so status=1 closes the page
                    // and status=0 leaves it open.
                    boolean checkResult = uri.getBooleanQueryParameter("status", false);
                    if (checkResult) {
                        finish();
                    }
                }

                return true;
            }

            if(url.startsWith(SCHEMA_REAL)){
                String verifycode = null; // 实名时返回的id
                if (uri.getQueryParameter("verifycode") != null) {
                    verifycode = uri.getQueryParameter("verifycode");
                }
                //获取回跳的结果
                boolean checkResult = uri.getBooleanQueryParameter("status", false);
                // A successful verification shows a toast and closes the screen without setting a
                // result or posting the refresh event.
                if(checkResult){
                    Toast.makeText(EContractWebActivity.this, "认证成功", Toast.LENGTH_LONG).show();

                    finish();
                }
                return true;
            }

            // A signing return handled through this prefix goes through the same toast, refresh,
            // RESULT_OK and finish steps as signCallback.
            if(url.startsWith(SCHEMA_SIGN)){
                //点签回调
                if(url.contains("signResult")){
                    boolean signResult = uri.getBooleanQueryParameter("signResult", false);
                }else{
                    String signresult = "签署失败";
                    String tsignCode = uri.getQueryParameter("tsignCode");
                    if ("0".equals(tsignCode)) {
                        signresult = "签署成功";
                    }
                    Toast.makeText(EContractWebActivity.this, signresult, Toast.LENGTH_LONG).show();
                }


                EventBus.getDefault().post(new RefreshEContractListEvent());
                setResult(RESULT_OK);
                finish();

                return true;
            }
            //如果是支付宝需要单独处理
            if (uri.getScheme().equals("alipays")) {
                // If no installed app handles the alipays link, startActivity throws, and
                // returning false lets the WebView try the URL itself.
                try {
                    // 唤起支付宝
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
            // Any other scheme returns false, leaving the WebView to load it as usual.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不再继续加载
            handler.cancel();

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            time = System.currentTimeMillis();
        }

    }

    /**
     * Every callback falls through to the default WebChromeClient behaviour except
     * onReceivedTitle.
     */
    public class H5FaceWebChromeClient extends WebChromeClient {
        private Activity activity;

        public H5FaceWebChromeClient(Activity activity) {
            this.activity = activity;
        }

        /**
         * Left empty so the page's own title never replaces the heading set in initView.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and closes the screen only on the first
        // page; returning true consumes the key so the base class does not also finish.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(mWebView.canGoBack()){
                mWebView.goBack();
            }else{
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
