package com.lanvitor.android.sdk.network;

/**
 * What the host tells the libraries' network layer: its version, name, the user's token and
 * whether it is a debug build.
 */
public interface NetworkInterface {
    String getVersion();

    String getAppName();

    String getToken();

    boolean isDebug();
}
