package com.wellevio.mcgj.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wellevio.mcgj.tower.Host;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's plain API requests (the older screens): a path such as "apply/get" is taken under the
 * server host, and every request carries the user cookie U, the device (2, Android), a timestamp t
 * and a sign: the MD5 of all key+value pairs in key order followed by the app's salt (the rule of
 * OrderListActivity.getSignUrl). Answers are the server's JSON text, handed to the callback on the
 * main thread.
 */
public class NetUtils {
    /** The salt that closes the signed string, as OrderListActivity.getSignUrl writes it. */
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    /** The version that the saas pages are opened with (their "version" parameter). */
    public static final String version_saas = "v1.1";
    public static FinalHttp client = new FinalHttp();
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A new parameter map holding the logged-in user's cookie U. */
    public static Map<String, String> createMapContainCookieU() {
        Map<String, String> map = new HashMap<>();
        map.put("U", cookieU());
        return map;
    }

    public static String getAbsoluteUrl(String path) {
        return Host.INSTANCE.getServerHost() + path;
    }

    /** MD5 of the pairs in key order and the salt. */
    public static String getSign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : ContactsUtils.sortMapByKey(params).entrySet()) {
            text.append(entry.getKey()).append(entry.getValue());
        }
        return ContactsUtils.md5(text + SIGN_SALT);
    }

    /** The page url of path with the params and the given sign as its query. */
    public static String getSignUrl(String path, Map<String, String> params, String sign) {
        Uri.Builder builder = Uri.parse(getAbsoluteUrl(path)).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        builder.appendQueryParameter("sign", sign);
        return builder.build().toString();
    }

    /** The page url of path with the params, stamped and signed. */
    public static String getSignUrl(String path, Map<String, String> params) {
        Map<String, String> signed = stamp(params);
        return getSignUrl(path, signed, getSign(signed));
    }

    public static void post(String path, Map<String, String> params, AjaxCallBack<String> callBack) {
        AjaxParams ajaxParams = new AjaxParams();
        Map<String, String> signed = stamp(params);
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            ajaxParams.put(entry.getKey(), entry.getValue());
        }
        ajaxParams.put("sign", getSign(signed));
        client.post(getAbsoluteUrl(path), ajaxParams, callBack);
    }

    public static void get(String path, Map<String, String> params, final AjaxCallBack<String> callBack) {
        final String url = getSignUrl(path, params);
        if (callBack != null) {
            callBack.onStart();
        }
        okHttpClient.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e, 0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(callBack, new IOException("HTTP " + response.code()), response.code(), response.message());
                        return;
                    }
                    final String text = body == null ? "" : body.string();
                    mainHandler.post(() -> {
                        if (callBack != null) {
                            callBack.onSuccess(text);
                        }
                    });
                } catch (IOException e) {
                    fail(callBack, e, response.code(), e.getMessage());
                }
            }
        });
    }

    /** Posts files (and fields) of params to path, with the cookie and device added. */
    public static void upload(String path, AjaxParams params, AjaxCallBack<String> callBack) {
        if (TextUtils.isEmpty(params.get("U"))) {
            params.put("U", cookieU());
        }
        params.put("device", "2");
        client.post(getAbsoluteUrl(path), params, callBack);
    }

    public static void download(String url, String target, AjaxCallBack<File> callBack) {
        client.download(url, target, callBack);
    }

    /** A copy of params with U (when missing), device and the timestamp t in seconds. */
    private static Map<String, String> stamp(Map<String, String> params) {
        Map<String, String> stamped = new HashMap<>(params);
        if (TextUtils.isEmpty(stamped.get("U"))) {
            stamped.put("U", cookieU());
        }
        stamped.put("device", "2");
        stamped.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        return stamped;
    }

    private static String cookieU() {
        String u = McgjDataSdk.getUserDataByKey("U");
        return u == null ? "" : u;
    }

    private static void fail(final AjaxCallBack<String> callBack, final Throwable t, final int code, final String msg) {
        mainHandler.post(() -> {
            if (callBack != null) {
                callBack.onFailure(t, code, msg);
            }
        });
    }
}
