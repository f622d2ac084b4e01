/*
 * Turns a raw JSON response string into callbacks chosen by its "error" code: 200 means success, 2
 * means logout, 3 is a special code and anything else is a failure carrying "msg". Each code other
 * than 200 also passes the raw string to the optional IModelListener2. Any exception during
 * parsing, or inside a subclass hook, reports a data error instead. The view and the listener are
 * each set by a different constructor, so the no-argument form runs only the overridable hooks.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;

import io.reactivex.functions.Consumer;

/**
 * 文 件 名: AbstractSubscriber
 */

public abstract class AbstractSubscriber<T> implements Consumer<String> {

    private static final String TAG = AbstractSubscriber.class.getName();

    private IBaseView mBaseView;
    public IModelListener2 mListener;

    public AbstractSubscriber(IBaseView baseView) {
        this.mBaseView = baseView;
    }

    public AbstractSubscriber(IModelListener2 listener) {
        this.mListener = listener;
    }

    public AbstractSubscriber() {

    }

    @Override
    public void accept(String obj) throws Exception {
        try {
            JSONObject jsonObject = JSONObject.parseObject(obj);

            // A missing "error" field reads as 0, so that response ends in the failure branch.
            if (jsonObject.getIntValue("error") == 2) {
                onLogout();
                callListenerOtherCode(obj);
            } else if (jsonObject.getIntValue("error") == 200) {
                // onSuccess runs even when there is no listener. success and end follow only when
                // a listener is set, and end is not called for the other codes.
                onSuccess(jsonObject);
                if (mListener != null) {
                    success(jsonObject);
                    mListener.end();
                }
            } else if (jsonObject.getIntValue("error") == 3) {
                onSpecialCode(jsonObject.getIntValue("error"));
                callListenerOtherCode(obj);

            } else {
                onFailureStatus(jsonObject.getString("msg"));
                callListenerOtherCode(obj);
            }

        } catch (Exception e) {
            // Exceptions thrown by onSuccess or success in a subclass also land here, so a bad
            // "data" payload reports "数据错误!" to both the view and the listener.
            e.printStackTrace();
            LogUtils.e(TAG, e.getMessage());
            onErrorStatus("数据错误!");
            failure("数据错误!");

        }

    }

    public void onStart() {
        if (mListener != null) {
            try {
                mListener.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    protected void onSuccess(JSONObject jsonObject) {

    }

    //成功后返回数据
    protected void success(JSONObject jsonObject) {

    }

    protected void onErrorStatus(String message) {
        if (mBaseView != null && mBaseView.onActivityFront())
            mBaseView.showError(message);
    }

    protected void onSpecialCode(int code) {
    }

    public void onCompleted() {

    }

    protected void onFailureStatus(String message) {
        if (mBaseView != null && mBaseView.onActivityFront())
            mBaseView.showErrorMessage(message);
    }

    private void onLogout() {
        if (mBaseView != null && mBaseView.onActivityFront())
            mBaseView.logout();
    }


    protected void failure(String message) {
        if (mListener != null) {
            mListener.error(message);
        }
    }

    /**
     * 返回其他code 回调到mListener
     */
    private void callListenerOtherCode(String jsonObject) {
        if (mListener != null) {
            mListener.otherCode(jsonObject);
        }
    }

    public void onError(Throwable e) {
        if (mListener != null) {
            mListener.end();
        }

    }
}
