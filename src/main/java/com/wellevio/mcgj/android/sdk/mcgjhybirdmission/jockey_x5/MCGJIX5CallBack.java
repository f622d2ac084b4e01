/*
 * Defines the callbacks between a Tencent X5 web container and the screen that hosts it. The
 * container reports requests to show or hide a loading indicator, load progress, page titles, page
 * start and finish, and resource loads. It also passes on JavaScript alert and confirm dialogs and
 * three kinds of load error. Through the two shouldOverride methods it asks the host whether to
 * take over key events and URL loads. Web views are passed as plain View, and the two hasXButton
 * methods tell the host whether a left or right toolbar action exists and what its title is.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey_x5;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public interface MCGJIX5CallBack {
    void showLoading(String message, boolean canCancel);

    void hideLoading();

    void onProgressChanged(View view, int newProgress);

    void onReceivedTitle(View view, String title);

    /**
     * 捕获关闭事件
     *
     * @return true 消费事件，不在走原来流程
     */
    boolean shouldOverrideKeyEvent(View webView, KeyEvent event);

    boolean shouldOverrideUrlLoading(View webView, String url);

    void onPageStarted(View webView, String url, Bitmap favicon);

    void onPageFinished(View webView, String url);

    void onLoadResource(View webView, String url);

    boolean onJsAlert(View webView, String url, String message, JsResult result);

    boolean onJsConfirm(View webView, String url, String message, JsResult result);

    /**
     * 网络错误
     */
    void onReceivedError(View webView, int errorCode, String description, String
            failingUrl);


    /**
     * 网络错误
     */
    void onReceivedError(View webView, WebResourceRequest request, WebResourceError error);


    void onReceivedHttpError(View webView, WebResourceRequest request, WebResourceResponse
            errorResponse);


    void hasLeftButton(boolean hasAction, String actionTitle);

    void hasRightButton(boolean hasAction, String actionTitle);
}
