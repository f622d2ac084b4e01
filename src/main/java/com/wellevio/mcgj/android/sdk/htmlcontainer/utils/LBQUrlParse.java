package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits a page url into its address (scheme, host and path) and its query parameters.
 */
public class LBQUrlParse {

    /**
     * The url without its query and fragment, e.g. "https://h.example/a/b" for
     * "https://h.example/a/b?x=1#top". An empty url gives "".
     */
    public static String getUrlHostAndPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /**
     * The query parameters of the url, decoded; a name without a value maps to "". A url without a
     * query gives an empty map.
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        int query = url.indexOf('?');
        if (query < 0) {
            return params;
        }
        String queryString = url.substring(query + 1);
        int fragment = queryString.indexOf('#');
        if (fragment >= 0) {
            queryString = queryString.substring(0, fragment);
        }
        for (String pair : queryString.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            params.put(Uri.decode(name), Uri.decode(value));
        }
        return params;
    }
}
