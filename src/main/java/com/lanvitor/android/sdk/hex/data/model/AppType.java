/*
 * Enumerates the app kinds, each carrying a fixed key string and token string set once in its
 * constructor and read back through the two getters.
 */
package com.lanvitor.android.sdk.hex.data.model;

public enum  AppType {
    DFC("dafengche", "YOUR_DFC_TOKEN"),
    CN("cheniu", "YOUR_CN_TOKEN"),
    TGC("destiny", "YOUR_TGC_TOKEN"),
    WB("workbench", "YOUR_WB_TOKEN"),
    POS("pos", "YOUR_POS_TOKEN");

    private final String mKey;
    private final String mToken;

    AppType(String key, String token) {
        mKey = key;
        mToken = token;
    }

    public String getKey() {
        return mKey;
    }

    public String getToken() {
        return mToken;
    }
}
