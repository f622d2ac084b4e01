/*
 * Delegates the WeChat setup check to the share library's ConfigUtil with the given context.
 */
package com.wellevio.mcgj.android.sdk.share.util;

import android.content.Context;

import com.lanvitor.android.sdk.shareaction.util.ConfigUtil;

/**
 * 分享环境配置检查
 */
public class ShareEnvConfigUtil {

    /**
     * AndroidManifest.xml 中是否声明了 包名.wxapi.WXEntryActivity
     */
    public static boolean isConfigWeChat(Context context) {
        return ConfigUtil.isConfigWeChat(context);
    }
}
