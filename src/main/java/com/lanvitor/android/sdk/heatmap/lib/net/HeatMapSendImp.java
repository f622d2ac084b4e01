/*
 * Sends one data file as a GET request: makeRequest asks HeatMapUtil.makeGetUrl to turn the file
 * into a URL. Once the server answers with 2xx or 4xx, onResponse removes the file, then returns
 * this sender to HeatMapSendFactoryImp for reuse.
 */
package com.lanvitor.android.sdk.heatmap.lib.net;

import android.text.TextUtils;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.net.BaseSendImp;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HeatMapSendImp extends BaseSendImp<File> {
    private static final String TAG = "NetReq-HM-SendImpl";

    private String reqID;

    public static HeatMapSendImp getInstance(File dataFile) {
        return new HeatMapSendImp(dataFile);
    }

    private HeatMapSendImp(File dataFile) {
        setRequestSource(dataFile);
    }

    @Override
    public Request makeRequest() {
        String url = HeatMapUtil.makeGetUrl(getRequestSource());
        // An empty or null URL yields no Request at all.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Logger.v(TAG, "Url(" + url.length() + ")->" + url);
        Request req = new Request.Builder().get().url(url).build();
        if (Logger.getDebugLevel() == 2) {
            // At debug level 2, reqID pairs the request's hash code with the MD5 of the URL to
            // match its log lines.
            reqID = req.hashCode() + "/" + md5(url);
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
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (Logger.getDebugLevel() == 2) {
            Logger.d(TAG, "Req onResponse(" + response.code() + ") -> " + reqID);
        }

        // Example: 200 or 400 (400 / 100 = 4) delete the file; 503 keeps it for a later send.
        if (response.isSuccessful() || (response.code() / 100 == 4)) {
            getRequestSource().delete();
        }
        // The sender goes back to the pool after every HTTP response.
        HeatMapSendFactoryImp.getINSTANCE().recycle(cleanMyself());
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes, two digits per byte; returns null if hashing fails.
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
}
