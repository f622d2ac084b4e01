/*
 * Opens the campaign QR-code picker through the router and relays the chosen QR-code URL, share
 * URL and copy text back to the caller under its request code. The picker is opened only when
 * CreativePosters.isWellevio() or isMcgj() is true; otherwise an error is logged.
 */
package com.lanvitor.android.sdk.library.poster.suportposter.router;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.library.poster.PosterTowerPlugin;
import com.lanvitor.android.sdk.library.poster.util.StringUtil;

import java.util.Map;

/**
 * 活动二维码选择：回传二维码地址、分享地址和文案
 */
public class CampaignQRCodeSelection {
    public interface ResultKey {
        /**
         * 二维码
         */
        String KEY_QR_CODE_URL = "qrCodeUrl";
        /**
         * 分享地址
         */
        String KEY_SHARE_URL = "shareUrl";

        /**
         * 文案
         */
        String KEY_COPY = "copy";
    }

    public static void onOpenCampaignQRCodeSelection(Context context, final int requestCode) {
        // Registered with PosterTowerPlugin before routing; the same code is passed to
        // Router.invokeCallback when the picker answers.
        PosterTowerPlugin.addRouterResquestCode(requestCode);
        if (CreativePosters.isWellevio() || CreativePosters.isMcgj()) {
            String protocolDataRecruitShape = "wellevio://open/poster168CampaignQRCodeSelection";
            Router.parse(protocolDataRecruitShape).call(context, new Callback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    final String qrCodeUrl = StringUtil.objectToString(map.get(ResultKey.KEY_QR_CODE_URL));
                    final String shareUrl = StringUtil.objectToString(map.get(ResultKey.KEY_SHARE_URL));
                    final String copy = StringUtil.objectToString(map.get(ResultKey.KEY_COPY));

                    // Copies only the three known keys into a String-valued map, so any other
                    // entries in the picker's result are dropped.
                    Map<String, String> newResultMap = new ArrayMap<>();
                    newResultMap.put(ResultKey.KEY_QR_CODE_URL, qrCodeUrl);
                    newResultMap.put(ResultKey.KEY_SHARE_URL, shareUrl);
                    newResultMap.put(ResultKey.KEY_COPY, copy);
                    Router.invokeCallback(requestCode, newResultMap);
                }
            });
        } else {
            // No callback is invoked on this path, so the caller receives no result for
            // requestCode.
            Log.e("CreativePosters", "功能不支持该应用");
        }
    }
}
