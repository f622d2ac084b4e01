package com.lanvitor.android.utils.useragent;

import android.app.Application;
import android.text.TextUtils;
import android.webkit.WebSettings;

/**
 * The user agent of the app's web views: the system WebView's, then "appName/versionName".
 */
public final class UserAgentUtil {

    private static String sUserAgent;

    private UserAgentUtil() {
    }

    public static void init(Application application, String appName, String versionName) {
        String system;
        try {
            system = WebSettings.getDefaultUserAgent(application);
        } catch (RuntimeException e) {
            // no WebView on this device
            system = System.getProperty("http.agent", "");
        }
        StringBuilder ua = new StringBuilder(system == null ? "" : system);
        if (!TextUtils.isEmpty(appName)) {
            if (ua.length() > 0) {
                ua.append(' ');
            }
            ua.append(appName).append('/').append(versionName == null ? "" : versionName);
        }
        sUserAgent = ua.toString();
    }

    /**
     * Null before {@link #init}.
     */
    public static String getLanvitorWebViewUserAgent() {
        return sUserAgent;
    }
}
