/*
 * Shows a web page whose address comes from the "weburl" extra, under a title bar whose right "编辑"
 * button opens the edit screen. Every load, whether the first one, an in-page http or https link,
 * or a reload after a successful edit, appends a "t" millisecond timestamp and a "version"
 * parameter. The parameters are joined with "&" when the address already has a "?", and with "?"
 * otherwise. The WebView client shows the progress view while a page loads. The back key steps
 * back through page history before leaving, and onDestroy releases the WebView.
 */
package com.wellevio.mcgj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.Date;

@SuppressLint("SetJavaScriptEnabled")
public class MenDianMyBaseAboutActivity extends ObvaVo168BaseActivity {

    /**
     * Set in onCreate and used by the key, result and destroy handlers, so those run only after
     * onCreate has finished.
     */
    private WebView mWebView;
    private View progressBar;
    private String url;
    private TextView mTitleTv;
    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    private TextView mCtitle;
    private String mToolbarTitleText;

    /**
     * Fills the title bar and makes the toolbar the support action bar. The right text button is
     * added only for a non-empty string, and the right image only for a non-zero drawable id. A
     * missing or differently typed progressBar view throws inside the try and is ignored, so the
     * rest of the setup still stands.
     */
    protected void initViews(String title, boolean isShowBackButton, String rightButtonString,
                             @DrawableRes int rightImageViewResId, View.OnClickListener rightButtonOnClickListener,
                             View.OnClickListener rightImageViewOnClickListener) {

        mToolbarTitleText = title;
        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText(title);
        if (isShowBackButton) {
            showBackButton();
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        setSupportActionBar(mToolbar);

        mCtitle = (TextView) findViewById(R.id.ctitle);
        if (!TextUtils.isEmpty(rightButtonString)) {
            showRightButton(rightButtonString, rightButtonOnClickListener);
        }

        if (rightImageViewResId != 0) {
            showRightImageView(rightImageViewResId, rightImageViewOnClickListener);
        }

        try {
            mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_base_web_view_title_bar);

        // Request code 1 here must match the case in onActivityResult, which reloads the page when
        // the edit screen returns RESULT_OK.
        initViews("门店介绍", true, "编辑", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenDianMyBaseAboutActivity.this, MenDianMyBaseAboutEditActivity.class);
                startActivityForResult(intent, 1);
            }
        }, null);

        // The launching intent must carry extras with a non-null "weburl" string, because
        // url.contains is called on it below.
        url = getIntent().getExtras().getString("weburl");
        mWebView = (WebView) findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        WebSettings webSettings = mWebView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //不走缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // For example, "a/page?id=5" becomes "a/page?id=5&t=<millis>&version=<version_saas>", and
        // "a/page" becomes "a/page?t=<millis>&version=…". With LOAD_NO_CACHE, the changing t makes
        // each load a distinct address.
        long currentTime=new Date().getTime();
        if(url.contains("?")){
            mWebView.loadUrl(new StringBuffer(url).append("&t=").append(String.valueOf(currentTime)).append("&version=").append(NetUtils.version_saas).toString());
        }else{
            mWebView.loadUrl(new StringBuffer(url).append("?t=").append(String.valueOf(currentTime)).append("&version=").append(NetUtils.version_saas).toString());
        }
        mWebView.setWebViewClient(new WebViewClient() {
            //页面开始
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            //页面结束
            @Override
            public void onPageFinished(final WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            //重写此函数完成响应各种超链接及操作
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        if(url.contains("?")){
                            mWebView.loadUrl(new StringBuffer(url).append("&t=").append(String.valueOf(new Date().getTime())).append("&version=").append(NetUtils.version_saas).toString());
                        }else{
                            mWebView.loadUrl(new StringBuffer(url).append("?t=").append(String.valueOf(new Date().getTime())).append("&version=").append(NetUtils.version_saas).toString());
                        }
                    }
                    return true;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key walks back in history, and only when there is
        // history. Everything else gets the default handling, which can close the activity.
        if ((mWebView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * A RESULT_OK for request 1 reloads the original url with a new timestamp, so saved edits show
     * up. Other request codes, or a cancelled edit, change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    long currentTime=new Date().getTime();
                    if(url.contains("?")){
                        mWebView.loadUrl(new StringBuffer(url).append("&t=").append(String.valueOf(currentTime)).append("&version=").append(NetUtils.version_saas).toString());
                    }else{
                        mWebView.loadUrl(new StringBuffer(url).append("?t=").append(String.valueOf(currentTime)).append("&version=").append(NetUtils.version_saas).toString());
                    }
                    break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() so the WebView is released only after it has
        // been emptied.
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
