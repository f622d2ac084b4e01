/*
 * Both methods pass the url to the share library's StringUtil: the icon one with a fixed 200 by
 * 200 size, and the mini program one with sizes chosen inside the library.
 */
package com.wellevio.mcgj.android.sdk.share.util;

import com.lanvitor.android.sdk.shareaction.util.StringUtil;

/**
 * 分享图片地址的处理：给图片服务器地址加上缩放参数
 */
public class ShareUrlDecider {
    /**
     * 分享卡片图标的边长
     */
    private static final int ICON_SIZE = 200;

    /**
     * 分享卡片图标的地址（网络图片缩放到 200x200，本地地址原样返回）
     */
    public static String getIconResultUrl(String iconUrl) {
        return StringUtil.resizeImgURL(iconUrl, ICON_SIZE, ICON_SIZE);
    }

    /**
     * 小程序卡片图片的地址（缩放到 430x336）
     */
    public static String resizeImgURLForMiniProgram(String url) {
        return StringUtil.resizeImgURLForMiniProgram(url);
    }
}
