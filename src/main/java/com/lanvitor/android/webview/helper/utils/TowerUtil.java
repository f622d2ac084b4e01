package com.lanvitor.android.webview.helper.utils;

import android.content.Context;
import android.webkit.CookieManager;

public final class TowerUtil {

    private TowerUtil() {
    }

    /**
     * Hands a cookie ("name=value") of the url to the web views.
     */
    public static void syncCookie(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }
}
