/*
 * Reports whether the device has a connected network, going by the active network that the
 * ConnectivityManager reports.
 */
package com.lanvitor.android.sdk.library.poster.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device state.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * @return whether a network is connected
     */
    @SuppressWarnings("deprecation")
    public static boolean hasInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both lead to false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
