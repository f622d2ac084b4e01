/*
 * Holds one process-wide NetworkLoading default; the field is public and stays null until
 * setDefaultNetWorkLoading runs.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

public class SDKNetworkLoadingHelper {

    public static NetworkLoading mNetworkLoading;

    public static void setDefaultNetWorkLoading(NetworkLoading networkLoading){
        mNetworkLoading = networkLoading;
    }
}
