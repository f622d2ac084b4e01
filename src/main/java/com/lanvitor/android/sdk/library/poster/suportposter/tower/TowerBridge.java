package com.lanvitor.android.sdk.library.poster.suportposter.tower;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class TowerBridge {

    public static final String BRIDGE_POSTER_SAVE_IMAGE = "posterSaveImage";                    // 海报保存成图片
    public static final String BRIDGE_POSTER_SHARE_IMAGE = "posterShareImage";                  // 海报分享文字和图片
    public static final String BRIDGE_CAMPAIGN_QR_CODE_SELECTION = "campaignQRCodeSelection";   // 海报活动码选取
    public static final String BRIDGE_NEW_POSTER_SHARE_IMAGE = "newPosterShareImage";           // 海报单独分享进入二维码渠道页[新]
    public static final String BRIDGE_POSTER_CAR_SELECTION = "posterCarSelection";              // 海报单独分享选择车辆[新]
    public static final String BRIDGE_CAR_BRAND_SELECTION = "carBrandSelection";                // 海报单独分享选择品牌(活动)[新]


    public static final String PROTOCOL_DFC_AUTHORITY = "open";
    public static final String PROTOCOL_DFC_SCHEME = "dfc";

    /**
     * 根据Bridge跳转的协议
     *
     * @param bridge
     * @param dataMap
     * @return
     */
    public static String constructProcotolByBridge(String bridge, Map<String, String> dataMap) {
        String protocol = PROTOCOL_DFC_SCHEME + "://" + PROTOCOL_DFC_AUTHORITY + "/" + bridge;
        StringBuilder dataBuilder = new StringBuilder();
        if (dataMap != null) {
            Set<String> keySet = dataMap.keySet();
            // Pairs follow the map's own iteration order, and keys are appended without encoding.
            for (String key : keySet) {
                // A non-empty builder means a pair is already written, so '&' goes only between
                // pairs.
                if (!TextUtils.isEmpty(dataBuilder.toString())) {
                    dataBuilder.append("&");
                }
                dataBuilder.append(key).append("=");
                if (!TextUtils.isEmpty(dataMap.get(key))) {
                    String value = null;
                    try {
                        value = URLEncoder.encode(dataMap.get(key), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        value = dataMap.get(key);
                    }
                    dataBuilder.append(value);
                }
            }
            if (!TextUtils.isEmpty(dataBuilder.toString())) {
                protocol = protocol + "?" + dataBuilder.toString();
            }
        }
        return protocol;
    }

}
