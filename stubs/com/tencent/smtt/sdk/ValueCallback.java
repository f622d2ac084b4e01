package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view SDK's com.tencent.smtt.sdk.ValueCallback (Tencent TBS, not served):
 * receives the result of WebView.evaluateJavascript.
 */
public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
