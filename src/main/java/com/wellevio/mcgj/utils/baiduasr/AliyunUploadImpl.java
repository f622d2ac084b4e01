/*
 * Fetches temporary credentials for audio uploads from the backend and turns them into an
 * OSSFederationToken for the listener. The overridden success receives the parsed JSON. A token is
 * built only when error is 0; any other code, a missing data object or a failed conversion leaves
 * the token null. A null token is reported through failure with a data-error message.
 */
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

    @Override
    protected void getSTSToken(Context context, final IModelListener2 pListener) {
        Map<String,String> params = new HashMap<>();
        NetworkSdk.get(VIDEO_GETASK, params, new DefaultSubscriber(pListener) {

            @Override
            public void success(JSONObject jsonObject) {
                // Starting at null lets the single check below cover two cases: a non-zero error
                // code, and an exception thrown partway through reading the fields.
                OSSFederationToken ossToken = null;
                try {
                    // Only error 0 builds a token. Other codes, and any exception below, report
                    // an error to the listener.
                    if(jsonObject.getIntValue("error")==0){
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        // Expiration is read as a long here. A value that cannot convert throws.
                        long Expiration = jsonData.getLong("Expiration");
                        String previousToken = jsonData.getString("SecurityToken");
                        String previousAccessSecret = jsonData.getString("AccessKeySecret");
                        String previousAccessId = jsonData.getString("AccessKeyId");
                        // The constructor takes access id, secret, security token, then
                        // expiration, which is not the order in which the fields are read above.
                        ossToken=new OSSFederationToken(previousAccessId,previousAccessSecret,previousToken,Expiration);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ossToken != null) {
                    // Only a fully built token reaches complete.
                    pListener.complete(ossToken);
                } else {
                    failure("数据错误!");
                }
            }
        });
    }

}
