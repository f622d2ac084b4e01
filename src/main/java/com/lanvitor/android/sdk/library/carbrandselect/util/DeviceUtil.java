/*
 * Offers a single static check that asks the system connectivity service about the active network.
 */
package com.lanvitor.android.sdk.library.carbrandselect.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtil {
    /**
     * Whether a network connection is up.
     */
    public static boolean hasInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, which counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network the info is null, which is also offline; a network that
        // is still connecting gives false.
        return info != null && info.isConnected();
    }
}
