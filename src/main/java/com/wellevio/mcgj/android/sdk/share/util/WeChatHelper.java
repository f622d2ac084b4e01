/*
 * Appends the current milliseconds to the type, so "webpage" gives "webpage" followed by the time.
 */
package com.wellevio.mcgj.android.sdk.share.util;

/**
 * 微信分享辅助
 */
public class WeChatHelper {

    /**
     * 每次请求唯一的 transaction：类型加当前时间
     */
    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
