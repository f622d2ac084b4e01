/*
 * Presenter for a payment screen that asks a model for the balance, a payment, a zero payment, and
 * a paid report, then reports each outcome to a view. As in the deal presenter, the view is cached
 * once from the weak reference, and each method returns early when the view or the model is null.
 * Failure handling differs per request. For balance, onFailure shows a toast and clears loading,
 * while onAnOtherFailure passes the message to getBalanceFailure. Pay treats both failure kinds
 * alike: a toast plus dismissLoading. Zero pay ends both in PayZeroFaile. handlePaySuccess takes
 * its params from the view and uses a string listener that only signals success or failure.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.presenter;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.DefaultStringModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.PayActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.model.PayActivityModelImpl;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;
import com.wellevio.android.sdk.chdeallib.entity.PayBean;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PayActivityPresenterImpl extends BasePresenter<PayActivityContainer.IPayActivityView> implements PayActivityContainer.IPayActivityPresenter {


    /**
     * ForgetPwdBean is the payload type for both the pay and zero-pay replies, hence its two
     * appearances.
     */
    private PayActivityContainer.IPayActivityView<PayBean,ForgetPwdBean,ForgetPwdBean> iView;
    private PayActivityContainer.IPayActivityModel iModel;

    public PayActivityPresenterImpl(WeakReference<PayActivityContainer.IPayActivityView> weakRerence) {
        super(weakRerence);
        // Cached once; a null view here turns every handle method into a no-op, including
        // handlePaySuccess.
        iView=getView();
        iModel = new PayActivityModelImpl();
    }

    @Override
    public void handleGetBalance(Map<String, Object> params) {
        if(iView == null || iModel == null){
            return;
        }
        iModel.getBalance(params, new DefaultModelListener<PayActivityContainer.IPayActivityView, BaseResponse<PayBean>>(iView) {
            @Override
            public void onSuccess(BaseResponse<PayBean> response) {
                if(iView!=null){
                    iView.getBalanceSuc(response.getData());
                }
            }

            @Override
            public void dismissLoading() {
                super.dismissLoading();
                if(iView!=null){
                    iView.dismissLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                // No failure callback reaches the view on this path; the message is shown as a
                // toast and the view's loading is cleared directly.
                if(iView!=null){
                    ToastUtils.showShort(msg);
                    iView.dismissLoading();
                }
            }
            @Override
            public void onAnOtherFailure(String msg) {
                // After base handling, this override shows no toast itself; the message goes to
                // getBalanceFailure so the view decides how to present it.
                super.onAnOtherFailure(msg);
                if(iView!=null){
                    iView.getBalanceFailure(msg);
                }
            }
        });
    }

    @Override
    public void handlePay(Map<String, Object> params) {
        if(iView == null || iModel == null){
            return;
        }
        iModel.toPay(params, new DefaultModelListener<PayActivityContainer.IPayActivityView, BaseResponse<ForgetPwdBean>>(iView) {
            @Override
            public void onSuccess(BaseResponse<ForgetPwdBean> response) {
                if(iView!=null){
                    iView.paySuc(response.getData());
                }
            }

            @Override
            public void dismissLoading() {
                super.dismissLoading();
                if(iView!=null){
                    iView.dismissLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                if(iView!=null){
                    ToastUtils.showShort(msg);
                    iView.dismissLoading();
                }
            }

            @Override
            public void onAnOtherFailure(String msg) {
                // Same handling as onFailure above, so the pay screen cannot tell the two failure
                // kinds apart.
                super.onAnOtherFailure(msg);
                if(iView!=null){
                    ToastUtils.showShort(msg);
                    iView.dismissLoading();
                }
            }
        });
    }

    @Override
    public void handlePayZero(Map<String, Object> params) {
        if(iView == null || iModel == null){
            return;
        }
        iModel.toPayZero(params, new DefaultModelListener<PayActivityContainer.IPayActivityView, BaseResponse<ForgetPwdBean>>(iView) {
            @Override
            public void onSuccess(BaseResponse<ForgetPwdBean> response) {
                if(iView!=null){
                    iView.payZeroSuc(response.getData());
                }
            }

            @Override
            public void dismissLoading() {
                super.dismissLoading();
                if(iView!=null){
                    iView.dismissLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Both failure paths for the zero payment end in PayZeroFaile instead of
                // dismissLoading, each after a toast of the message.
                if(iView!=null){
                    ToastUtils.showShort(msg);
                    iView.PayZeroFaile();
                }
            }

            @Override
            public void onAnOtherFailure(String msg) {
                super.onAnOtherFailure(msg);
                if(iView!=null){
                    ToastUtils.showShort(msg);
                    iView.PayZeroFaile();
                }
            }
        });
    }

    @Override
    public void handlePaySuccess() {
        if(iView!=null){
            // The request params are pulled from the view at call time rather than passed in by
            // the caller.
            Map<String, String> params = iView.getPaySuccessParams();
            if(iModel!=null){
                // DefaultStringModelListener yields a raw String that is ignored. Only
                // paySuccessSuc or paySuccessFail is signalled, and this listener overrides
                // neither dismissLoading nor onAnOtherFailure.
                iModel.paySuccess(params, new DefaultStringModelListener<PayActivityContainer.IPayActivityView>(iView) {
                    @Override
                    public void onSuccess(String response) {
                        if(iView!=null){
                            iView.paySuccessSuc();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if(iView!=null){
                            iView.paySuccessFail();
                        }
                    }
                });
            }
        }
    }
}
