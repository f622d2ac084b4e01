/*
 * Passes poster share requests to PosterSupportSolution.shareToWeChat according to the page type.
 * Type "0" shares a screenshot of the current WebView together with the QR values and copy. Type
 * "1" shares the given local image with empty copy and no tracking info. No channel argument is
 * taken, and any other page type only registers the request code.
 */
package com.lanvitor.android.sdk.library.poster.suportposter.router;

import android.text.TextUtils;

import com.lanvitor.android.sdk.library.poster.PosterTowerPlugin;
import com.lanvitor.android.sdk.library.poster.suportposter.solution.PosterSupportSolution;

/**
 * 品牌海报路由协议：分享海报至微信好友、微信朋友圈协议
 */
public class PosterShareImage {

    /**
     * 分享至微信(朋友圈)
     *
     * @param requestCode 路由请求码
     * @param posterPageType 海报页面类型
     * @param posterUrl 带临时水印的品牌海报/品牌单页 本地地址
     * @param posterId 品牌海报ID
     * @param copy 营销文案内容，在上一步文案选择返回
     * @param qrCodeUrl 二维码图片地址
     * @param qrCodeType 二维码样式类型
     */
    public static void onOpenShareImageNative(int requestCode,
                                              String posterPageType,
                                              String posterUrl,
                                              String posterId,
                                              String copy,
                                              String qrCodeUrl,
                                              String qrCodeType,
                                              String shareUrl) {
        PosterTowerPlugin.addRouterResquestCode(requestCode);
        // Unlike NewPosterShareImage, page types "2" and "3" are not handled here, and
        // sPosterPageType is left unchanged.
        if (TextUtils.equals(posterPageType, "0")) {
            // 品牌海报页
            PosterSupportSolution.shareToWeChat(requestCode,
                    PosterTowerPlugin.getCurrentWebView(),
                    posterId,
                    qrCodeUrl,
                    qrCodeType,
                    shareUrl,
                    copy,
                    PosterTowerPlugin.getCurrentParent());
        } else if (TextUtils.equals(posterPageType, "1")) {
            // 专题海报
            PosterSupportSolution.shareToWeChat(posterUrl, posterId, "", PosterTowerPlugin.getCurrentParent(), null);
        }
    }

}
