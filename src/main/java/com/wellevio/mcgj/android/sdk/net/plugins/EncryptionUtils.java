/*
 * Converts parameter maps to JSON and encrypts them with CheckCodeUtil, and decrypts server text
 * through the same utility. Also builds the common parameter map from the plugin registered in
 * McgjHttpPlugins. Request builders and response parsers both call into it.
 */
package com.wellevio.mcgj.android.sdk.net.plugins;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellevio.mcgj.comapiprotect.CheckCodeUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口参数加解密，以及带Token的公共参数。
 */
public class EncryptionUtils {

    /**
     * 参数转JSON后加密
     */
    public static String getParamsData(Context context, Map<String, Object> params) {
        // Uses a fresh default Gson rather than McgjGsonUtils, so null values are left out of the
        // JSON and HTML characters are escaped.
        String json = new Gson().toJson(params);
        return CheckCodeUtil.getInstance(context).checkcode(json, CheckCodeUtil.DATA_TYPE_JSON);
    }

    /**
     * 解密服务器返回的数据
     */
    public static String decryptStringFromServer(Context context, String encrypted) {
        return CheckCodeUtil.getInstance(context).decheckcode(encrypted);
    }

    /**
     * 公共参数（含Token）
     */
    public static Map<String, String> createMapContainToken() {
        // Without a registered plugin, the map is empty. Once a plugin exists, U and device are
        // always present and the other four keys appear only when non-empty. A null token is sent
        // as an empty U.
        Map<String, String> map = new LinkedHashMap<>();
        McgjHttpPlugins.McgjHttpPluginsDelete delete = McgjHttpPlugins.getsMcgjHttpPluginsDelete();
        if (delete == null) {
            return map;
        }
        String token = delete.getToken();
        map.put("U", token == null ? "" : token);
        map.put("device", "2");
        putIfNotEmpty(map, "version", delete.getApiVersion());
        putIfNotEmpty(map, "versionNumber", delete.getAppVersion());
        putIfNotEmpty(map, "fromType", delete.getFromeType());
        putIfNotEmpty(map, "deviceOnlyId", delete.getDeviceId());
        return map;
    }

    /**
     * TextUtils.isEmpty treats both null and the empty string as absent, so neither produces a
     * key.
     */
    private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
