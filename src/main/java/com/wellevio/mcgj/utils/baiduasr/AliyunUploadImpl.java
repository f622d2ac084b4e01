package com.wellevio.mcgj.utils.baiduasr;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;

import java.util.HashMap;
import java.util.Map;

/**
 * 音频上传实现类
 */
public class AliyunUploadImpl extends AliyunUploadInterface {


    // STS接口，用于获取临时鉴权的接口

    private static final String VIDEO_GETASK = "video/getAudioAsk";

    /**
     * Fetches STS credentials for audio upload and hands an OSSFederationToken to the listener.
     */
    @Override
    protected void getSTSToken(Context context, final IModelListener2 pListener) {
        Map<String,String> params = new HashMap<>();
        NetworkSdk.get(VIDEO_GETASK, params, new DefaultSubscriber(pListener) {

            @Override
            public void success(JSONObject jsonObject) {
                try {
                    // Only error 0 reaches complete. Other codes, and any exception below, end
                    // without calling the listener at all.
                    if(jsonObject.getIntValue("error")==0){
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        // Expiration is read as a long here. A value that cannot convert throws
                        // and is only printed.
                        long Expiration = jsonData.getLong("Expiration");
                        String previousToken = jsonData.getString("SecurityToken");
                        String previousAccessSecret = jsonData.getString("AccessKeySecret");
                        String previousAccessId = jsonData.getString("AccessKeyId");
                        OSSFederationToken ossToken=new OSSFederationToken(previousAccessId,previousAccessSecret,previousToken,Expiration);
                        pListener.complete(ossToken);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
