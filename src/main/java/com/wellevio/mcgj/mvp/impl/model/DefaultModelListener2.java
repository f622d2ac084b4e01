/*
 * Abstract IModelListener2 that forwards the lifecycle to an IBaseView and also judges raw
 * replies. isSuccess treats an "error" value of 0 as success. otherCode logs out on 1 and shows
 * the reply's "msg" for any other code. Subclasses supply complete and may override isEnded to
 * stop end from reaching the view.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.mvp.base.IBaseView;

/**
 * mvp中默认的{@link IModelListener2} 的实现
 */
public abstract class DefaultModelListener2 implements IModelListener2 {

    public IBaseView mBaseView;

    public DefaultModelListener2(IBaseView pBaseView) {
        mBaseView = pBaseView;
    }

    @Override
    public void start() {
        mBaseView.showStart("加载中...");
    }

    @Override
    public void loading(String... extras) {
    }

    @Override
    public void end() {
        if (isEnded()) {
            mBaseView.end();
        }
    }

    /**
     * This hook defaults to true, so end always reaches the view unless a subclass returns false.
     */
    public boolean isEnded(){
        return true;
    }

    @Override
    public void error(String errorMsg) {
        mBaseView.showError(errorMsg);
    }

    @Override
    public void logout() {
        mBaseView.logout();
    }

    @Override
    public abstract void complete(Object extra);

    @Override
    public boolean isSuccess(String result) {
        // A reply with no "error" key also counts as success, because getIntValue returns 0 for a
        // missing key.
        JSONObject jsonObject = JSONObject.parseObject(result);
        return jsonObject.getIntValue("error") == 0;
    }

    @Override
    public void otherCode(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        // For example, error 1 calls logout, while error 2 shows the reply's "msg" through error.
        if (jsonObject.getIntValue("error") == 1) {// 只有error==1才是登录异常
            logout();
        } else {
            String errorMsg = jsonObject.getString("msg");
            error(errorMsg);
        }
    }
}
