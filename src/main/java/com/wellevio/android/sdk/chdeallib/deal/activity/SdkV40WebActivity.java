/*
 * Screen for a web page. initData reads the title and URL, initView sets up the WebView,
 * requestApi loads the page, and back steps through the page history before it leaves the screen.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;

/**
 * Shows a web page under a title bar: the caller passes "title" and "url".
 */
public class SdkV40WebActivity extends BaseActivity {

    protected WebView mWebView;
    private String title;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_v40_web_layout;
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initView(View view) {
        setTitleTxt(title);
        mWebView = findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        // Turns on JavaScript and DOM storage. The wide viewport together with overview mode fits
        // the page width to the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {
        // Needs mWebView from initView; when no url was passed, the view stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
