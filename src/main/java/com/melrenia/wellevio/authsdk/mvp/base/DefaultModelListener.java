/*
 * Forwards model events to an IBaseView and does nothing when the view is null; in that case
 * getContext returns null. Subclasses supply complete, which takes the finished result.
 */
package com.melrenia.wellevio.authsdk.mvp.base;

import android.content.Context;

/**
 * Model对外的默认回调的实现类(包括成功时的回调)
 */
public abstract class DefaultModelListener implements IModelListener {


    /**
     * View层的回调接口
     */
    private IBaseView mBaseView;

    public DefaultModelListener(IBaseView baseView) {
        mBaseView = baseView;
    }

    @Override
    public void start() {
        if (mBaseView == null) return;
        mBaseView.showStart();

    }

    @Override
    public void end() {
        if (mBaseView == null) return;
        mBaseView.end();
    }

    @Override
    public void error(String msg) {
        if (mBaseView == null) return;
        mBaseView.showError(msg);
    }

    /**
     * loading is left empty, so progress messages are dropped unless a subclass overrides it.
     */
    @Override
    public void loading(String... msgs) {

    }

    @Override
    public void failed(String msg) {
        if (mBaseView == null) return;
        mBaseView.showFailed(msg);
    }

    @Override
    public void logout() {
        if (mBaseView == null) return;
        mBaseView.logout();

    }

    @Override
    public Context getContext() {
        if (mBaseView == null) return null;
        return mBaseView.getContext();
    }


    /**
     * 当成功执行完成后，回调此方法
     * @param mCommonResult
     */
    public abstract void complete(Object mCommonResult);
}
