/*
 * OkHttp interceptor that adds version, user token and device info to each form or multipart
 * request and, when an encryption listener is given, packs the form fields into one encrypted
 * "data" field and decrypts the reply. Form bodies are read into a map, extended, logged without
 * the token, then re-encoded; multipart bodies get three extra parts in front of the originals.
 * Any other request, including one without a body, passes through unchanged. Token and device info
 * are read from SPUtils stores on every request. A lowercase hex MD5 helper is also offered.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.network;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarLogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RealCarInterceptor implements Interceptor {
    /**
     * Null means the plain form fields go out and the reply is passed on as is.
     */
    private ChDealLibConfigure.EncryptionCallBackListener encryptionCallBackListener;

    public RealCarInterceptor(ChDealLibConfigure.EncryptionCallBackListener encryptionCallBackListener) {
        this.encryptionCallBackListener = encryptionCallBackListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read on every call, so a newly stored value takes effect on the next request.
        String deviceInfo = SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getString("CH_DEAL_LIB_DEVICE_INFO");
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        FormBody.Builder formBuilder = new FormBody.Builder();
        RequestBody requestBody = request.body();
        //获取原始请求参数
        Map<String, Object> params = new HashMap<>();
        if (requestBody instanceof FormBody) {
            FormBody body = (FormBody) requestBody;
            // A HashMap keeps only the last value of a repeated field name, e.g. a=1 then a=2
            // leaves a=2.
            for (int i = 0; i < body.size(); i++) {
                params.put(body.name(i), body.value(i));
            }
            // Put after the caller's fields, so these three keys override any same-named field
            // from the caller.
            params.put("version", "36");
            params.put("U", SPUtils.getInstance("CH_DEAL_LIB_USER").getString("CH_DEAL_LIB_USER_TOKEN"));
            params.put("deviceInfo", deviceInfo);
            // 日志中不输出用户令牌
            Map<String, Object> logParams = new HashMap<>(params);
            logParams.remove("U");
            RealCarLogUtil.i("=========请求参数=======");
            RealCarLogUtil.json(JSON.toJSONString(logParams));
            RealCarLogUtil.i("=========请求参数=======");
            RealCarLogUtil.i("=========请求地址=======");
            RealCarLogUtil.i(httpUrl.toString());
            RealCarLogUtil.i("=========请求地址=======");
            if (encryptionCallBackListener != null) {
                // Encrypted mode sends the whole map, token included, as one field named data.
                formBuilder.add("data", encryptionCallBackListener.encryption(params));
            } else {
                // HashMap iteration order is not the caller's order, so field order in the rebuilt
                // body can differ.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // The rebuilt request is always a POST to the same URL with the new body.
            Request newRequest = request.newBuilder().url(httpUrl.toString()).post(formBuilder.build()).build();
            Response response = chain.proceed(newRequest);
            // A response body can be read only once, so its bytes are decoded here with the
            // platform default charset and a new body is built below.
            String message = new String(response.body().bytes());
            String jsonResult = encryptionCallBackListener == null ? message : "";
            if (encryptionCallBackListener != null) {
                // A reply beginning with '<' is treated as markup: it is logged but not decrypted,
                // and jsonResult stays empty, so the caller gets an empty body.
                if (message.startsWith("<")) {
                    RealCarLogUtil.i("=========响应数据=======");
                    RealCarLogUtil.i(message);
                    RealCarLogUtil.i("=========响应数据=======");
                } else {
                    jsonResult = encryptionCallBackListener.decrypt(message);
                    RealCarLogUtil.i("=========响应数据=======");
                    RealCarLogUtil.json(jsonResult);
                    RealCarLogUtil.i("=========响应数据=======");
                }
            }
            // The reply's content type is kept; only the body text is replaced.
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), jsonResult)).build();
        } else if (requestBody instanceof MultipartBody) {
            MultipartBody body = (MultipartBody) requestBody;
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            // The extra parts go before the caller's parts, and the response below is returned as
            // received, without decryption.
            multipartBuilder.addFormDataPart("version", "36");
            multipartBuilder.addFormDataPart("U", SPUtils.getInstance("CH_DEAL_LIB_USER").getString("CH_DEAL_LIB_USER_TOKEN"));
            multipartBuilder.addFormDataPart("deviceInfo", deviceInfo);
            for (int i = 0; i < body.size(); i++) {
                multipartBuilder.addPart(body.part(i));
            }
            Request newRequest = request.newBuilder().url(httpUrl.toString()).post(multipartBuilder.build()).build();
            Response response = chain.proceed(newRequest);
            return response;
        }
        // For example a request with a null body.
        return chain.proceed(request);
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes of s; each of the 16 digest
     * bytes gives two digits.
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuilder hexString = new StringBuilder(
                    messageDigest.length * 2);
            for (byte aMessageDigest : messageDigest) {
                // Masking turns a signed byte into 0..255, e.g. byte -1 gives 255, written "ff";
                // byte 10 is below 16 and comes out as "0a".
                int h = aMessageDigest & 0xFF;
                if (h < 16) {
                    hexString.append("0");//补小于16的02X格式化会补0
                }
                hexString.append(Integer.toHexString(h));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must support MD5 and UTF-8, so these checked exceptions are only
            // wrapped as unchecked ones.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }
}
