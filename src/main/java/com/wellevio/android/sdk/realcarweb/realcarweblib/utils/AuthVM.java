/*
 * Ties together an Activity, a view that shows errors, and a callback that may be null.
 * getAuthParams is the only public entry; auth runs only from its success path. Whenever the
 * callback is set, a missing app or a failed request tells it authFailed, and a finished AuthTask
 * tells it authSuccess or authFailed.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.wellevio.android.sdk.realcarweb.realcarweblib.IBaseView;
import com.wellevio.android.sdk.realcarweb.realcarweblib.alipay.PayResult;
import com.wellevio.android.sdk.realcarweb.realcarweblib.network.DefaultRealCarHttpCallBack;
import com.wellevio.android.sdk.realcarweb.realcarweblib.network.RealCarOkhttpUtil;

import okhttp3.FormBody;

/**
 * Authorises the user's Alipay account for a real-car page. Authorisation needs the Alipay app:
 * without it the user is told to install it. Otherwise the signed authorisation string comes from
 * the real-car server and goes to Alipay's AuthTask off the main thread; its answer's status
 * ("9000" is authorised) tells the callback on the main thread.
 */
public class AuthVM {

    /**
     * Checked with AppAvailableUtil before any request is sent.
     */
    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
    /**
     * Posted with an empty form, so no fields go to the server.
     */
    private static final String AUTH_PARAMS_URL = "/alipay/getAuthParams";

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
            if (callBack != null) {
                callBack.authFailed();
            }
            return;
        }
        RealCarOkhttpUtil.getInstance().post(AUTH_PARAMS_URL, new FormBody.Builder().build(), new DefaultRealCarHttpCallBack(view) {
            @Override
            public void onSuccess(String result) {
                // The base callback runs first; then the reply's "data" string, the signed
                // authorisation, goes to auth, and a reply without "data" passes null on.
                super.onSuccess(result);
                auth(JSONObject.parseObject(result).getString("data"));
            }

            @Override
            public void onFailure(String msg) {
                // After the base callback runs, the callback hears authFailed, so its caller is
                // not left waiting for an answer.
                super.onFailure(msg);
                if (callBack != null) {
                    callBack.authFailed();
                }
            }
        });
    }

    private void auth(final String authInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // AuthTask.auth blocks until Alipay answers, so it runs on this new thread;
                // PayResult is built from the raw answer and supplies its status.
                final PayResult authResult = new PayResult(new AuthTask(activity).auth(authInfo, true));
                // The callback is moved back to the UI thread, so callers may update views from
                // it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        // TextUtils.equals is null-safe, so a missing status counts as a failure.
                        if (TextUtils.equals(authResult.getResultStatus(), "9000")) {
                            callBack.authSuccess();
                        } else {
                            callBack.authFailed();
                        }
                    }
                });
            }
        }).start();
    }
}
