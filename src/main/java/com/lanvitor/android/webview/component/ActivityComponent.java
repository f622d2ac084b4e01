package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;

import java.util.Map;

/**
 * Opens the app's pages and services that the page asks for by protocol.
 */
public interface ActivityComponent extends IComponent {

    void onOpenActivity(String protocol, Tower<Map, Object> tower);

    void onOpenService(String protocol, Tower<Map, Object> tower);

    /**
     * The activity that shows a web page pushed by the page; null for the current one's class.
     */
    Class<?> getNewWebViewActivityClass();
}
