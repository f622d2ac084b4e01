/*
 * Saves a poster image to the system gallery according to the page type. For "0" and "2" it passes
 * the current WebView to PosterSupportSolution.saveToPictures, and for "1" it saves the given
 * local image path. Some hosts also log save events. The mcgj event fires on every call, before
 * the page type is even checked.
 */
package com.lanvitor.android.sdk.library.poster.suportposter.router;

import android.text.TextUtils;

import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.library.poster.PosterTowerPlugin;
import com.lanvitor.android.sdk.library.poster.suportposter.solution.PosterSupportSolution;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 品牌海报路由协议：保存图片至相册
 */
public class PosterSaveImage {
    /**
     * 保存图片至系统相册
     *
     * @param requestCode 路由请求码
     * @param posterPageType 海报页面类型
     * @param posterUrl 带临时水印的品牌海报/品牌单页 本地地址
     * @param posterId 品牌海报ID
     * @param qrCodeUrl 二维码图片地址
     * @param qrCodeType 二维码样式类型
     * @param shareUrl 二维码跳转页面
     */
    public static void onOpenSaveImageNative(int requestCode,
                                             String posterPageType,
                                             String posterUrl,
                                             String posterId,
                                             String qrCodeUrl,
                                             String qrCodeType,
                                             String shareUrl) {

        if (CreativePosters.isMcgj()) {
            CreativePosters.onBury("MCGJ_HB_BCXC", null); // 海报保存相册按钮
        }

        // silent is true only on the brace host, and it is passed on only for brand posters.
        // Single pages always pass false.
        boolean silent = false;
        if("brace".equals(Sdk.getHostInfo().getAppName())) {
            silent = true;
        }
        PosterTowerPlugin.addRouterResquestCode(requestCode);
        // The boolean after the WebView is true for brand posters, which also pass the QR values;
        // single pages pass false with empty values. Other page types only register the request
        // code.
        if (TextUtils.equals(posterPageType, "0")) {
            // 品牌海报页
            PosterSupportSolution.saveToPictures(requestCode,
                    PosterTowerPlugin.getCurrentWebView(),
                    true,
                    posterId,
                    qrCodeUrl,
                    qrCodeType,
                    shareUrl,
                    silent);
        } else if (TextUtils.equals(posterPageType, "2")) {
            // 品牌单页
            PosterSupportSolution.saveToPictures(requestCode,
                    PosterTowerPlugin.getCurrentWebView(),
                    false,
                    "",
                    "",
                    "",
                    "",
                    false);

            // Single-page save events are logged right after saveToPictures returns, and only for
            // the dfc and brace hosts.
            if (CreativePosters.isDfcApp()) {
                CreativePosters.onBury("APP_YX_TGC_HAIBAO_BC", null); // 单页点击保存到相册按钮
            } else if (CreativePosters.isBraceApp()) {
                Map<String, String> attrs = new HashMap<>();
                attrs.put("share_enter", "poster_share");
                CreativePosters.onBury("YXGJ_PF_SHARE_SAVE_ALBUM_BTN", attrs);
            }
        } else if (TextUtils.equals(posterPageType, "1")) {
            // 专题海报
            PosterSupportSolution.saveToPictures(posterUrl);
        }
    }
}
