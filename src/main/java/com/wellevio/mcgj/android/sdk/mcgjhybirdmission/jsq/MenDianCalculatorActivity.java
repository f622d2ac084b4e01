/*
 * Full-screen WebView page for the store car-purchase calculator, which also serves as its own
 * settings page. The Intent extras give the title, start URL, an optional settings URL and a flag
 * for a phone icon. A non-empty settings URL turns on the "设置" button and switches load feedback
 * from the thin progress bar to the overlay view. The page calls native code through the methods
 * exposed as window.android: it reports stat events, starts customer selection, saves settings,
 * asks for request signatures and makes form posts. Results go back into the page by loading
 * javascript: URLs that call the page's sendcustomerinfo, sendsign and sendPostData functions.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jsq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Utils;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjHybirdBaseActivity;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.R;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.widget.ExperienceEditionPopupView;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MenDianCalculatorActivity extends McgjHybirdBaseActivity {
    protected static final String KEY_TITLE = "title";
    protected static final String KEY_URL = "url";
    protected static final String KEY_CALC = "calc_setting";
    protected static final String KEY_SHOW_PHONE = "showphone";
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Overlay loading view, shown from onPageStarted only when a settings URL exists and hidden on
     * every onPageFinished.
     */
    public View progressBar;
    /**
     * Never null: Bundle.getString with a default returns "" when the key is missing or mapped to
     * null. The settings copy of this Activity is started without KEY_CALC, so it always runs with
     * "".
     */
    private String calc_setting = "";
    /**
     * Request code returned by Router.start in toStartCustomerManager; it starts at 0 and matches
     * a result in onActivityResult only after that call has run.
     */
    private int reqCode = 0;
    public static final String KEY_CACL_PROTOCOL = "mcgj://open/mcgjcalc?url=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hybird_web_view);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras() is dereferenced without a check, so this Activity must always be started
        // with extras.
        String title = bundle.getString(KEY_TITLE);
        String url = bundle.getString(KEY_URL);
        calc_setting = bundle.getString(KEY_CALC, "");
        showTitle(title);

        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A URL ending in "#/" is treated as the root route of a hash-routed page, so the
                // button closes the screen even when WebView history exists, e.g. .../index.html#/
                // finishes but .../index.html#/detail goes back.
                if (!TextUtils.isEmpty(mWebView.getUrl()) && mWebView.getUrl().endsWith("#/")) {
                    finish();
                } else if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }

            }
        });

        /**
         * 设置计算器配置
         */
        TextView rightButton = (TextView) findViewById(R.id.rightButton);
        // Only the main calculator gets a settings button; it opens the settings URL in a new
        // instance of this Activity.
        if ("".equals(calc_setting)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("设置");
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The settings page opens only when showExpEditionPopupView returns false;
                    // when it returns true, nothing else happens on this click.
                    if (!ExperienceEditionPopupView.showExpEditionPopupView(MenDianCalculatorActivity.this)) {
                        MobStat.onEvent("CH168_APP_CALCULATOR_SET");
                        Intent intent = new Intent(MenDianCalculatorActivity.this, MenDianCalculatorActivity.class);
                        intent.putExtra(KEY_TITLE, "购车计算器设置");
                        intent.putExtra(KEY_URL, calc_setting);
                        // Request code 1 makes onActivityResult reload the calculator when the
                        // settings page finishes with RESULT_OK.
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }
        mWebView = (WebView) findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Exposes every @JavascriptInterface method below to page scripts as window.android.
        mWebView.addJavascriptInterface(this, "android");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(this.getApplication().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // setMixedContentMode exists only from API 21, hence the version guard; older devices keep
        // their default mixed-content handling.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Never uses cached responses, so the calculator reloads fresh data after settings are
        // saved.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);
        // The host of the start URL decides which http(s) links stay inside this WebView; a null
        // start URL gives a null host.
        final String pageHost = url == null ? null : Uri.parse(url).getHost();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!TextUtils.isEmpty(calc_setting)) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (TextUtils.equals(Uri.parse(url).getHost(), pageHost)) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } else if (url.startsWith("mcgj:")) {
                    Router.start(MenDianCalculatorActivity.this, url);
                }

                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // With a settings URL the overlay view shows load state instead, so the thin bar
                // is left untouched.
                if (!TextUtils.isEmpty(calc_setting)) {
                    return;
                }
                // 100 means the load is done and the bar is hidden; any lower value makes it
                // visible again if it was hidden, then updates it.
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
        });

        // Read from the Intent directly; any failure while setting up the phone icon is swallowed
        // and leaves it hidden.
        if (intent.getBooleanExtra(KEY_SHOW_PHONE, false)) {
            try {
                ImageView iv = (ImageView) findViewById(R.id.rightImg);
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.message_manager_phone);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first KEYCODE_BACK event of a press (repeat count 0) steps back in page
        // history; with no history, or for other keys, the default handling runs and usually
        // closes the screen.
        if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mWebView.goBack(); // 后退网页
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //RESULT_OK -1
        if (resultCode == -1) {
            //计算器设置保存完成
            if (requestCode == 1) {
                mWebView.reload();
            }
            //客户管理返回的客户信息，传给页面
            if (requestCode == reqCode) {
                // Four extras from the customer manager are passed to the page in a fixed order:
                // id, phone, name, gender.
                String customerId = data.getStringExtra("customerId");
                String phone = data.getStringExtra("phone");
                String name = data.getStringExtra("name");
                String gender = data.getStringExtra("gender");
                // Each value is escaped for a single-quoted JS literal; a null extra comes back
                // from escapeJs as null, and StringBuffer.append writes it as the text "null".
                mWebView.loadUrl(new StringBuffer("javascript:sendcustomerinfo('").append(escapeJs(customerId))
                        .append("','").append(escapeJs(phone))
                        .append("','").append(escapeJs(name))
                        .append("','").append(escapeJs(gender)).append("')").toString());
            }
        }

    }

    /**
     * 转义单引号字符串中的反斜杠和单引号
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled before quotes are escaped, or the backslashes added for
        // quotes would be doubled too. For example, a\'b becomes a\\'b and then a\\\'b, which
        // JavaScript reads back as a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down only after super.onDestroy; child views are removed before
        // destroy().
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @JavascriptInterface
    public void quickBury(final String event) {
        // WebView calls bridge methods on its own background thread, so each one moves its work to
        // the UI thread before it touches views or Activity state.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent(event);
            }
        });
    }

    /**
     * 跳转到客户管理，选择后在回调中向页面返回客户信息
     */
    @JavascriptInterface
    public void toStartCustomerManager() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("isFromCalculator", true);
                RouteIntent routeIntent = RouteIntent.createWithParams("mcgj_customer_manager_path", "open", map);
                // The code Router.start returns is kept so onActivityResult can tell this
                // selection result from others.
                reqCode = Router.start(MenDianCalculatorActivity.this, routeIntent);
            }
        });
    }

    /*
        返回购车计算器界面，并设置结果为成功
     */
    @JavascriptInterface
    public void calcSetSave() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent("CH168_APP_INFO_CALCULATOR");
                // RESULT_OK here makes the calculator that opened this page with request code 1
                // reload.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /*
        自定义客户信息
     */
    @JavascriptInterface
    public void calcCustom() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobStat.onEvent("CH168_APP_CALCULATOR_CUSTOM");
            }
        });
    }

    @JavascriptInterface
    public void toscmobstat(final String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "1" counts as open; any other value, including null,
                // records the close event.
                if (TextUtils.equals(type, "1")) {
                    MobStat.onEvent("MCGJ_CACULATOR_OPEN");
                } else {
                    MobStat.onEvent("MCGJ_CACULATOR_CLOSE");
                }
            }
        });
    }

    /*
        签名
     */
    @JavascriptInterface
    public void tosign(final String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Builds a signature and returns the signed query to the page. Trace, if
                    // params is b=2&a=1 and tempUrl is c=3: joined it is b=2&a=1&c=3, split and
                    // stripped of '=' it is [b2, a1, c3], and sorted and joined it is a1b2c3. That
                    // text plus the fixed salt is MD5-hashed.
                    String tempUrl = McgjH5Utils.getAbsoluteUrl(MenDianCalculatorActivity.this, "?", false);
                    if (!TextUtils.isEmpty(params)) {
                        // The page's own parameters come first and the absolute-URL part is
                        // appended after an '&'; with empty params only the absolute-URL part is
                        // signed.
                        tempUrl = new StringBuffer(params).append("&").append(tempUrl).toString();
                    }
                    String[] args = tempUrl.split("\\&");
                    //去除参数中的=
                    for (int i = 0; i < args.length; i++) {
                        // replaceAll removes every '=', so key and value are joined with no
                        // separator, e.g. a=1 becomes a1.
                        args[i] = args[i].replaceAll("=", "");
                    }
                    //按字母顺序排序
                    Arrays.sort(args);
                    StringBuilder builder = new StringBuilder();
                    for (String pair : args) {
                        builder.append(pair);
                    }
                    String urlStr = builder.append("YOUR_SIGN_SALT").toString();

                    urlStr = McgjH5Utils.md5(urlStr);

                    // The page gets the unstripped query with &sign=<md5> appended, while the hash
                    // covers the sorted, '='-free copy.
                    mWebView.loadUrl(new StringBuffer("javascript:sendsign('")
                            .append(tempUrl)
                            .append("&sign=")
                            .append(urlStr)
                            .append("')").toString());
                } catch (Exception e) {
                }
            }
        });
    }

    @JavascriptInterface
    public void nativeOldPost(final String path, final String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(params)) {
                    // Only pieces with exactly one '=' are kept: a=1 is added, while flag and
                    // a=b=c are dropped. A repeated key keeps its last value, and values are not
                    // URL-decoded.
                    String[] strings = params.split("&");
                    for (String param : strings) {
                        String[] sp = param.split("=");
                        if (sp.length == 2) {
                            map.put(sp[0], sp[1]);
                        }
                    }
                }
                Disposable disposable = McgjHttpRequest.postFormEncryptJson(path, map, new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // JSON.toJSONString wraps the response in double quotes and
                                // escapes it; single quotes are then escaped so the text fits
                                // inside the single-quoted JavaScript argument.
                                mWebView.loadUrl(new StringBuffer("javascript:sendPostData('").append(JSON.toJSONString(s).replace("'", "\\'")).append("')").toString());
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the page receives no callback; the loading view is
                                // hidden if it is showing, and the error goes to the shared
                                // response error handler.
                                if (isShowPageLoadingView()) {
                                    hidePageLoadingView();
                                }
                                McgjResponseThrowableHandle.handleParseException(throwable);
                            }
                        });

                // The subscription is handed to the base Activity's addDisposable.
                addDisposable(disposable);
            }
        });

    }
}
