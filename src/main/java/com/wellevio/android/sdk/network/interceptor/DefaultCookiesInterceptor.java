/*
 * Rewrites each outgoing URL to add time, version, device and cookie parameters, then signs the
 * whole query with an MD5 hash. The time combines the server timestamp with seconds elapsed since
 * the local login time, both read from NetworkSdk's statics on every call. The sign covers all
 * query parameters present after these additions, original ones included, and is appended last so
 * it is not part of its own input.
 */
package com.wellevio.android.sdk.network.interceptor;

import android.text.TextUtils;

import com.wellevio.android.sdk.network.NetworkSdk;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultCookiesInterceptor implements Interceptor {

    private String mCookiesKey = "";
    private String mVersion = "";

    public DefaultCookiesInterceptor(String pCookiesKey, String pVersion) {
        this.mCookiesKey = pCookiesKey;
        this.mVersion = pVersion;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        HttpUrl newUrl = originalRequest.url();

        // Integer division drops milliseconds: serverTitme 1000 with 30500 ms since localTime
        // gives t = 1030.
        long seconds = ((System.currentTimeMillis() - NetworkSdk.getLocalTime()) / 1000);

        newUrl = newUrl.newBuilder()
                .addQueryParameter("t",NetworkSdk.getServerTitme() + seconds+"" )
                .addQueryParameter("version", mVersion)
                .addQueryParameter("device","2")
                .addQueryParameter(TextUtils.isEmpty(mCookiesKey) ? "U" : mCookiesKey,NetworkSdk.getCookie_u()).build();


        // 签名: 参数名+值排序后拼接, 加盐取 MD5
        String[] paramArr = new String[newUrl.querySize()];

        // Name and value are joined without a separator, so a=1 becomes "a1"; sorting then makes
        // the sign independent of parameter order.
        for (int i = 0; i < newUrl.querySize(); i++) {
            paramArr[i] = newUrl.queryParameterName(i) + newUrl.queryParameterValue(i);
        }

        Arrays.sort(paramArr);

        String s = "";

        for (int i = 0; i < paramArr.length; i++) {
            s = s + paramArr[i];
        }

        String sign = s + "SIGN_SECRET_PLACEHOLDER";

        String md5 = md5(sign);

        newUrl = newUrl.newBuilder()
                    .addQueryParameter("sign",md5).build();

        Request.Builder newRequest = originalRequest.newBuilder().url(newUrl);

        Request p = newRequest.build();

        return chain.proceed(p);

    }

    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Each byte becomes two lowercase hex digits; 0x0A alone would print "a", so the padded
        // zero keeps it "0a" and the result 32 characters.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
