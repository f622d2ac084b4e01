/*
 * Subscriber for ResponseJson models that fills in ResponseSubscriber's display hooks. It shows
 * toasts for errors and other failures, calls the host logout on login loss, shows a confirm
 * dialog before logout on single login, and raises the host update warning. The base constructor
 * adds the caller's success codes after OK. No listener is set, so the base methods reached
 * through super forward nothing.
 */
package com.wellevio.android.sdk.chdeallib.common.network.subscriber;

import android.content.Context;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseJson;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.utils.DialogUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;

public class MVCResponseSubscriber<M extends ResponseJson> extends ResponseSubscriber<M, DefaultModelListener> {

    private Context mContext;

    public MVCResponseSubscriber(Context context, ResponseStatus... successCodes) {
        // Uses the base varargs constructor, which sets no listener and no loading, so onStart
        // shows nothing.
        super(successCodes);
        this.mContext = context;
    }

    @Override
    public void showError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void onNoLogin(String msg) {
        if (mContext != null) {
            ChDealLibConfigure.newInstance().getCallBack().toLogOut(msg);
        }
    }

    @Override
    public void singleLogin(final String msg) {
        super.singleLogin(msg);
        DialogUtils.showDialog(mContext, "提示", msg, new DialogUtils.OnCallBackListener() {
            @Override
            public void onCallBack() {
                ChDealLibConfigure.newInstance().getCallBack().toLogOut(msg);
            }
        });
    }

    @Override
    public void singleLoginSlider(String msg) {
        super.singleLoginSlider(msg);
    }

    @Override
    public void update(String msg, String updateInfo) {
        super.update(msg, updateInfo);

        // The update info is the value the base read from the response's getLl.
        ChDealLibConfigure.newInstance().getCallBack().updateWarnCallBack(mContext, updateInfo);
    }

    @Override
    public void onAnOtherFailure(int stateCode,String msg) {
        ToastUtils.showShort(msg);
    }
}
