/*
 * Passes the text, channel and part unchanged to the share library's StringUtil and returns its
 * result.
 */
package com.wellevio.mcgj.android.sdk.share.util;

import com.lanvitor.android.sdk.shareaction.util.StringUtil;

/**
 * 分享文字处理
 */
public class ShareStringUtil {

    /**
     * 按分享渠道（如 "circle"、"wechat"）与部位（"title"、"summary"）截断文字，空文字得到空串
     */
    public static String checkCountOfCharacter(String text, String shareChannel, String sharePart) {
        return StringUtil.checkCountOfCharacter(text, shareChannel, sharePart);
    }
}
