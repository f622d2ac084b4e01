/*
 * Injects common parameters into outgoing requests and, for form requests, can encrypt them and
 * decrypt the reply. A form body is unpacked into a map, the version, the latest user token and
 * the device info are added, and the map is sent either as one encrypted data field or as plain
 * fields. The reply is read in full and decrypted when a listener exists. Update replies have
 * their payload moved under ll before the body is rebuilt for the next stage. Multipart bodies get
 * the same three parameters as leading parts; other requests pass through unchanged.
 */
package com.wellevio.android.sdk.chdeallib.common.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarLogUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DefaultCookiesInterceptor implements Interceptor {
    private static final String TAG = "DefaultCookiesIntercept11";

    private String version = "";
    /**
     * JSON text of otherMap, used as the multipart deviceInfo part; form requests send otherMap
     * itself instead.
     */
    private String deviceInfo = "";
    private String userToken = "";
    private Context context;
    private String fromType;
    private Map<String, String> otherMap;
    /**
     * Optional; when null, form requests go out as plain fields and replies are not decrypted.
     */
    private ChDealLibConfigure.EncryptionCallBackListener encryptionCallBackListener;

    public DefaultCookiesInterceptor(Context context,
                                     String version,
                                     String userToken,
                                     String fromType,
                                     Map<String, String> otherMap,
                                     ChDealLibConfigure.EncryptionCallBackListener encryptionCallBackListener) {
        this.context = context;
        this.version = version;
        this.userToken = userToken;
        // Pushes the token to the shared configuration at construction time.
        ChDealLibConfigure.newInstance().refreshUserToken(userToken);
        this.fromType = fromType;
        this.otherMap = otherMap;
        // Any exception here, such as one from a null otherMap, is printed and construction
        // continues without setting the version type.
        try {
            String versionType = this.otherMap.get("versionType");
            ChDealLibConfigure.newInstance().setVersionType(versionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.deviceInfo = new Gson().toJson(otherMap);
        //使用SharedPreferences存储信息
        SPUtils spUtils = SPUtils.getInstance("CH_DEAL_LIB_DEVICE");
        // Device info is also persisted under CH_DEAL_LIB_DEVICE_INFO, overwritten each time an
        // interceptor is constructed.
        spUtils.put("CH_DEAL_LIB_DEVICE_INFO", deviceInfo);
        this.encryptionCallBackListener = encryptionCallBackListener;
    }

    public DefaultCookiesInterceptor(Context context,
                                     String userToken,
                                     String fromType,
                                     Map<String, String> otherMap,
                                     ChDealLibConfigure.EncryptionCallBackListener encryptionCallBackListener) {
        // Shortcut that fills version with the fixed string 36.
        this(context, "36", userToken, fromType, otherMap, encryptionCallBackListener);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        FormBody.Builder formBuilder = new FormBody.Builder();
        RequestBody requestBody = request.body();
        // A HashMap, so form field order is not kept and a repeated field name keeps only its last
        // value.
        Map<String, Object> map = new HashMap<>();
        if (requestBody instanceof FormBody) {
            FormBody body = (FormBody) requestBody;
            for (int i = 0; i < body.size(); i++) {
                map.put(body.name(i), body.value(i));
            }
            // These three keys are written after the form fields, so they overwrite any caller
            // field with the same name.
            map.put("version", version);
            //重新获取最新的Token
            String userToken = SPUtils.getInstance("CH_DEAL_LIB_USER").getString("CH_DEAL_LIB_USER_TOKEN");
            map.put("U", userToken);
            // Here deviceInfo is the map itself, not the JSON string used for multipart. It is
            // serialized either by the encryption listener or by JSON.toJSONString below.
            map.put("deviceInfo", otherMap);
            // 日志中不输出用户 Token
            Map<String, Object> logMap = new HashMap<>(map);
            logMap.remove("U");
            RealCarLogUtil.i("=========请求参数=======");
            RealCarLogUtil.json(JSON.toJSONString(logMap));
            RealCarLogUtil.i("=========请求参数=======");
            RealCarLogUtil.i("=========请求地址=======");
            RealCarLogUtil.i(request.url().toString());
            RealCarLogUtil.i("=========请求地址=======");
            if (encryptionCallBackListener != null) {
                // All parameters travel as one "data" field; without a listener they are sent as
                // plain form fields.
                formBuilder.add("data", encryptionCallBackListener.encryption(map));
            } else {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    Object value = entry.getValue();
                    // Strings go as-is and other values as fastjson text; for example, deviceInfo
                    // becomes one JSON object string.
                    formBuilder.add(entry.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value));
                }
            }
            // The original form body is replaced by the rebuilt one.
            Response response = chain.proceed(request.newBuilder().url(url).post(formBuilder.build()).build());
            // Reading consumes the body, so a new body must be attached before returning. The
            // bytes are decoded with the platform default charset.
            String originData = new String(response.body().bytes());
            String aa = originData;
            if (encryptionCallBackListener != null) {
                // A body starting with "<" is treated as markup and not decrypted; aa then keeps
                // the original body.
                if (!originData.startsWith("<")) {
                    aa = encryptionCallBackListener.decrypt(originData);
                    RealCarLogUtil.i("=========响应数据=======");
                    RealCarLogUtil.json(aa);
                    RealCarLogUtil.i("=========响应数据=======");
                } else {
                    RealCarLogUtil.i("=========响应数据=======");
                    RealCarLogUtil.i(originData);
                    RealCarLogUtil.i("=========响应数据=======");
                }
            }

            // Stays empty unless the update rewrite below succeeds; while empty, aa is what gets
            // passed on.
            String resultData = "";
            if (!TextUtils.isEmpty(aa)) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(aa);
                    // optInt yields 0 for a missing field, so a reply with neither key never
                    // matches.
                    int cCode = jsonObject.optInt("code");
                    int sCode = jsonObject.optInt("s");
                    // Update replies are code 666 (UPDATE_CODE) or s 5 (OK_S_UPDATE_CODE). The
                    // payload key is data when code is 666 and l otherwise, and its value moves to
                    // ll. For example, {"s":5,"l":"u"} becomes {"s":5,"ll":"u"}.
                    if (cCode == 666 || sCode == 5) {
                        LogUtils.i(TAG, "升级了");
                        String dataKey = "data";
                        if (cCode == 666) {
                            dataKey = "data";
                        } else {
                            dataKey = "l";
                        }
                        // ll is added even when the payload key is absent.
                        String ll = jsonObject.optString(dataKey);
                        jsonObject.remove(dataKey);
                        jsonObject.putOpt("ll", ll);
                        resultData = jsonObject.toString();
                    }
                } catch (Exception e) {
                    // A reply that is not a JSON object ends up here and is passed on unchanged as
                    // aa.
                    e.printStackTrace();
                }
            }
            // With no listener, or with a markup body, aa holds the original body and is returned.
            if (TextUtils.isEmpty(resultData)) {
                return response.newBuilder()
                        .body(ResponseBody.create(response.body().contentType(), aa)).build();
            } else {
                return response.newBuilder()
                        .body(ResponseBody.create(response.body().contentType(), resultData)).build();
            }
        } else if (requestBody instanceof MultipartBody) {
            MultipartBody body = (MultipartBody) requestBody;
            // Rebuilt as a FORM multipart with version, U and deviceInfo first, then the original
            // parts in order. Unlike the form path, nothing is encrypted and the reply is left
            // untouched.
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            bodyBuilder.addFormDataPart("version", version);
            String userToken = SPUtils.getInstance("CH_DEAL_LIB_USER").getString("CH_DEAL_LIB_USER_TOKEN");
            bodyBuilder.addFormDataPart("U", userToken);
            bodyBuilder.addFormDataPart("deviceInfo", deviceInfo);

            for (int i = 0; i < body.size(); i++) {
                bodyBuilder.addPart(body.part(i));
            }

            request = request.newBuilder().url(url).post(bodyBuilder.build()).build();
        }
        // Form requests have already returned above. Multipart requests go out rebuilt, and
        // requests with no body or another body type go out as they came.
        return chain.proceed(request);
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes of s. Each byte is masked to 0..255, and
     * values below 0x10 get a leading 0, so every byte yields two digits and the result is 32
     * characters. For example, byte 0x0A gives 0a, not a.
     */
    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
            for (byte aMessageDigest : messageDigest) {
                int h = aMessageDigest & 0xFF;
                if (h < 0x10)
                    hexString.append("0");
                hexString.append(Integer.toHexString(h));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to support both MD5 and UTF-8, so these checked
            // exceptions are rethrown unchecked.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }
}
