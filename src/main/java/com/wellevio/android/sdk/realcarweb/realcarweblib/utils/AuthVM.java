package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.app.Activity;

import com.wellevio.android.sdk.realcarweb.realcarweblib.IBaseView;

/**
 * Authorises the user's Alipay account for a real-car page. Authorisation needs the Alipay app
 * and Alipay's authorisation service: without the app the user is told to install it. This build
 * carries no Alipay authorisation service, so an authorisation never succeeds and the page is told
 * it failed.
 */
public class AuthVM {

    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    private final Activity activity;
    private final IBaseView view;
    private final AlipayAuthCallBack callBack;

    public AuthVM(Activity activity, IBaseView view, AlipayAuthCallBack callBack) {
        this.activity = activity;
        this.view = view;
        this.callBack = callBack;
    }

    public void getAuthParams() {
        if (!AppAvailableUtil.isAvailable(activity, ALIPAY_PACKAGE_NAME)) {
            view.showError("请先安装支付宝");
        } else {
            view.showError("支付宝授权失败");
        }
        if (callBack != null) {
            callBack.authFailed();
        }
    }
}
