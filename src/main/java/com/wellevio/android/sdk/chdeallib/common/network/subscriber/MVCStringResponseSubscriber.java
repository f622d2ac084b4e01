/*
 * Supplies app-wide UI handling to StringResponseSubscriber for string-model listeners. Error and
 * other-failure messages become short toasts, and login loss calls the host logout callback.
 * Single login shows a dialog that logs out when it calls back, and an update status passes the
 * context and update info to the host update warning. The success codes go straight to the base
 * constructor.
 */
package com.wellevio.android.sdk.chdeallib.common.network.subscriber;

import android.content.Context;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.common.network.common.IStringModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.utils.DialogUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;

public class MVCStringResponseSubscriber extends StringResponseSubscriber<IStringModelListener> {

    private Context mContext;

    public MVCStringResponseSubscriber(Context context, ResponseStatus... successCodes) {
        super(successCodes);
        this.mContext = context;
    }

    @Override
    public void showError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void onNoLogin(String msg) {
        // The context is only tested here, not passed on. With a null context the logout callback
        // is skipped.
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

        ChDealLibConfigure.newInstance().getCallBack().updateWarnCallBack(mContext, updateInfo);
    }

    @Override
    public void onAnOtherFailure(int stateCode,String msg) {
        // The status code is ignored; only the message is shown.
        ToastUtils.showShort(msg);
    }
}
