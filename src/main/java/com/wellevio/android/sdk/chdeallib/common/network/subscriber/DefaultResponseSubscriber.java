/*
 * Subscriber for BaseResponse streams that always shows an XPopup loading popup at subscription
 * and accepts only the OK status. It handles failures itself: toasts for errors, a logout callback
 * to the host through ChDealLibConfigure on login loss, a dialog before logout on single login,
 * and the host update warning. No listener is set in the base class, so the base methods it
 * reaches through super have nothing to forward to. The popup and these callbacks are its only
 * output.
 */
package com.wellevio.android.sdk.chdeallib.common.network.subscriber;

import android.content.Context;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.IModelListener;
import com.wellevio.android.sdk.chdeallib.utils.DialogUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

public abstract class DefaultResponseSubscriber extends ResponseSubscriber<BaseResponse, IModelListener> {
    private Context context;

    private LoadingPopupView loadingPopup;

    public DefaultResponseSubscriber(Context context) {
        // Passes showLoading true with no listener, no loading text and no extra success codes.
        // onStart therefore opens the popup with null text, and only OK counts as success.
        super(true);
        this.context = context;
    }

    @Override
    public void showLoading(String msg) {
        super.showLoading(msg);

        // Kept so that dismissLoading and delayDismissLoading can close it. It stays null if
        // loading was never shown, which is why both methods check for null.
        loadingPopup = (LoadingPopupView) new XPopup.Builder(context)
                .hasShadowBg(false)
                .asLoading(msg)
                .show();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void delayDismissLoading() {
        super.delayDismissLoading();
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }


    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onNoLogin(String msg) {
        if (context != null) {
            ChDealLibConfigure.newInstance().getCallBack().toLogOut(msg);
        }
    }


    @Override
    public void singleLogin(final String msg) {
        super.singleLogin(msg);

        DialogUtils.showDialog(context, "提示", msg, new DialogUtils.OnCallBackListener() {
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

        ChDealLibConfigure.newInstance().getCallBack().updateWarnCallBack(context, updateInfo);
    }

    @Override
    public void onAnOtherFailure(int code, String msg) {
        ToastUtils.showShort(msg);
    }
}
