/*
 * Fetches the temporary OSS credentials that AliyunUploadInterface needs before it can upload. It
 * posts to the audio token endpoint, reads the key, secret, security token, expiry, bucket and
 * endpoint from the data object, and passes a MyOSSFederationToken to the listener's complete. In
 * the base class, complete is the step that starts the upload.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.MyOSSFederationToken;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class AliyunUploadImpl extends AliyunUploadInterface {

    private final static String VIDEO_GETASK="video/getAudioAsk";//获取阿里云音频token

    @Override
    protected void getSTSToken(Context context, IModelListener2 pListener) {
        McgjHttpRequestWithYilu.postFormEncryptJson(VIDEO_GETASK, new HashMap<>(), new AbstractSubscriber(pListener) {
            @Override
            protected void onSuccess(JSONObject t) {

                try {
                    // Only error code 200 produces a token. Other codes reach pListener.otherCode
                    // instead of this callback.
                    if(t.getIntValue("error")== 200){
                        // Key names are read case-sensitively, with a leading capital, so a
                        // response using other casing yields null fields.
                        JSONObject jsonObject = t.getJSONObject("data");
                        // getLong returns null for a missing key, and unboxing it throws. That
                        // exception is caught below and reported to the listener as an error.
                        long expiration = jsonObject.getLong("Expiration");
                        String securityToken = jsonObject.getString("SecurityToken");
                        String accessKeySecret = jsonObject.getString("AccessKeySecret");
                        String accessKeyId = jsonObject.getString("AccessKeyId");
                        String bucketName = jsonObject.getString("Bucket");
                        String OssEndPoint = jsonObject.getString("EndPoint");


                        // The constructor takes its arguments in the order id, secret, token,
                        // expiry, bucket, endpoint. The base class reads the bucket and endpoint
                        // back from this object.
                        MyOSSFederationToken myStsToken = new MyOSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration,bucketName,OssEndPoint);

                        pListener.complete(myStsToken);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failure("数据错误!");
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Transport and parse failures stop here and are never forwarded to pListener.
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }
}
