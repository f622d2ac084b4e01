/*
 * Shows a web page in a WebView, taking the page address and screen title from the launching
 * intent's "url" and "title" extras, and lets that page call back into the app through a
 * JavaScript bridge named "android". The page's own script fills in the share fields through
 * sharev395, which also reveals the share button. onPageStarted clears those fields and hides the
 * button again, so share data only ever belongs to the page that supplied it. toShare hands the
 * fields to MenDianShareActivity. tosign builds a signed parameter string and returns it to the
 * page by calling its sendsign function.
 */
package com.wellevio.mcgj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.interceptor.DefaultCookiesInterceptor;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.webview.ForImgUploadWebChromeClient;

import java.util.Arrays;
import java.util.Date;

@SuppressLint("SetJavaScriptEnabled")
public class MenDianUserActivity extends V40ObvaVo168Activity {
    private WebView mWebView;
    /**
     * Shown only while the WebView has back history, so the user can leave the whole screen in one
     * tap instead of stepping back page by page.
     */
    private Button mButton_Close;//左上角关闭按钮
    private TextView rightButton;
    private View progressBar;
    /**
     * The share fields start empty and are overwritten only by sharev395, so they stay empty if
     * the current page never calls it.
     */
    private String share_title = "";
    private String share_introduction = "";
    private String share_url = "";
    private String share_img = "";
    /**
     * Selects follow-up behaviour in toShare: only "wdzs_detail" triggers the page's
     * sharecountsign call.
     */
    private String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        Intent intent = getIntent();
        Bundle dataBundle = intent.getExtras();
        String title = dataBundle.getString("title");
        String url = dataBundle.getString("url");
        showTitle(title);
        mButton_Close = (Button) findViewById(R.id.leftButton2);
        mButton_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        // The on-screen back button steps back through the page history first and finishes the
        // activity only when no history is left, the same rule onKeyDown applies to the hardware
        // back key.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mButton_Close.setVisibility(View.VISIBLE);
                    mWebView.goBack();
                } else {
                    mButton_Close.setVisibility(View.INVISIBLE);
                    finish();
                }
            }
        });
        rightButton = (TextView) findViewById(R.id.rightButton);
        rightButton.setText("分享");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare();
            }
        });
        mWebView = (WebView) findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Mixed-content settings exist only from API 21, so older devices keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        // 强刷新
        long currentTime = new Date().getTime();
        mWebView.addJavascriptInterface(this, "android");//添加js监听 这样html就能调用本地方法了
        if (url.contains("?")) {
            mWebView.loadUrl(url + "&t=" + String.valueOf(currentTime));
        } else {
            mWebView.loadUrl(url + "?t=" + String.valueOf(currentTime));
        }
        // The host of the first URL decides which later links stay inside the WebView. If the URL
        // has no host, startHost is null and every http(s) link opens externally.
        final String startHost = Uri.parse(url).getHost();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //当点击拨打电话时
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // A link to the same host, compared case-insensitively, is loaded in this
                    // WebView. Links to any other host go to an external app through ACTION_VIEW.
                    if (startHost != null && startHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                // Returning true for every URL means links with any other scheme are swallowed and
                // never loaded.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                if (mWebView.canGoBack()) {
                    mButton_Close.setVisibility(View.VISIBLE);
                } else {
                    mButton_Close.setVisibility(View.INVISIBLE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                share_title = "";
                share_introduction = "";
                share_url = "";
                share_img = "";
                rightButton.setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
            }
        });
        mWebView.setWebChromeClient(new ForImgUploadWebChromeClient(this,
                mWebView));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Requiring a repeat count of zero stops a held-down back key from stepping back
                // through several pages. Repeated events fall through to break and reach super.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    if (mWebView.canGoBack()) {
                        mButton_Close.setVisibility(View.VISIBLE);
                        mWebView.goBack();
                    } else {
                        mButton_Close.setVisibility(View.INVISIBLE);
                        finish();
                    }
                    return true;
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy the WebView cannot be used, so the JavaScript bridge methods must not post
        // work after this point.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @JavascriptInterface
    public void sharev395(final String share_url1, final String share_title1, final String share_introduction1, final String share_img1, final String type1) {
        // Bridge calls arrive on a WebView background thread, so all view and field updates are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rightButton.setVisibility(View.VISIBLE);
                share_url = share_url1;
                share_title = share_title1;
                share_introduction = share_introduction1;
                share_img = share_img1;
                type = type1;
            }
        });
    }

    //给H5页面 发送签名和时间等信息
    @JavascriptInterface
    public void tosign(final String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The seconds elapsed since the local reference time are added to the value
                    // from NetworkSdk.getServerTitme, giving a timestamp on the server's clock.
                    long time = (System.currentTimeMillis() - NetworkSdk.getLocalTime()) / 1000;
                    String temp = new StringBuffer("").append("&t=").append(NetworkSdk.getServerTitme() + time).append("&version=").append("v2.1").append("&device=2").append("&U=").
                            append(NetworkSdk.getCookie_u()).toString();
                    // The page's parameters go in front. Because the fixed part begins with "&",
                    // it still splits correctly from them.
                    if (!TextUtils.isEmpty(params)) {
                        temp = new StringBuffer(params).append(temp).toString();//h5回传过来的参数
                    }

                    // Worked example: params "b=2&a=1" give temp
                    // "b=2&a=1&t=123&version=v2.1&device=2&U=xyz". Removing "=" gives "b2", "a1",
                    // "t123", "versionv2.1", "device2" and "Uxyz". Sorting puts "Uxyz" first,
                    // because uppercase sorts before lowercase.
                    String[] p = temp.split("\\&");
                    for (int i = 0; i < p.length; i++) {
                        p[i] = p[i].replaceAll("=", "");//去掉等号
                    }
                    Arrays.sort(p);//按字典序排序
                    // With empty params, temp starts with "&", so split keeps a leading empty
                    // string. That string sorts first and adds nothing to the signature.
                    String sign = "";
                    for (int part = 0; part < p.length; part++) {
                        sign = sign + p[part];
                    }
                    // The md5 covers the sorted key-value pieces joined together plus a constant
                    // suffix.
                    String signContent = DefaultCookiesInterceptor.md5(sign + "SIGN_SALT_PLACEHOLDER");
                    //将 最终的 参数传给h5页面
                    mWebView.loadUrl(new StringBuffer("javascript:sendsign('").append(temp).append( "&sign=").append( signContent).append("')").toString());
                } catch (Exception ex) {

                }

            }
        });
    }

    @JavascriptInterface
    public void tosharecountsign(final String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs on the UI thread, and tosign posts its work again, so the signing
                // happens one message later.
                tosign(params);
            }
        });
    }

    /**
     * 分享
     */
    private void toShare() {
        Intent intent = new Intent(this, MenDianShareActivity.class);
        intent.putExtra("share_title", share_title);
        intent.putExtra("share_introduction", share_introduction);
        intent.putExtra("share_url", share_url);
        intent.putExtra("share_img", share_img);
        // The id extra is always empty on this path.
        intent.putExtra("from", MenDianShareActivity.FX_FROM_DEALER);
        intent.putExtra("id", "");
        intent.putExtra("type", type);
        startActivity(intent);
        try {

            // After starting the share screen, a "wdzs_detail" page also has its sharecountsign
            // function invoked with no arguments.
            if ("wdzs_detail".equals(type)) {
                mWebView.loadUrl(new StringBuffer("javascript:sharecountsign(").append( ")").toString());

            }
        } catch (Exception ex) {

        }
    }
}
