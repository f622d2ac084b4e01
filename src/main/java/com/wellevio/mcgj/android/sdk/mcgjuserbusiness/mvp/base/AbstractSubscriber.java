/*
 * Turns each string pushed into an RxJava 2 Consumer into a fastjson JSONObject and routes it to
 * overridable hooks and, when one was given, to an IModelListener2. accept parses the string,
 * calls onSuccess, then for listener-backed subscribers calls success and the listener's end in
 * that order. Any exception on that path, including one thrown by a hook, ends in onErrorStatus
 * and failure with the same fixed message. The constructor chosen decides where errors go: a view
 * through the IBaseView constructor, a listener through the IModelListener2 one.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;

import io.reactivex.functions.Consumer;

/**
 * rxjava2 回调封装
 *
 */
public abstract class AbstractSubscriber implements Consumer<String> {
    /**
     * Set only by the IBaseView constructor; with the other constructors it stays null and the
     * view-based status methods do nothing.
     */
    private IBaseView mBaseView;
    private static final String TAG = AbstractSubscriber.class.getName();
    /**
     * Set only by the listener constructor; while it is null, accept skips success and end,
     * failure does nothing and isOtherCode returns false.
     */
    public IModelListener2 mListener;

    public AbstractSubscriber() {
    }

    /**
     * @param baseView 视图
     */
    public AbstractSubscriber(IBaseView baseView) {
        mBaseView = baseView;
    }

    public AbstractSubscriber(IModelListener2 mIModelListener) {
        mListener = mIModelListener;
    }

    @Override
    public void accept(String s) throws Exception {
        try {
            // Malformed JSON makes parseObject throw, which jumps to the catch block, so the
            // listener's end is not reached on that path.
            JSONObject jsonObject = JSONObject.parseObject(s);
            onSuccess(jsonObject);
            if(null!=mListener){
                success(jsonObject);
                mListener.end();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, e.getMessage());
            // Both error routes receive the same message; each checks its own target for null, so
            // only whichever of view or listener is set gets told.
            onErrorStatus("数据错误!");
            failure("数据错误!");
        }
    }

    protected void onSuccess(JSONObject jsonObject) {
    }

    protected void success(JSONObject o){

    }

    protected void onErrorStatus(String status) {
        if (mBaseView != null && mBaseView.onActivityFront()) {
            mBaseView.showError(status);
        }
    }

    protected void onFailureStatus(String status) {
        if (mBaseView != null && mBaseView.onActivityFront()) {
            mBaseView.showErrorMessage(status);
        }
    }

    protected void onSpecialCode(int code) {
    }

    private void onLogout() {
        if (mBaseView != null && mBaseView.onActivityFront()) {
            mBaseView.logout();
        }
    }

    protected void failure(String message){
        if(null!=mListener){
            mListener.error(message);
        }
    }

    /**
     * 非0错误码交给监听器处理
     */
    private void callListenerOtherCode(String message) {
        if (mListener != null) {
            mListener.otherCode(message);
        }
    }

    /**
     * A reply whose code the listener does not take as success goes to its otherCode, and true is
     * returned. Hooks that hand the reply on as a success call this first.
     */
    protected boolean isOtherCode(JSONObject jsonObject) {
        // Example with DefaultModelListener2: a reply {"error":0} passes isSuccess and this
        // returns false, while {"error":1} is serialised again and sent to otherCode, which there
        // leads to logout.
        if (mListener == null || mListener.isSuccess(jsonObject.toJSONString())) {
            return false;
        }
        callListenerOtherCode(jsonObject.toJSONString());
        return true;
    }

}
