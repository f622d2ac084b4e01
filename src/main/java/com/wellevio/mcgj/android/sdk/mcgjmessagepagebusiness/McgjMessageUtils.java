package com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Helpers of the push receivers.
 */
public class McgjMessageUtils {

    /**
     * Whether the app's main screen (McgjMessageSdk.PUSH_MAIN_CLASS_NAME) is alive in the activity stack,
     * so a push can open its page over it instead of starting the app from the launcher.
     */
    public static boolean isMainActivityxist() {
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (activity.getClass().getName().equals(McgjMessageSdk.PUSH_MAIN_CLASS_NAME) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
