package com.wellevio.jockey;

import com.wellevio.jockey.util.JockeyMsgObserver;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Bridge between JavaScript in a WebView and native handlers, keyed by event name.
 */
public interface Jockey {

    public static interface OnValidateListener {
        /**
         * true 表示通过验证
         * @param host
         */
        public boolean validate (String host);
    }

    public static interface OnInterceptEventListener {
        /**
         * @param event js 发出的
         * true 表示已经处理了事件，并且不需要再处理
         */
        public boolean onIntercept (String event);
    }

    /**
     * WebView here is the Tencent X5 class, not android.webkit.WebView.
     */
    void configure (WebView webView);

    /**
     * Register handlers for an event
     */
    void on (String event, JockeyHandler... jockeyHandlers);

    /**
     * Send Event without Payload Data
     */
    void send (String event, WebView webView);

    /**
     * Send Event with Payload Data
     */
    void send (String event, WebView webView, Object payload);

    /**
     * Send Event with a callback
     */
    void send (String event, WebView webView, JockeyCallback callback);

    /**
     * Send Event with Payload Data and a Callback
     */
    void send (String event, WebView webView, Object payload, JockeyCallback callback);

    /**
     * Remove the handlers registered for an event
     */
    void off (String event);

    /**
     * notify Jockey about the javascript callback action
     */
    void triggerCallbackOnWebView(WebView webView, int callbackId, String response);

    void setOnValidateListener (Jockey.OnValidateListener listener);

    void setOnInterceptEventListener (Jockey.OnInterceptEventListener listener);

    void setJockeyMsgObserver (JockeyMsgObserver observer);

    boolean handles (String event);


    /**
     * Takes the X5 WebViewClient from the Tencent SDK, not the platform one.
     */
    void setWebViewClient(WebViewClient client);
}
