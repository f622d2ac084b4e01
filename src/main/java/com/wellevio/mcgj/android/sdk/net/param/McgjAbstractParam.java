/*
 * Builds the common request parameters for URLs and form bodies. Each entry point starts from the
 * token-bearing map returned by EncryptionUtils.createMapContainToken. It then either appends that
 * map to a URL's query string, optionally signed and optionally encrypted into one data field, or
 * merges it with the caller's parameters as a form map. Encryption uses
 * EncryptionUtils.getParamsData with the application context of the plugin registered in
 * McgjHttpPlugins. Until setupHttpPlugins has run, the common map is empty and URL encryption is
 * skipped.
 */
package com.wellevio.mcgj.android.sdk.net.param;

import android.net.Uri;

import com.blankj.utilcode.util.EncryptUtils;
import com.wellevio.mcgj.android.sdk.net.plugins.EncryptionUtils;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数的处理：公共参数、签名与加密。
 */
public abstract class McgjAbstractParam {

    /**
     * 给链接加上公共参数
     *
     * @param url       链接
     * @param isEncrypt 公共参数是否加密后放进 data
     * @param params    一同参与签名的参数，可为 null
     */
    public static String handleMcgjUrl(String url, boolean isEncrypt, Map<String, String> params) {
        // Delegates with isSign false, so no sign parameter is added.
        return handleMcgjUrl(false, url, isEncrypt, params);
    }

    /**
     * 给链接加上公共参数
     *
     * @param isSign    是否加签名（签名取公共参数与 params 按键排序后的 MD5）
     * @param url       链接
     * @param isEncrypt 公共参数是否加密后放进 data
     * @param params    一同参与签名的参数，可为 null
     */
    public static String handleMcgjUrl(boolean isSign, String url, boolean isEncrypt, Map<String, String> params) {
        if (url == null) {
            return null;
        }
        // LinkedHashMap keeps the common parameters in insertion order, which is also the order
        // they are appended to the URL.
        Map<String, String> query = new LinkedHashMap<>(EncryptionUtils.createMapContainToken());
        Uri uri = Uri.parse(url);
        // A name already in the URL wins and the common value is dropped. For example, a URL with
        // ?U=abc keeps U=abc and does not get a second U.
        for (String name : uri.getQueryParameterNames()) {
            query.remove(name);
        }
        if (isSign) {
            // TreeMap sorts keys by natural String order, so uppercase comes before lowercase.
            // Caller params overwrite common values that have the same key. For example, U=t,
            // device=2 plus params a=1 gives the string U=t&a=1&device=2, with values left
            // unencoded.
            Map<String, String> signed = new TreeMap<>(query);
            if (params != null) {
                signed.putAll(params);
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : signed.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
            // The sign is the lowercase hex MD5 of that string. The caller params only take part
            // in signing; they are not appended to the URL.
            query.put("sign", EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase());
        }
        // With encryption on and a plugin present, every remaining entry, including sign, is
        // replaced by a single data entry. Without a plugin, the parameters stay in plain text.
        if (isEncrypt && McgjHttpPlugins.getsMcgjHttpPluginsDelete() != null) {
            Map<String, Object> plain = new LinkedHashMap<>(query);
            query.clear();
            query.put("data", EncryptionUtils.getParamsData(McgjHttpPlugins.getsMcgjHttpPluginsDelete().getApplicationContext(), plain));
        }
        // When nothing is left to add, for example because every common key is already in the URL,
        // the input string is returned as is rather than rebuilt.
        if (query.isEmpty()) {
            return url;
        }
        // Uri.Builder encodes each key and value as it appends them, so values need no encoding
        // beforehand.
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * 普通表单参数：公共参数加上调用方参数（调用方参数优先）
     */
    public static Map<String, String> buildMcgjParams(Map<String, ?> params) {
        // Caller entries are written after the common ones. A same-named key replaces the common
        // value but keeps its position. Values go through String.valueOf, so a null value becomes
        // the text null.
        Map<String, String> fields = new LinkedHashMap<>(EncryptionUtils.createMapContainToken());
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                fields.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return fields;
    }

    /**
     * 加密表单参数：公共参数与调用方参数一起加密后放进 data
     */
    public static Map<String, String> buildMcgjEncryptParams(Map<String, ?> params) {
        // Caller values keep their own types here, because Gson serializes the whole map to JSON
        // before encryption. Same-named caller keys override the common ones.
        Map<String, Object> plain = new LinkedHashMap<>(EncryptionUtils.createMapContainToken());
        if (params != null) {
            plain.putAll(params);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("data", EncryptionUtils.getParamsData(McgjHttpPlugins.getsMcgjHttpPluginsDelete().getApplicationContext(), plain));
        return fields;
    }
}
