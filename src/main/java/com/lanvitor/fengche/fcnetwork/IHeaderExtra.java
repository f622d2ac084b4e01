package com.lanvitor.fengche.fcnetwork;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

/**
 * The headers the host app adds to every request of {@link FCNetwork}: fixed ones, and the token
 * and push id read again for each request.
 */
public interface IHeaderExtra {

    @NonNull
    ArrayMap<String, String> getCompileHeaderExtra();

    @Nullable
    String getDynamicToken();

    @Nullable
    String getDynamicJPushID();
}
