package com.lanvitor.android.sdk.network;

/**
 * Holds the host's {@link NetworkInterface}, set once at start.
 */
public final class NetworkSDK {

    private static NetworkInterface sNetworkInterface;

    private NetworkSDK() {
    }

    public static void setup(NetworkInterface networkInterface) {
        sNetworkInterface = networkInterface;
    }

    public static NetworkInterface getNetworkInterface() {
        return sNetworkInterface;
    }
}
