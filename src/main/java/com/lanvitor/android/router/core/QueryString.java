package com.lanvitor.android.router.core;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Splits a query string {@code k1=v1&k2&k3=v3} into its pairs. A key without '=' has a null value;
 * a repeated key keeps its last value.
 */
public final class QueryString {

    private QueryString() {
    }

    public static Map<String, Object> parse(String query, boolean decode) {
        Map<String, Object> map = new LinkedHashMap<>();
        List<String> pairs = parseToList(query, decode);
        for (int i = 0; i < pairs.size(); i += 2) {
            map.put(pairs.get(i), pairs.get(i + 1));
        }
        return map;
    }

    /**
     * The pairs in their order, as key, value, key, value...
     */
    static List<String> parseToList(String query, boolean decode) {
        List<String> list = new ArrayList<>();
        if (query == null || query.isEmpty()) {
            return list;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : null;
            list.add(decode ? decode(key) : key);
            list.add(decode && value != null ? decode(value) : value);
        }
        return list;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // not (well) encoded: the text stands as it is
            return s;
        }
    }
}
