/*
 * Builds a route string by adding a query string made from a map. Map values become JSON object
 * text and List values become JSON array text. Any other value goes through String.valueOf. Each
 * value is URL-encoded as UTF-8, while keys are appended as they are.
 */
package com.lanvitor.android.h5.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TowerRouterUtils {

    public static String getRouter(String router, Map rmap) {

        // A null or empty map returns the router unchanged, with no trailing "?" added.
        if (rmap != null && rmap.size() > 0) {
            String rp = "?";
            // If the route already has a query, the new params are joined with "&". For example,
            // "page?id=1" with {a=1} gives "page?id=1&a=1".
            if (router.contains("?")) {
                rp = "&";
            }
            router = router + rp + getRouterParams(rmap);
        }

        return router;
    }

    public static String getRouterParams(Map map) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object key : map.keySet()) {
            sb.append(key);
            sb.append("=");
            try {
                Object value = map.get(key);
                String tempValue;
                if (value instanceof Map) {
                    JSONObject jsonObject = new JSONObject((Map) value);
                    tempValue = jsonObject.toString();
                } else if (value instanceof List) {
                    JSONArray jsonArray = new JSONArray((List) value);
                    tempValue = jsonArray.toString();
                } else {
                    // A null value goes through String.valueOf and is sent as the text "null".
                    tempValue = String.valueOf(value);
                }
                sb.append(URLEncoder.encode(tempValue, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append("&");
        }
        String paramString = "";
        // Every pair ends with "&", so the last one is cut off. For {a=1, b=2} the builder holds
        // "a=1&b=2&" and returns "a=1&b=2", in the map's key iteration order.
        if (sb.toString().length() > 0) {
            paramString = sb.toString().substring(0, sb.length() - 1);
        }
        return paramString;
    }

}
