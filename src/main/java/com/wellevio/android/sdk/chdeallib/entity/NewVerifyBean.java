/*
 * Carries appkey, scene, token and url strings plus an int t, all read through getters; t is a
 * primitive, so it reads 0 rather than null when never assigned.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class NewVerifyBean implements Serializable {
    private String appkey;
    private String scene;
    private int t;
    private String token;
    private String url;

    public String getAppkey() {
        return appkey;
    }

    public String getScene() {
        return scene;
    }

    public int getT() {
        return t;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }
}
