/*
 * Abstract IModelListener that forwards the request lifecycle to an IBaseView: start shows a
 * loading message, and end, error and logout pass straight through. Subclasses supply only
 * complete.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.base.IModelListener;

/**
 * 默认的model listener实现
 */
public abstract class DefaultModelListener implements IModelListener {

    public IBaseView mBaseView;

    public DefaultModelListener(IBaseView pBaseView) {
        mBaseView = pBaseView;
    }

    @Override
    public void start() {
        // The view receives a fixed loading text whenever a request starts.
        mBaseView.showStart("加载中...");
    }

    @Override
    public void loading(String... extras) {

    }

    @Override
    public void end() {
        mBaseView.end();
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
}
