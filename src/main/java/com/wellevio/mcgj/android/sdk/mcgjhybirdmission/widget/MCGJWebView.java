/*
 * Web view for the H5 pages, set up with JavaScript, DOM storage and file access. It attaches the
 * jockey bridge from MCGJJockeyServices for its context. Two inner clients forward page events to
 * mCallBack, which is set only when the context itself implements MCGJIH5CallBack. Every forward
 * checks it for null, so with no callback the events are dropped, and the boolean hooks return
 * false so WebView uses its default behaviour.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jockey.Jockey;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey.MCGJIH5CallBack;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey.MCGJJockeyServices;

/**
 * The H5 container's web view. Its page talks to the app through the jockey bridge of
 * MCGJJockeyServices (the "methodbridge" event runs a router protocol); what the page does (load,
 * title, progress, load errors of the page itself, links, dialogs) goes to the screen that holds it
 * when that screen is an MCGJIH5CallBack. The bridge's client sees the page's urls first and hands
 * on the rest.
 */
public class MCGJWebView extends WebView {

    /**
     * Obtained from MCGJJockeyServices for this view's context.
     */
    private Jockey mJockey;
    private MCGJIH5CallBack mCallBack;

    public MCGJWebView(Context context) {
        this(context, null);
    }

    public MCGJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a context that implements the interface itself counts; a context wrapping such an
        // activity does not.
        if (context instanceof MCGJIH5CallBack) {
            mCallBack = (MCGJIH5CallBack) context;
        }
        initSettings();
        mJockey = MCGJJockeyServices.getInstance().getJockey(context);
        // The page client goes to the jockey, not to the view, and is set before configure(this)
        // binds the jockey to this view.
        mJockey.setWebViewClient(new CallBackWebViewClient());
        mJockey.configure(this);
        setWebChromeClient(new CallBackWebChromeClient());
    }

    public Jockey getJockey() {
        return mJockey;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings settings = getSettings();
        // JavaScript must be on for the bridge and the pages; DOM storage enables localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Together with overview mode, lays the page out at its viewport width, zoomed out to fit
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    private class CallBackWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // False without a callback, so the web view loads the url itself.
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
            // Older overload; on newer platforms WebView reaches it only for main-frame errors,
            // through the default of the request-based overload.
            if (mCallBack != null) {
                mCallBack.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP errors of sub-resources such as images or scripts are not forwarded.
            if (mCallBack != null && request.isForMainFrame()) {
                mCallBack.onReceivedHttpError(view, request, errorResponse);
            }
        }
    }

    private class CallBackWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mCallBack != null) {
                // Progress runs from 0 to 100.
                mCallBack.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mCallBack != null) {
                mCallBack.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // With no callback, or one returning false, WebView shows its own alert dialog.
            return mCallBack != null && mCallBack.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Same rule for confirm: the callback must return true to take over the dialog and the
            // result.
            return mCallBack != null && mCallBack.onJsConfirm(view, url, message, result);
        }
    }
}
