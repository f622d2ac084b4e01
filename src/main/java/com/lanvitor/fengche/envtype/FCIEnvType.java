package com.lanvitor.fengche.envtype;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * The host app's server environment: its name ("online", "prepub" or "test") and its hosts by key.
 */
public interface FCIEnvType {

    @NonNull
    String getHostEnv();

    @NonNull
    Map<String, String> getHostMap();
}
