/*
 * Abstract listener that turns model callbacks into view calls on the given IBaseView: start shows
 * a loading message, while end, error and logout pass straight through. Subclasses supply only
 * complete.
 */
package com.wellevio.mcgj.android.sdk.task.mvp.base;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IModelListener2;

public abstract class DefaultModelListener implements IModelListener2 {
    public IBaseView mBaseView;

    public DefaultModelListener(IBaseView baseView){
        mBaseView = baseView;
    }

    @Override
    public void start() {
        mBaseView.showStart("加载中...");
    }

    @Override
    public void loading(String... text) {

    }

    @Override
    public void end() {
        mBaseView.end();
    }

    @Override
    public void error(String msg) {
        mBaseView.showError(msg);
    }

    @Override
    public boolean isSuccess(String code) {
        // Answers false for any code unless a subclass overrides it.
        return false;
    }

    @Override
    public void otherCode(String code) {

    }

    @Override
    public void logout() {
        mBaseView.logout();
    }

    @Override
    public abstract void complete(Object data);
}
