/*
 * Gives IModelListener2 a default behaviour that forwards each callback to one IBaseView, leaving
 * only complete to subclasses. Replies are judged by the integer under "error": zero counts as
 * success, one leads to logout, and any other value shows the reply's "msg" text through error.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;

abstract public class DefaultModelListener2 implements IModelListener2 {

    public IBaseView mBaseView;

    /**
     * 子类赋值回调进来的View,方便执行登出等操作
     */
    public DefaultModelListener2(IBaseView mBaseView) {
        this.mBaseView = mBaseView;
    }


    /**
     * Returns true here; a subclass can override it to stop end from calling the view's end.
     */
    public boolean isEnded() {
        return true;
    }

    @Override
    public void start() {
        mBaseView.showStart("加载中...");
    }

    @Override
    public void end() {
        if (isEnded()) {
            mBaseView.end();
        }
    }

    @Override
    public void loading(String... params) {
    }

    @Override
    public void error(String message) {
        mBaseView.showError(message);
    }

    @Override
    public abstract void complete(Object object);

    @Override
    public void logout() {
        mBaseView.logout();
    }

    @Override
    public boolean isSuccess(String str) {
        JSONObject jsonObject = JSONObject.parseObject(str);
        // getIntValue yields 0 when the key is absent, so a reply with no "error" field counts as
        // success.
        return jsonObject.getIntValue("error") == 0;
    }

    @Override
    public void otherCode(String str) {
        JSONObject jsonObject = JSONObject.parseObject(str);
        if (jsonObject.getIntValue("error") == 1) {
            logout();
        } else {
            error(jsonObject.getString("msg"));
        }
    }
}
