/*
 * Answers the page's getData request with session values. Account fields from the SDK, host
 * settings and the app version are collected into a map, and resource entries are added as flag
 * keys. The whole map is serialised with the shared Gson instance and passed back as one JSON
 * string through the completion listener.
 */
package com.lanvitor.android.h5.bridges;

import android.support.v4.util.ArrayMap;

import com.jockey.JockeyHandler;
import com.lanvitor.android.h5.utils.HostUtils;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.lib.base.util.SingleInstanceUtils;

import java.util.List;
import java.util.Map;

/**
 * SessionHandler to provide web app session data
 */
public class SessionHandler extends JockeyHandler {
    public static final String BRIDGE_NAME = "getData";

    @Override
    protected void doPerform(Map<Object, Object> payload, OnCompletedListener listener) {
        Map<Object, Object> userInfo = new ArrayMap<Object, Object>(150);
        AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
        userInfo.put("reportId", accountInfo.getShopNo());
        userInfo.put("token", accountInfo.getToken());
        userInfo.put("sellerId", accountInfo.getUserId());
        userInfo.put("nickName", accountInfo.getExtra("nickName"));
        userInfo.put("serverUrl", HostUtils.getInstance().getHost().getH5ServerHost());
        userInfo.put("setting", HostUtils.getInstance().getHost().getH5Setting());
        userInfo.put("version", Sdk.getHostInfo().getVersionName());
        // Each non-null resource becomes a key with value "1" after hyphens are replaced with
        // underscores, so entry x-y arrives as x_y. Such keys can overwrite the fixed fields
        // above, and a non-list value adds nothing.
        Object resources = accountInfo.getExtra("resources");
        if (resources instanceof List) {
            final List<?> list = (List<?>) resources;
            for (Object o : list) {
                if (o != null) {
                    userInfo.put(o.toString().replace("-", "_"), "1");
                }
            }
        }
        String s = SingleInstanceUtils.getGsonInstance().toJson(userInfo);
        listener.onCompleted(s);
    }
}
