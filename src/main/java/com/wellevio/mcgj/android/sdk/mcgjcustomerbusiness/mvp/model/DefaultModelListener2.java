/*
 * Bridges model callbacks to an IBaseView. start shows a loading message, end hides it only while
 * isEnded returns true, and error and logout pass straight to the view. Server replies are JSON
 * strings whose integer "error" field picks the path: 200 is success, 2 triggers logout, and any
 * other code shows the reply's "msg" text. Subclasses only have to supply complete.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;

public abstract class DefaultModelListener2 implements IModelListener2 {
    /**
     * Public so that subclasses and anonymous listeners can reach the view through it, as the
     * delete and import callbacks do by casting it.
     */
    public IBaseView mBaseView;

    public DefaultModelListener2(IBaseView view) {
        mBaseView = view;
    }

    @Override
    public void start() {
        mBaseView.showStart("加载中...");
    }

    @Override
    public void loading(String... msg) {
    }

    /**
     * 是否需要隐藏加载
     */
    public boolean isEnded() {
        return true;
    }

    @Override
    public void end() {
        if (isEnded()) {
            mBaseView.end();
        }
    }

    @Override
    public void error(String error) {
        mBaseView.showError(error);
    }

    @Override
    public void logout() {
        mBaseView.logout();
    }

    @Override
    public boolean isSuccess(String msg) {
        JSONObject jsonObject = JSONObject.parseObject(msg);
        return jsonObject.getIntValue("error") == 200;
    }

    @Override
    public abstract void complete(Object object);

    @Override
    public void otherCode(String msg) {
        JSONObject jsonObject = JSONObject.parseObject(msg);
        // For example, a reply with error 5 and msg "busy" skips logout and ends in error("busy"),
        // which shows "busy" on the view.
        if (jsonObject.getIntValue("error") == 2) {
            logout();
        } else {
            error(jsonObject.getString("msg"));
        }
    }
}
