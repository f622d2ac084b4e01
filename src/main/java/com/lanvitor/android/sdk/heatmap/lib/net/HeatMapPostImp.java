/*
 * Uploads one data file as JSON: makeRequest builds the body from the file with
 * HeatMapUtil.makeJsonData and posts it to HeatMapApi.getPostServer. onResponse decides whether
 * the file is done, then hands the cleaned sender back to HeatMapPostFactoryImp so that obtain can
 * reuse it for another file.
 */
package com.lanvitor.android.sdk.heatmap.lib.net;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.model.BaseModel;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.net.BaseSendImp;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HeatMapPostImp extends BaseSendImp<File> {
    private static final String TAG = "NetReq-HM-PostImpl";

    private String reqID;

    public static HeatMapPostImp getInstance(File dataFile) {
        return new HeatMapPostImp(dataFile);
    }

    private HeatMapPostImp(File dataFile) {
        setRequestSource(dataFile);
    }

    @Override
    public Request makeRequest() {
        String url = HeatMapApi.getPostServer();
        Logger.v(TAG, "Url->" + url);

        String data = HeatMapUtil.makeJsonData(getRequestSource());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Request req = new Request.Builder().post(body).url(url).build();
        if (Logger.getDebugLevel() == 2) {
            // At debug level 2, reqID ties the log lines of one request together using its hash
            // code and the MD5 of the url plus the body.
            reqID = req.hashCode() + "/" + md5(url + data);
            Logger.d(TAG, "Req before -> " + reqID);
        }
        return req;
    }

    @Override
    public void onFailure(Call call, Throwable tr) {
        // On a transport failure the file is kept; only the base handling and a log happen here.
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

        // Any 2xx, or a 4xx such as 404 (404 / 100 = 4), deletes the file so it is not sent again;
        // 5xx and other codes leave it in place.
        if (response.isSuccessful() || (response.code() / 100 == 4)) {
            getRequestSource().delete();
            try {
                String repStr = response.body().string();
                Gson gson = new Gson();
                BaseModel resultModel = gson.fromJson(repStr, BaseModel.class);
                // A warning is logged only when the reply has both a code other than 200 and
                // success false; parse errors are logged too, and the file is already deleted
                // either way.
                if (resultModel.code != 200 && !resultModel.success) {
                    Logger.w(TAG, "Req process failure (" + resultModel.code + "/" + resultModel.msg + ")");
                }
            } catch (Exception e) {
                Logger.w(TAG, e);
            }
        }
        // Recycling happens after every HTTP response, whatever the status.
        HeatMapPostFactoryImp.getINSTANCE().recycle(cleanMyself());
    }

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
