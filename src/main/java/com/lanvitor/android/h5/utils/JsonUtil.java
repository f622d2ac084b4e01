package com.lanvitor.android.h5.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;

/**
 * Turns the JSON text of a native result into the JSON value that a tower hands back to the page.
 */
public class JsonUtil {

    /**
     * @param json    JSON text
     * @param ordered keep the keys in the order of the text
     * @return the parsed object or array (a Map or a List), null for null text, or the text itself
     * when it is not JSON
     */
    public static Object stringToJson(String json, boolean ordered) {
        if (json == null) {
            return null;
        }
        try {
            return ordered ? JSON.parse(json, Feature.OrderedField) : JSON.parse(json);
        } catch (JSONException e) {
            return json;
        }
    }
}
