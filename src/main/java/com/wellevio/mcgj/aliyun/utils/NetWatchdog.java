/*
 * Answers whether the device is connected right now by asking the application context's
 * ConnectivityManager for its active network.
 */
package com.wellevio.mcgj.aliyun.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * NetWatchdog
 * 网络状态检测
 */
public class NetWatchdog {

    /**
     * 是否有可用网络
     */
    public static boolean hasNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
