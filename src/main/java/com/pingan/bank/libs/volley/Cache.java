package com.pingan.bank.libs.volley;

import java.util.Collections;
import java.util.Map;

/**
 * Store of responses, keyed by request. toolbox.NoCache is the one the library uses.
 */
public interface Cache {

    Entry get(String key);

    void put(String key, Entry entry);

    void initialize();

    /**
     * @param fullExpire true drops the entry at once, false only asks for a refresh
     */
    void invalidate(String key, boolean fullExpire);

    void remove(String key);

    void clear();

    /**
     * One cached response.
     */
    class Entry {
        public byte[] data;
        public String etag;
        /** Time (ms) after which the entry is expired. */
        public long ttl;
        /** Time (ms) after which the entry should be refreshed. */
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return softTtl < System.currentTimeMillis();
        }
    }
}
