/*
 * Exposes a static stop call that hands the context to McgjMessageSdk, which unregisters the alias
 * and halts push delivery.
 */
package com.wellevio.mcgj.push;

import android.content.Context;

public class MCGJMessageProtocol {
    /**
     * 关闭推送消息 JPush
     * @param context 上下文
     */
    public static void stop(Context context) {
        McgjMessageSdk.stopMcgjPushMsg(context);
    }

    public static void removeTagSysSdk(Context context, int index) {

    }
}
