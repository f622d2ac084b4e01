package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view SDK's com.tencent.smtt.sdk.WebSettings (Tencent TBS, not served): the
 * settings this app sets, handed on to the platform web view's settings.
 */
public class WebSettings {

    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        mSettings.setJavaScriptEnabled(enabled);
    }

    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    public void setDomStorageEnabled(boolean enabled) {
        mSettings.setDomStorageEnabled(enabled);
    }

    public void setTextZoom(int textZoom) {
        mSettings.setTextZoom(textZoom);
    }
}
