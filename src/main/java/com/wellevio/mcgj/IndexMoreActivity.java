/*
 * Shows a server web page of extra home modules under a titled toolbar. onCreate sets the layout,
 * builds the toolbar through initViews, enables JavaScript, wide viewport and overview mode, turns
 * off caching, and loads "index/indexByWeb" resolved by NetUtils. A WebViewClient shows the
 * progress bar while a page loads and hides it when loading finishes, and onDestroy tears the
 * WebView down.
 */
package com.wellevio.mcgj;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.NetUtils;

/**
 * 首页更多页面
 */

public class IndexMoreActivity extends BaseScrollViewActivity{

    private WebView mWebView;
    private View progressBar;

    /**
     * Binds the toolbar views and applies the title, back button and optional right button or
     * image; the title view is blanked first and set only for a non-empty title, and an image id
     * of zero means no right image.
     */
    protected void initViews(final String pTitle, boolean pIsShowBackButton, String pRightButtonString, @DrawableRes int pRightImageViewResId, View.OnClickListener pRightButtonOnClickListener, View.OnClickListener pRightImageViewOnClickListener) {
        mToolbarTitleText = pTitle;
        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText("");
        if (pIsShowBackButton) {
            showBackButton();
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        setSupportActionBar(mToolbar);
        mCtitle = (TextView) findViewById(R.id.ctitle);

        if (!TextUtils.isEmpty(mToolbarTitleText)) {
            mTitleTv.setText(mToolbarTitleText);
        }

        if (!TextUtils.isEmpty(pRightButtonString)) {
            showRightButton(pRightButtonString, pRightButtonOnClickListener);
        }

        if (pRightImageViewResId != 0) {
            showRightImageView(pRightImageViewResId, pRightImageViewOnClickListener);
        }

        // The bar starts hidden; any failure to find or cast it is ignored.
        try {
            mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_base_web_view_title_bar);
        initViews("更多模块",true,null,0,null,null);
        mWebView = (WebView) findViewById(R.id.webView);
        // Same view id as the bar hidden in initViews, so onPageStarted makes it visible again.
        progressBar = findViewById(R.id.progressBar);

        WebSettings webSettings=mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //无缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        NetUtils.createMapContainCookieU();
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

        });

        mWebView.loadUrl(NetUtils.getAbsoluteUrl("index/indexByWeb"));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, so the WebView is torn down empty.
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
