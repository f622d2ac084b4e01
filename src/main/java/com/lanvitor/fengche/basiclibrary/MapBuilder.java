/*
 * A String-keyed ArrayMap whose and() puts an entry and returns itself, so calls can be chained.
 */
package com.lanvitor.fengche.basiclibrary;

import android.support.v4.util.ArrayMap;

public class MapBuilder<V> extends ArrayMap<String, V> {
    public MapBuilder<V> and(String key, V data) {
        put(key, data);
        return this;
    }
}
