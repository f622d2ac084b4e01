/*
 * Adapts the network callbacks to an IBaseView: start shows loading, every outcome ends it,
 * failures also show an error, and logout ends and then logs out.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.network;

import android.text.TextUtils;

import com.wellevio.android.sdk.realcarweb.realcarweblib.IBaseView;

public class DefaultRealCarHttpCallBack implements RealCarHttpCallBack {
    private IBaseView mView;
    /**
     * Stays null with the one-argument constructor and is passed as is to showStart.
     */
    private String mLoadingMsg;

    public DefaultRealCarHttpCallBack(IBaseView view) {
        mView = view;
    }
    public DefaultRealCarHttpCallBack(IBaseView view, String loadingMsg) {
        mView = view;
        mLoadingMsg=loadingMsg;
    }

    @Override
    public void showStart() {
        if (mView != null) {
            mView.showStart(mLoadingMsg);
        }
    }

    @Override
    public void onFailure(String msg) {
        if (mView != null) {
            // A null or empty message is replaced by a fixed failure text, so the view never gets
            // a blank error.
            mView.showError(TextUtils.isEmpty(msg)?"请求失败":msg);
            mView.end();
        }

    }

    @Override
    public void onSuccess(String data) {
        if (mView != null) {
            // The reply data is not used here; success only ends the loading state.
            mView.end();
        }
    }

    @Override
    public void lagout() {
        if (mView != null) {
            mView.end();
            mView.logout();
        }
    }
}
