/*
 * Fetches temporary upload credentials and video play authorisations from the app's backend with
 * NetworkSdk GET requests, and passes the results to a ResponseListener. Both methods take the
 * same path: send the request, read the response body as JSON in onNext, check the error field,
 * then call success with values from the data object or call fail with the server's msg. A
 * transport failure reaches onError and reports a fixed network-error message. Any exception while
 * reading or parsing reports a fixed data-error message.
 */
package com.wellevio.mcgj.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.mcgj.aliyun.VideoLibraryInterface;
import com.wellevio.mcgj.aliyun.entity.StsToken;
import com.wellevio.mcgj.aliyun.listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * 视频库实现类
 */
public class VideoLibraryImpl extends VideoLibraryInterface {


    /**************************** 视频相关接口 ***********************/

    // STS接口，用于获取临时鉴权的接口

    private static final String VIDEO_GETASK = "video/getAsk";

    /**
     * Endpoint path used by getPlayAuth. getSTSToken uses VIDEO_GETASK instead.
     */
    private static final String VIDEO_GETVIDEOPLAYAUTH="video/getVideoPlayAuth";
    @Override
    protected void getSTSToken(Context context, final ResponseListener responseListener) {
        // No query parameters are sent for the credential request.
        Map<String,String> params = new HashMap<>();
        NetworkSdk.get(VIDEO_GETASK, params, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                responseListener.fail("网络错误");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    JSONObject jsonObject=JSONObject.parseObject(json);
                    // getIntValue returns 0 when error is absent, so a body with no error field
                    // takes this branch. If data is then missing, jsonData is null, the first
                    // getString throws, and the catch below reports the data-error message.
                    if(jsonObject.getIntValue("error")==0){
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        StsToken stsToken = new StsToken();
                        stsToken.setExpiration(jsonData.getString("Expiration"));
                        stsToken.setSecurityToken(jsonData.getString("SecurityToken"));
                        stsToken.setAccesKeySecret(jsonData.getString("AccessKeySecret"));
                        stsToken.setAccessKeyId(jsonData.getString("AccessKeyId"));
                        // The four values are copied as plain strings, Expiration included, with
                        // no format check.
                        responseListener.success(stsToken);
                    }else {
                        responseListener.fail(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Catches both read failures from responseBody.string() and parse or
                    // missing-field failures, so the listener always gets one callback from
                    // onNext.
                    responseListener.fail("数据错误");
                }

            }
        });


    }

    @Override
    protected void getPlayAuth(Context context, String videoId, final ResponseListener responseListener) {
        Map<String,String> params = new HashMap<>();
        // The id is sent as the videoId query parameter.
        params.put("videoId",videoId);
        NetworkSdk.get(VIDEO_GETVIDEOPLAYAUTH, params, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                responseListener.fail("网络错误");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    JSONObject jsonObject=JSONObject.parseObject(json);
                    if(jsonObject.getIntValue("error")==0){
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        // Only PlayAuth is passed on. If the key is missing, getString returns
                        // null and success is still called, with null, not fail.
                        responseListener.success(jsonData.getString("PlayAuth"));
                    }else {
                        responseListener.fail(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    responseListener.fail("数据错误");
                }
            }
        });
    }
}
