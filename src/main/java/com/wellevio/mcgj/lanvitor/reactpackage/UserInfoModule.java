/*
 * Exposes the signed-in account and host app details to React Native as constants of the native
 * module named "UserInfo". getConstants reads the current AccountInfo and host info from Sdk and
 * packs them into a flat map. Each entry of the account's "resources" extra also becomes its own
 * key, with the value "1".
 */
package com.wellevio.mcgj.lanvitor.reactpackage;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.lanvitor.android.h5.utils.HostUtils;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class UserInfoModule extends ReactContextBaseJavaModule {

    public UserInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> userInfo = new HashMap<>();
        AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
        userInfo.put("userPhone", accountInfo.getUserPhone());
        userInfo.put("userId", accountInfo.getUserId());
        userInfo.put("userName", accountInfo.getExtra("nickName"));
        userInfo.put("userToken", accountInfo.getToken());
        userInfo.put("storeId", accountInfo.getShopNo());
        userInfo.put("setting", HostUtils.getInstance().getHost().getH5Setting());
        userInfo.put("version", Sdk.getHostInfo().getVersionName());
        userInfo.put("saleId", accountInfo.getExtra("saleId"));
        userInfo.put("saleName", accountInfo.getExtra("saleName"));
        userInfo.put("appName", Sdk.getHostInfo().getAppName());
        // Only a List is expanded; any other type, or null, is ignored. Each non-null element's
        // toString has "-" replaced by "_", so "order-edit" becomes the key "order_edit" mapped to
        // "1". These puts come last, so a resource matching a fixed key such as "userId"
        // overwrites that key.
        Object resources = accountInfo.getExtra("resources");
        if (resources instanceof List) {
            for (Object resource : (List) resources) {
                if (resource != null) {
                    userInfo.put(resource.toString().replace("-", "_"), "1");
                }
            }
        }
        return userInfo;
    }

    @Override
    public String getName() {
        // JavaScript reaches the constants above under this module name.
        return "UserInfo";
    }
}
