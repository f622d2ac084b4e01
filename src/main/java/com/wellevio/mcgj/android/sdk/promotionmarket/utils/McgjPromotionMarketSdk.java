package com.wellevio.mcgj.android.sdk.promotionmarket.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.net.param.McgjAbstractParam;

import java.util.HashMap;
import java.util.Map;

/**
 * What the promotion (market) screens take from the logged-in user: whether they may publish
 * (the "管理促销行情" permission), the cookie U, and signed preview page urls.
 */
public class McgjPromotionMarketSdk {

    private static final String ARTICLE_PROMOTION_MANAGE = "ARTICLE_PROMOTION_MANAGE";

    /**
     * "1" when the user may publish promotion articles, else "0".
     */
    public static String getPublishRole() {
        return McgjDataSdk.checkUserRole(ARTICLE_PROMOTION_MANAGE) ? "1" : "0";
    }

    /**
     * A new parameter map holding the logged-in user's cookie U.
     */
    public static Map<String, String> createMapContainCookieU() {
        Map<String, String> map = new HashMap<>();
        map.put(McgjDataSdk.USER_DATA_U_KEY, McgjDataSdk.getUserDataByKey(McgjDataSdk.USER_DATA_U_KEY));
        return map;
    }

    /**
     * The page url with the params as its query, plus the common parameters and their sign.
     */
    public static String getSignUrl(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return McgjAbstractParam.handleMcgjUrl(true, builder.build().toString(), false, params);
    }
}
