package com.lanvitor.fengche.basiclibrary;

import android.text.TextUtils;

import java.util.Map;

public class RouterUrlMaker {


    public static String makeDfcProtocolOpen(String url, Map<String, String> params) {
        return constructDfcProtocol("open", url, params);
    }

    public static String makeDfcProtocol(String action, String url, Map<String, String> params) {
        return constructDfcProtocol(action, url, params);
    }

    public static String makeDfcProtocolOpenCallBack(String url, Map<String, String> params) {
        return constructDfcProtocol("open_callback", url, params);
    }

    private static String constructDfcProtocol(String action, String url, Map<String, String> params) {
        String constructedUrl = "dfc://" + action + "/" + url;
        StringBuilder paramsBuilder = new StringBuilder();
        if (params != null) {
            // Parameters appear in the map's iteration order.
            for (String key : params.keySet()) {
                //单独处理首个参数，如果非空，在其之前等家&，作为分隔符
                    if (!TextUtils.isEmpty(paramsBuilder.toString())) {
                        paramsBuilder.append("&");
                    }

                if (!TextUtils.isEmpty(key)) {
                    paramsBuilder.append(key).append("=");
                    // A null or empty value still writes its key, e.g. {a:"1", b:null} gives
                    // "a=1&b=".
                    if (!TextUtils.isEmpty(params.get(key))) {
                        paramsBuilder.append(params.get(key));
                    }
                }
            }
            // No '?' is added when the map is null or empty, or when it produces no text.
            if (!TextUtils.isEmpty(paramsBuilder.toString())) {
                constructedUrl += "?" + paramsBuilder.toString();
            }
        }
        return constructedUrl;
    }
}
