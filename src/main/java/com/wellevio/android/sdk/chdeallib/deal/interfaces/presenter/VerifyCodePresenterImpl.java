/*
 * Handles four verification requests against a VerifyCodeModelImpl: fetching a new verification
 * code, verifying a pay password, the voice variant of that verification, and a pay-password
 * check. Each handler reads its parameter map from the view and sends it through the model with a
 * DefaultModelListener bound to the view. Each listener closes with the view's own dismissLoading
 * after the base class's. The three pay-password handlers pass the SafePwdInfo payload to their
 * own success methods and show any failure message as a short toast. For the new-code request, the
 * presenter's only visible reaction is closing the loading state.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.VerifyCodeContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.model.VerifyCodeModelImpl;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;

import java.lang.ref.WeakReference;
import java.util.Map;

public class VerifyCodePresenterImpl extends BasePresenter<VerifyCodeContact.IVerifyCodeView> implements VerifyCodeContact.IVerifyCodePresenter {

    /**
     * Taken from getView() once in the constructor; if that call returned null, every handler
     * below does nothing.
     */
    private VerifyCodeContact.IVerifyCodeView iVerifyCodeView;
    private VerifyCodeContact.IVerifyCodeModel iVerifyCodeModel;

    public VerifyCodePresenterImpl(WeakReference<VerifyCodeContact.IVerifyCodeView> viewWeakReference) {
        super(viewWeakReference);
        iVerifyCodeView = getView();
        iVerifyCodeModel = new VerifyCodeModelImpl();
    }

    @Override
    public void handelGetNewVerify() {

        if (iVerifyCodeView != null) {
            Map<String, String> newVerifyParams = iVerifyCodeView.getNewVerifyParams();
            if (iVerifyCodeModel != null) {
                // The listener's response type is the raw SCBaseResponse, since no payload from
                // this request is read.
                iVerifyCodeModel.getNewVerify(newVerifyParams, new DefaultModelListener<VerifyCodeContact.IVerifyCodeView, SCBaseResponse>(iVerifyCodeView) {
                    @Override
                    public void dismissLoading() {
                        // The base dismissLoading runs before the view's, so whatever the listener
                        // class does when a request finishes comes first.
                        super.dismissLoading();
                        //关闭
                        iVerifyCodeView.dismissLoading();
                    }

                    @Override
                    public void onSuccess(SCBaseResponse response) {

                    }

                    @Override
                    public void onFailure(String erro) {
                    }
                });
            }
        }
    }

    @Override
    public void handlePayPwdVerify() {
        if (iVerifyCodeView != null) {
            Map<String, String> payPwdVerifyParams = iVerifyCodeView.getPayPwdVerifyParams();
            if (iVerifyCodeModel != null) {
                iVerifyCodeModel.payPwdVerify(payPwdVerifyParams, new DefaultModelListener<VerifyCodeContact.IVerifyCodeView, SCBaseResponse<ForgetPwdBean.SafePwdInfo>>(iVerifyCodeView) {

                    @Override
                    public void onSuccess(SCBaseResponse<ForgetPwdBean.SafePwdInfo> response) {
                        iVerifyCodeView.payPwdVerifySuc(response.getData());
                    }

                    // Both failure paths end in the same toast. onAnOtherFailure first lets the
                    // base class handle the error, while this override replaces the base handling
                    // entirely.
                    @Override
                    public void onFailure(String erro) {
                        ToastUtils.showShort(erro);
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        //关闭
                        iVerifyCodeView.dismissLoading();
                    }

                    @Override
                    public void onAnOtherFailure(String erro) {
                        super.onAnOtherFailure(erro);
                        ToastUtils.showShort(erro);
                    }
                });
            }
        }
    }


    @Override
    public void handlePayPwdVerifyVoice() {

        if (iVerifyCodeView != null) {
            // Voice variant: the same flow as handlePayPwdVerify, with its own parameter map and
            // the success method payPwdVerifyVoiceSuc.
            Map<String, String> payPwdVerifyVoiceParams = iVerifyCodeView.getPayPwdVerifyVoiceParams();
            if (iVerifyCodeModel != null) {
                iVerifyCodeModel.payPwdVerifyVoice(payPwdVerifyVoiceParams, new DefaultModelListener<VerifyCodeContact.IVerifyCodeView, SCBaseResponse<ForgetPwdBean.SafePwdInfo>>(iVerifyCodeView) {

                    @Override
                    public void onSuccess(SCBaseResponse<ForgetPwdBean.SafePwdInfo> response) {
                        iVerifyCodeView.payPwdVerifyVoiceSuc(response.getData());
                    }

                    @Override
                    public void onFailure(String erro) {
                        ToastUtils.showShort(erro);
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        //关闭
                        iVerifyCodeView.dismissLoading();
                    }

                    @Override
                    public void onAnOtherFailure(String erro) {
                        super.onAnOtherFailure(erro);
                        ToastUtils.showShort(erro);
                    }
                });
            }
        }
    }

    @Override
    public void handlePayPwdCheckVerify() {
        if (iVerifyCodeView != null) {
            // The local variable keeps the name payPwdVerifyParams but is filled from
            // getPayPwdCheckVerifyParams, the map specific to the check.
            Map<String, String> payPwdVerifyParams = iVerifyCodeView.getPayPwdCheckVerifyParams();
            if (iVerifyCodeModel != null) {
                iVerifyCodeModel.payPwdCheckVerify(payPwdVerifyParams, new DefaultModelListener<VerifyCodeContact.IVerifyCodeView, SCBaseResponse<ForgetPwdBean.SafePwdInfo>>(iVerifyCodeView) {

                    @Override
                    public void onSuccess(SCBaseResponse<ForgetPwdBean.SafePwdInfo> response) {
                        // The check result goes to payPwdCheckVerifySuc, which is separate from
                        // the verify and voice success methods.
                        iVerifyCodeView.payPwdCheckVerifySuc(response.getData());
                    }

                    @Override
                    public void onFailure(String erro) {
                        ToastUtils.showShort(erro);
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        //关闭
                        iVerifyCodeView.dismissLoading();
                    }

                    @Override
                    public void onAnOtherFailure(String erro) {
                        super.onAnOtherFailure(erro);
                        ToastUtils.showShort(erro);
                    }
                });
            }
        }
    }
}
