/*
 * Requests heat-map data for a page. getInstance packs the query into a form body aimed at the API
 * URL, and makeRequest sends it as a POST. The network layer in BaseSendImp then reports back
 * through onFailure or onResponse. The caller's Callback gets a parsed HeatMapModel, or an error
 * code that is CODE_NET, CODE_PARSE or the HTTP status.
 */
package com.lanvitor.android.sdk.heatmap.lib.net;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.heatmap.lib.model.HeatMapModel;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.net.BaseSendImp;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HeatMapGetImp extends BaseSendImp<RequestBody> {

    private static final String TAG = "NetReq-HM-GetImpl";

    private Callback<HeatMapModel> mCallback;
    private String mUrl;
    private RequestBody mBody;
    private String reqID;

    /**
     * Null arguments become empty strings, so every form field is always present; os is fixed to
     * Android.
     */
    public static HeatMapGetImp getInstance(Callback<HeatMapModel> callback, String pageId, String phone, String userType, String start, String end) {
        RequestBody body = new FormBody.Builder()
                .add("pageId", pageId == null ? "" : pageId)
                .add("os", "Android")
                .add("phone", phone == null ? "" : phone)
                .add("userType", userType == null ? "" : userType)
                .add("start", start == null ? "" : start)
                .add("end", end == null ? "" : end).build();

        Logger.d(TAG, "PageId=" + pageId + ",Phone=" + phone + ",UserType=" + userType + ",Start=" + start + ",End=" + end);
        return new HeatMapGetImp(callback, HeatMapApi.getApiServerUrl(), body);
    }

    private HeatMapGetImp(Callback<HeatMapModel> callback, String url, RequestBody body) {
        this.mUrl = url;
        this.mBody = body;
        this.mCallback = callback;
    }

    @Override
    public Request makeRequest() {
        Request req = new Request.Builder().post(mBody).url(mUrl).build();
        // reqID is computed only at debug level 2. It pairs the request's hash code with the MD5
        // of the URL, so the before, failure and response log lines of one request can be matched.
        if (Logger.getDebugLevel() == 2) {
            reqID = req.hashCode() + "/" + md5(mUrl);
            Logger.d(TAG, "Req before -> " + reqID);
        }
        return req;
    }

    @Override
    public void onFailure(Call call, Throwable tr) {
        super.onFailure(call, tr);
        if (Logger.getDebugLevel() == 2) {
            Logger.d(TAG, "Req onFailure -> " + reqID);
        }
        // Network-level failures are reported with CODE_NET and the original throwable.
        mCallback.onFailure(Callback.CODE_NET, tr);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (Logger.getDebugLevel() == 2) {
            Logger.d(TAG, "Req onResponse(" + response.code() + ") -> " + reqID);
        }
        if (response.isSuccessful()) {
            // Any exception from reading the body, from Gson, or thrown by the callback's
            // onSuccess lands in the catch and is reported as CODE_PARSE.
            try {
                String repStr = response.body().string();
                Gson gson = new Gson();
                HeatMapModel resultModel = gson.fromJson(repStr, HeatMapModel.class);
                mCallback.onSuccess(resultModel);
            } catch (Exception e) {
                mCallback.onFailure(Callback.CODE_PARSE, e);
            }
        } else {
            // Non-2xx replies pass the HTTP status as the code, with no throwable.
            mCallback.onFailure(response.code(), null);
        }
    }

    /**
     * Hex-encodes the MD5 digest of the UTF-8 bytes: each byte is shifted into 0..255 and padded
     * to two digits, so -1 gives ff and 10 gives 0a, 32 characters in all. Returns null if hashing
     * fails.
     */
    private static String md5(String string) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes(Charset.forName("UTF-8")));
            byte[] byteArray = md.digest();
            int byteLen = byteArray.length;
            for (int i = 0; i < byteLen; i++) {
                int ix = byteArray[i];
                if (ix < 0)
                    ix += 256;
                if (ix < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(ix));
            }
        } catch (Exception e) {
            return null;
        }
        return sb.toString();
    }

    public interface Callback<T> {

        /**
         * Both codes are negative, so they cannot clash with the HTTP status codes also passed to
         * onFailure.
         */
        int CODE_NET = -1;

        int CODE_PARSE = -2;

        public void onFailure(int errorCode, Throwable throwable);


        public void onSuccess(T response);

    }

}
