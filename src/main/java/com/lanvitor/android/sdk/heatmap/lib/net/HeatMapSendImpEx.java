/*
 * Builds an OkHttp GET request for one batch of SendInfoModel records, with the URL taken from
 * HeatMapUtil.makeGetUrl, and logs the request's outcome through the BaseSendImp callbacks. Each
 * instance wraps one batch, set through setRequestSource. At debug level 2, makeRequest stores an
 * identifier in reqID, and onFailure and onResponse print that same identifier so a request's
 * before and after log lines can be matched.
 */
package com.lanvitor.android.sdk.heatmap.lib.net;

import android.text.TextUtils;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.net.BaseSendImp;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HeatMapSendImpEx extends BaseSendImp<List<SendInfoModel>> {
    private static final String TAG = "NetReq-HM-SendImplEx";

    private String reqID;// Used to delay print by onFailure or onResponse method

    /**
     * Creates a new instance on every call, so reqID is never shared between batches.
     */
    public static HeatMapSendImpEx getInstance(List<SendInfoModel> data){
        return new HeatMapSendImpEx(data);
    }

    private HeatMapSendImpEx(List<SendInfoModel> data){
        setRequestSource(data);
    }

    @Override
    public Request makeRequest(){
        List<SendInfoModel> models = getRequestSource();
        String url = HeatMapUtil.makeGetUrl(models);
        // An empty or null URL yields a null request rather than a request with no target.
        if(TextUtils.isEmpty(url)){
            return null;
        }else{
            Logger.v(TAG, "Url(" + url.length() + ")->" + url);
            Request request = new Request.Builder().get().url(url).build();
            if(Logger.getDebugLevel() == 2){// HIGH debug, print request info
                // The request's hash code, a slash, then the URL's MD5 in hex; at other debug
                // levels reqID is never set, so the callbacks print null if the level becomes 2
                // only afterwards.
                reqID = request.hashCode() + "/" + md5(url);
                Logger.d(TAG, "Req before -> " + reqID);
            }
            return request;
        }
    }

    @Override
    public void onFailure(Call call, Throwable e) {
        if(Logger.getDebugLevel() == 2) {
            Logger.d(TAG, "Req onFailure -> " + reqID);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if(Logger.getDebugLevel() == 2) {
            Logger.d(TAG, "Req onResponse(" + response.code() + ") -> " + reqID);
        }
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, two characters per byte, or
     * null if hashing throws.
     */
    private static String md5(String content) {
        StringBuilder hexString = new StringBuilder();
        String resultStr = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(content.getBytes(Charset.forName("UTF-8")));
            byte b[] = md.digest();
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(i));
            }
            resultStr = hexString.toString();
        } catch (Exception e) {
        }
        return resultStr;
    }
}
