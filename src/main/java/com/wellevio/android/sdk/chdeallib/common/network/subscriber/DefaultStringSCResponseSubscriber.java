/*
 * Adds app-wide UI handling to StringSCResponseSubscriber. Errors and other failures become short
 * toasts, and login loss calls the host logout callback. A single-login status shows a dialog
 * whose callback logs out, and an update status hands the update info to the host's update
 * warning. The context is used for the dialog and the update callback, and as the null check
 * before logout.
 */
package com.wellevio.android.sdk.chdeallib.common.network.subscriber;

import android.content.Context;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.common.network.common.IStringModelListener;
import com.wellevio.android.sdk.chdeallib.utils.DialogUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;

public class DefaultStringSCResponseSubscriber extends StringSCResponseSubscriber<IStringModelListener> {

    private Context mContext;

    public DefaultStringSCResponseSubscriber(Context context) {
        super();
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
        // Runs the base handling first, then shows the dialog. Logout happens only when the dialog
        // calls back.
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
        ToastUtils.showShort(msg);
    }
}
