package com.lanvitor.android.router.core;

/**
 * A route protocol split into its parts: {@code scheme://host/path?query#fragment}. In a route the
 * host names the method and the path the module, e.g. {@code mcgj://open/homePage?k=v}.
 * <p>
 * Parsing is lenient: route strings often carry unencoded characters, so nothing is validated or
 * decoded here; the query is everything after the first '?'.
 */
public final class Uri {

    private final String mScheme;
    private final String mHost;
    private final String mPath;
    private final String mQuery;

    private Uri(String scheme, String host, String path, String query) {
        mScheme = scheme;
        mHost = host;
        mPath = path;
        mQuery = query;
    }

    public static Uri parse(String uriString) {
        if (uriString == null) {
            throw new NullPointerException("uriString");
        }
        String rest = uriString.trim();
        String query = null;
        int q = rest.indexOf('?');
        if (q >= 0) {
            query = rest.substring(q + 1);
            rest = rest.substring(0, q);
        }
        String scheme = null;
        int s = rest.indexOf("://");
        if (s >= 0) {
            scheme = rest.substring(0, s);
            rest = rest.substring(s + 3);
        } else {
            throw new IllegalArgumentException("not a route protocol: " + uriString);
        }
        String host;
        String path;
        int slash = rest.indexOf('/');
        if (slash >= 0) {
            host = rest.substring(0, slash);
            path = rest.substring(slash);
        } else {
            host = rest;
            path = "";
        }
        return new Uri(scheme, host, path, query);
    }

    public String getScheme() {
        return mScheme;
    }

    public String getHost() {
        return mHost;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * The raw (still encoded) query, or null when the protocol has no '?'.
     */
    public String getQuery() {
        return mQuery;
    }

    @Override
    public String toString() {
        return mScheme + "://" + mHost + mPath + (mQuery == null ? "" : "?" + mQuery);
    }
}
