package com.lanvitor.android.sdk.pureshare;

import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;

/**
 * Entry of the social share library: the app starts it once and tells it where its servers are.
 */
public class ShareSocial {

    private static boolean sInitialized;
    private static boolean sDebug;
    private static RetrofitFactory.HostProvider sHostProvider;

    public static void initShareSocial() {
        initShareSocial(false);
    }

    public static void initShareSocial(boolean debug) {
        sDebug = debug;
        sInitialized = true;
    }

    public static void setHostProvider(RetrofitFactory.HostProvider hostProvider) {
        sHostProvider = hostProvider;
    }
}
