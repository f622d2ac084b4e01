/*
 * Shows a preview of a coupon that has not yet been saved. The coupon's fields come from intent
 * extras and are put into the cookie-bearing parameter map from NetUtils. A signed URL for
 * "coupon/preview" is built from that map and loaded in a WebView, which has JavaScript enabled
 * and caching turned off. A progress view is shown from page start until page finish.
 */
package com.wellevio.mcgj.coupon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.net.URLEncoder;
import java.util.Map;

public class CouponPreviewActivity extends BaseScrollViewActivity {

    private WebView mWebView;
    private View progressBar;

    /**
     * Sets up the toolbar for this layout: the title text, an optional back button, and a right
     * text button or image only when one is given.
     */
    protected void initHeader(String pTitle, boolean pIsShowBackButton, String pRightButtonString,
                              @DrawableRes int pRightImageViewResId,
                              View.OnClickListener pRightButtonOnClickListener,
                              View.OnClickListener pRightImageViewOnClickListener) {
        mToolbarTitleText = pTitle;
        mTitleTv = (TextView) findViewById(R.id.title);
        // The title starts blank and is only filled when pTitle is non-empty.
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
        // A resource id of 0 means no right image.
        if (pRightImageViewResId != 0) {
            showRightImageView(pRightImageViewResId,
                    pRightImageViewOnClickListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_base_web_view_title_bar);
        initHeader("优惠券预览",true,null,0,null,null);
        initViews();
    }

    private void initViews(){
        Intent intent = getIntent();
        Map<String,String> params = NetUtils.createMapContainCookieU();
        params.put("title",intent.getStringExtra("title"));
        params.put("amount",intent.getStringExtra("amount"));
        params.put("money",intent.getStringExtra("money"));
        // The "start_time" extra is sent under the parameter name "begin_time".
        params.put("begin_time",intent.getStringExtra("start_time"));
        params.put("end_time",intent.getStringExtra("end_time"));
        try {
            // Only the description is URL-encoded as UTF-8 here; a null extra makes URLEncoder
            // throw, and then desc is left out of the map and the error is logged.
            params.put("desc", URLEncoder.encode(intent.getStringExtra("desc"), "UTF-8"));
        }catch (Exception e){
            Log.i("error",e.toString());
        }
        // The signed URL is built after all parameters are in the map, so anything added later
        // would not be part of it.
        String url = NetUtils.getSignUrl("coupon/preview",params);
        mWebView = (WebView) findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The wide viewport together with overview mode makes the page fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //无缓存
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap facicon) {
                // The progress view stays visible from page start until onPageFinished hides it.
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, facicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        mWebView.loadUrl(url);
    }
}
