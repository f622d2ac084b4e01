/*
 * Subclass of the jsbridge BridgeWebViewClient that only forwards its web view to the parent
 * constructor, so it behaves exactly like BridgeWebViewClient.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class WebNewWebViewClient extends BridgeWebViewClient {

    public WebNewWebViewClient(BridgeWebView webView) {
        super(webView);
    }
}
