package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view SDK's com.tencent.smtt.sdk.WebChromeClient (Tencent TBS, not served):
 * the load progress and page title callbacks that this app overrides.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
