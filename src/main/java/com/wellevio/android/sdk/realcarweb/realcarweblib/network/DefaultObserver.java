/*
 * Turns each raw JSON reply string into calls on a RealCarHttpCallBack, choosing them by the
 * reply's integer "code" field; stream errors become a fixed failure message.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DefaultObserver implements Observer<String> {
    private RealCarHttpCallBack mRealCarHttpCallBack;
    public DefaultObserver(RealCarHttpCallBack realCarHttpCallBack) {
        mRealCarHttpCallBack=realCarHttpCallBack;
    }
    @Override
    public void onSubscribe(Disposable d) {
        
    }

    @Override
    public void onNext(String value) {
        JSONObject jsonObject = JSON.parseObject(value);
        try {
            // 200 is success and passes the untouched reply text on; 500 and every other code
            // except 100 report the server's "msg" field.
            int code=jsonObject.getIntValue("code");
            if (code == 200) {
                mRealCarHttpCallBack.onSuccess(value);
            }else if(code==500){
                mRealCarHttpCallBack.onFailure(jsonObject.getString("msg"));
            }else if(code==100){
                // Code 100 reports the message first and then asks the callback to log the user
                // out, so a view shows the error before it is ended and logged out.
                mRealCarHttpCallBack.onFailure(jsonObject.getString("msg"));
                mRealCarHttpCallBack.lagout();
            }else {
                mRealCarHttpCallBack.onFailure(jsonObject.getString("msg"));
            }
        }catch (Exception e){
            mRealCarHttpCallBack.onFailure("操作异常");
        }
    }

    @Override
    public void onError(Throwable e) {
        // Upstream errors carry no server message, so a fixed failure text is used and the
        // throwable itself is not passed on.
        mRealCarHttpCallBack.onFailure("请求失败");
    }

    @Override
    public void onComplete() {
    }
}
