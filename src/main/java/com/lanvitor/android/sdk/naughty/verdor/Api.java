package com.lanvitor.android.sdk.naughty.verdor;

import android.text.TextUtils;

import com.lanvitor.android.sdk.naughty.RNManager;

/**
 * Addresses of the bundle server. Its base is the host given to RNManager.init (a setting of the
 * host app); without one it is this machine.
 */
public final class Api {

    private static final String DEFAULT_HOST = "http://localhost:8080";

    public static final String HOST = TextUtils.isEmpty(RNManager.getCustomHost()) ? DEFAULT_HOST : RNManager.getCustomHost();

    /**
     * POST the local package description, answers which bundles have updates.
     */
    public static final String HOST_BUNDLE = HOST + "/api/bundle/check";

    /**
     * POST the local package description, answers each bundle's latest version.
     */
    public static final String HOST_BUNDLE_LATEST_VERSION = HOST + "/api/bundle/latest";

    /**
     * GET the published versions of the bundle named by %s.
     */
    public static final String HOST_BUNDLE_HISTORY = HOST + "/api/bundle/history?name=%s";

    private Api() {
    }
}
