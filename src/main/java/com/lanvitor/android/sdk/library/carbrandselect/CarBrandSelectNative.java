/*
 * Holds one process-wide host provider for the brand selector. getHostProvider creates a default
 * RetrofitFactory.HostProvider on first use unless setHostProvider stored another, and passing
 * null makes the next get create a default again.
 */
package com.lanvitor.android.sdk.library.carbrandselect;

import com.lanvitor.android.sdk.library.carbrandselect.network.RetrofitFactory;

/**
 * 品牌选择
 */
public class CarBrandSelectNative {
    private static RetrofitFactory.HostProvider sHostProvider;

    public static RetrofitFactory.HostProvider getHostProvider() {
        if (null == sHostProvider) {
            sHostProvider = new RetrofitFactory.HostProvider();
        }
        return sHostProvider;
    }

    public static void setHostProvider(RetrofitFactory.HostProvider hostProvider) {
        sHostProvider = hostProvider;
    }
}
