/*
 * Forwards three pay-password requests from the view to a PayPwdImpl model: setting a password
 * with a token and verification code, checking a card number for a forgotten password, and
 * checking the current password before an edit. Each handler builds its own anonymous
 * DefaultModelListener bound to the same view, and all three react the same way. On success the
 * response's SafePwdInfo goes to setSuccess, both failure paths hand the message to erro, and
 * closing the loading state ends with the view's end hook. The view and the model are fixed in the
 * constructor and shared by all three handlers.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.PayPwdContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.model.PayPwdImpl;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;

public class PayPwdPresenterImpl extends BasePresenter<PayPwdContact.IPayPwdView> implements PayPwdContact.IPayPwdPresenter{

    /**
     * Strong reference to the view given to the constructor. It is typed with SafePwdInfo so that
     * setSuccess takes that payload.
     */
    private PayPwdContact.IPayPwdView<ForgetPwdBean.SafePwdInfo> payPwdView;
    private PayPwdContact.IPayPwdModel payPwdModel;

    public PayPwdPresenterImpl(PayPwdContact.IPayPwdView view) {
        super(view);
        payPwdView = view;
        // The model is created here rather than passed in, so each presenter owns its own
        // PayPwdImpl.
        payPwdModel = new PayPwdImpl();
    }

    @Override
    public void handleSetPwd(String token, String verifyCode, String pwd) {
        // If the constructor was given a null view, the request is skipped and no listener
        // callback can fire.
        if(payPwdView != null && payPwdModel != null ){
            payPwdModel.setPwd(token,verifyCode, pwd, new DefaultModelListener<PayPwdContact.IPayPwdView, SCBaseResponse<ForgetPwdBean.SafePwdInfo>>(payPwdView) {

                @Override
                public void onSuccess(SCBaseResponse<ForgetPwdBean.SafePwdInfo> response) {
                    payPwdView.setSuccess((ForgetPwdBean.SafePwdInfo)response.getData());
                }

                @Override
                public void dismissLoading() {
                    // Runs the base behaviour first, then tells the view that the request has
                    // finished.
                    super.dismissLoading();
                    payPwdView.end();
                }

                // Unlike onAnOtherFailure below, this override makes no super call, so only the
                // view's erro handler runs for this failure.
                @Override
                public void onFailure(String erro) {
                    payPwdView.erro(erro);
                }

                @Override
                public void onAnOtherFailure(String erro) {
                    super.onAnOtherFailure(erro);
                    payPwdView.erro(erro);
                }
            });

        }
    }

    @Override
    public void handleForgetSafePwdCheckCardNum(String cardNum) {
        // Uses the same guard and listener shape as handleSetPwd; only the model call and its
        // card-number argument differ.
        if (payPwdView != null && payPwdModel != null) {
            payPwdModel.forgetSafePwdCheckCardNum(cardNum, new DefaultModelListener<PayPwdContact.IPayPwdView, SCBaseResponse<ForgetPwdBean.SafePwdInfo>>(payPwdView) {
                @Override
                public void onSuccess(SCBaseResponse<ForgetPwdBean.SafePwdInfo> response) {
                    payPwdView.setSuccess((ForgetPwdBean.SafePwdInfo)response.getData());
                }

                @Override
                public void dismissLoading() {
                    super.dismissLoading();
                    payPwdView.end();
                }

                @Override
                public void onFailure(String erro) {
                    payPwdView.erro(erro);
                }

                @Override
                public void onAnOtherFailure(String erro) {
                    super.onAnOtherFailure(erro);
                    payPwdView.erro(erro);
                }
            });
        }
    }

    @Override
    public void handleEditSafePwdCheckPwd(String safePwd) {
        // Sends the current safe password for checking, and the result reaches the view through
        // the same callbacks as the other two handlers.
        if (payPwdView != null && payPwdModel != null) {
            payPwdModel.editSafePwdCheckPwd(safePwd, new DefaultModelListener<PayPwdContact.IPayPwdView, SCBaseResponse<ForgetPwdBean.SafePwdInfo>>(payPwdView) {
                @Override
                public void onSuccess(SCBaseResponse<ForgetPwdBean.SafePwdInfo> response) {
                    payPwdView.setSuccess((ForgetPwdBean.SafePwdInfo) response.getData());
                }

                @Override
                public void dismissLoading() {
                    super.dismissLoading();
                    payPwdView.end();
                }

                @Override
                public void onFailure(String erro) {
                    payPwdView.erro(erro);
                }

                @Override
                public void onAnOtherFailure(String erro) {
                    super.onAnOtherFailure(erro);
                    payPwdView.erro(erro);
                }
            });
        }
    }
}
