/*
 * Hooks that a hybrid page host receives: page loading, progress, errors, JavaScript dialogs and
 * title. Most use the signatures of Android's WebViewClient and WebChromeClient, plus calls that
 * set title bar buttons and a loading indicator.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface MCGJIH5CallBack {
    void onPageStarted(WebView webView, String s, Bitmap bitmap);
    void onPageFinished(WebView webView, String s);
    void onLoadResource(WebView webView, String s);
    void onProgressChanged(WebView webView, int i);
    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);
    /**
     * Two onReceivedError overloads: this one gets the error code, description and failing URL,
     * and the next one gets the request and error objects.
     */
    void onReceivedError(WebView webView, int errorCode,String description,String failingUrl);
    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
    boolean onJsConfirm(WebView webView, String url, String message, JsResult result);
    boolean onJsAlert(WebView webView, String url, String message, JsResult result);
    void onReceivedTitle(WebView webView, String title);
    void hasLeftButton(boolean flag, String title);
    void hasRightButton(boolean flag, String title);
    void showLoading(String title, boolean cancel);
    void hideLoading();
    boolean shouldOverrideUrlLoading(WebView view, String url);
    boolean shouldOverrideKeyEvent(WebView view, KeyEvent event);
}
