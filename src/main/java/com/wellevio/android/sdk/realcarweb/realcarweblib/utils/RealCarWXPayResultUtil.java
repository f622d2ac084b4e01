/*
 * Reports a payment outcome inside the app by sending a LocalBroadcastManager broadcast whose
 * action is a fixed success or failure string. A receiver must be registered with
 * LocalBroadcastManager for exactly that string to hear it.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RealCarWXPayResultUtil {

    public static void paySuccess(Context context) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent localIntent = new Intent();
        // No extras are attached, so the action string alone tells receivers the outcome.
        localIntent.setAction("RealCarWebViewActivity Pay Success");
        localBroadcastManager.sendBroadcast(localIntent);
    }

    public static void payFailed(Context context) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent localIntent = new Intent();
        localIntent.setAction("RealCarWebViewActivity Pay Failed");
        localBroadcastManager.sendBroadcast(localIntent);

    }

}
