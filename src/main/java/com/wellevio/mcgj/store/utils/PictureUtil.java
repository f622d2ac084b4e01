/*
 * Both share methods send the same thumbnail, the application's icon decoded to a bitmap, together
 * with the caller's url, applet id, path and content, to WXShareUtils.toShareWXForMiniProgram.
 * They differ only in how the title is chosen.
 */
package com.wellevio.mcgj.store.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.wellevio.mcgj.bean.ShopShareBean;
import com.wellevio.mcgj.store.bean.ShareShopViewBean;

/**
 * 店铺小程序分享：以应用图标作缩略图，分享到微信小程序
 */
public class PictureUtil {

    /**
     * 非会员店铺分享
     */
    public static void shareImageVIew(Activity activity, ShareShopViewBean bean, String url, String appletId, String path, String title, String content) {
        WXShareUtils.toShareWXForMiniProgram(activity, appThumb(activity), url, appletId, path, title, content, 1);
    }

    /**
     * 会员店铺分享：标题取分享数据里的标题，没有时用传入的标题
     */
    public static void shareVipImageVIew(Activity activity, ShopShareBean bean, String url, String appletId, String path, String title, String content) {
        String shareTitle = title;
        // Each level is checked for null, so a partial share bean falls back to title; an empty
        // title string falls back too.
        if (bean != null && bean.getPyq() != null && bean.getPyq().getUrl() != null
                && !TextUtils.isEmpty(bean.getPyq().getUrl().getNo_vip_title())) {
            shareTitle = bean.getPyq().getUrl().getNo_vip_title();
        }
        WXShareUtils.toShareWXForMiniProgram(activity, appThumb(activity), url, appletId, path, shareTitle, content, 1);
    }

    private static Bitmap appThumb(Activity activity) {
        // Reads the icon resource id from the application info. decodeResource returns null when
        // that resource cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(activity.getResources(), activity.getApplicationInfo().icon);
    }
}
