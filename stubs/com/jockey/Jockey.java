/*
 * Stand-in for JockeyJS Android's com.jockey.Jockey (no published artifact), written from this
 * app's calls: a bridge of named events between the page in a WebView and the app.
 */
package com.jockey;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface Jockey {

    interface OnInterceptEventListener {
        /**
         * Called first for every event the page sends (the app may register its handler here).
         *
         * @return whether the app knows the event
         */
        boolean onIntercept(String event);
    }

    /** Lets the bridge see the pages the WebView loads. */
    void configure(WebView webView);

    void on(String event, JockeyHandler... handlers);

    /** Removes the handlers of the event. */
    void off(String event);

    void send(String event, WebView webView);

    void send(String event, WebView webView, Object payload);

    void send(String event, WebView webView, JockeyCallback callback);

    void send(String event, WebView webView, Object payload, JockeyCallback callback);

    /** The app's own client, which gets every call that is not the bridge's. */
    void setWebViewClient(WebViewClient client);

    void setOnInterceptEventListener(OnInterceptEventListener listener);
}
