// Stands in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure), which no registry here serves.
// Written from its callers: it records that init was called and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean sInited;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        sInited = true;
    }

    public static boolean getInitStatus() {
        return sInited;
    }
}
