package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellevio.jockey.Jockey;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey_x5.MCGJIX5CallBack;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey_x5.MCGJX5JockeyServices;

/**
 * The X5 container's web view. Its page talks to the app through the jockey bridge of
 * MCGJX5JockeyServices (the "methodbridge" event runs a router protocol); what the page does (load,
 * title, progress, load errors, links) goes to the screen that holds it when that screen is an
 * MCGJIX5CallBack. The bridge's client sees the page's urls first and hands on the rest.
 */
public class MCGJX5WebView extends WebView {

    private Jockey mJockey;
    private MCGJIX5CallBack mCallBack;

    public MCGJX5WebView(Context context) {
        this(context, null);
    }

    public MCGJX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof MCGJIX5CallBack) {
            mCallBack = (MCGJIX5CallBack) context;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mJockey = MCGJX5JockeyServices.getInstance().getJockey(context);
        mJockey.setWebViewClient(new CallBackWebViewClient());
        mJockey.configure(this);
        setWebChromeClient(new CallBackWebChromeClient());
    }

    public Jockey getJockey() {
        return mJockey;
    }

    private class CallBackWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mCallBack != null && mCallBack.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mCallBack != null) {
                mCallBack.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mCallBack != null) {
                mCallBack.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mCallBack != null) {
                mCallBack.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    private class CallBackWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mCallBack != null) {
                mCallBack.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mCallBack != null) {
                mCallBack.onReceivedTitle(view, title);
            }
        }
    }
}
