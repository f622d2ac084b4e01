/*
 * Adapts a raw ResponseBody stream to the callbacks of IModelListener2. A listener's start runs on
 * subscription, a body judged successful by the listener is parsed with fastjson and handed to the
 * abstract success before end, other bodies go to otherCode, and network or parsing failures
 * become a short error string passed to error.
 */
package com.wellevio.android.sdk.network.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.utils.log.Logger;

import okhttp3.ResponseBody;

import rx.Subscriber;

public abstract class DefaultSubscriber extends Subscriber<ResponseBody> {
    public IModelListener2 mListener;

    public DefaultSubscriber(IModelListener2 pListener) {
        mListener = pListener;
    }

    @Override
    public void onStart() {
        try {
            mListener.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleted( ) {

    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e.getMessage());
        failure("网络错误!");
    }

    @Override
    public void onNext(ResponseBody responseBody) {

        String body;
        try {
            // The body can be consumed only once, so it is read into a string before logging and
            // checks.
            body = responseBody.string();
            Logger.json(body);

            // end is called only on this path; otherCode and failure paths never call it.
            if(this.mListener.isSuccess(body)){
                this.success(JSON.parseObject(body));
                mListener.end();
            } else {
                this.mListener.otherCode(body);
            }

        } catch (Exception e) {
            // Any exception, including one thrown inside success or a malformed JSON body, is
            // reported as a data error rather than a network error.
            e.printStackTrace();
            Logger.e(e.getMessage());
            failure("数据错误!");
        }

    }


    public void failure(String err) {
        mListener.error(err);
    }

    public abstract void success(JSONObject jsonObject);
}
