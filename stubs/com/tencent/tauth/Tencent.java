// Stand-in for the QQ open SDK's Tencent entry (com.tencent.tauth, not served): written from its callers.
package com.tencent.tauth;

import android.content.Context;

/**
 * The app's link to QQ. The only caller makes the link and shares nothing through it; QQ is not
 * on this device.
 */
public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }
}
