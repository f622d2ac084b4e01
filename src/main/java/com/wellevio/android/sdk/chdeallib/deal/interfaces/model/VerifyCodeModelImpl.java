/*
 * Issues four verification requests through the shared upload-file network service, each built
 * from the caller's parameter map and reported to a DefaultModelListener. Every call follows one
 * chain: subscribe on the IO scheduler, then observe on the Android main thread, then apply the
 * listener's transformer. It ends with an SCResponseSubscriber bound to the same listener. The
 * calls share no state and can be made in any order. Only payPwdVerify changes the subscriber's
 * error hook.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.SCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.VerifyCodeContact;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyCodeModelImpl implements VerifyCodeContact.IVerifyCodeModel {
    @Override
    public void getNewVerify(Map<String, String> params, DefaultModelListener listener) {
        // Unlike the three payPwd calls, which type their subscriber for
        // ForgetPwdBean.SafePwdInfo, this one uses the raw SCBaseResponse type.
        NetWorkUtils.getInstance().uploadFile().getNewVerify(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse, DefaultModelListener>(listener, false){

                });
    }

    @Override
    public void payPwdVerify(Map<String, String> params, DefaultModelListener listener) {
        NetWorkUtils.getInstance().uploadFile().payPwdVerify(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<ForgetPwdBean.SafePwdInfo>, DefaultModelListener>(listener, false){

                    // Returns true for every throwable, overriding the inherited hook;
                    // payPwdVerifyVoice and payPwdCheckVerify keep the inherited behavior.
                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }
                });
    }

    @Override
    public void payPwdVerifyVoice(Map<String, String> params, DefaultModelListener listener) {
        NetWorkUtils.getInstance().uploadFile().payPwdVerifyVoice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<ForgetPwdBean.SafePwdInfo>, DefaultModelListener>(listener, false){

                });
    }

    @Override
    public void payPwdCheckVerify(Map<String, String> params, DefaultModelListener listener) {
        // Same chain and body type as payPwdVerify, but without the onInterceptShowError override.
        NetWorkUtils.getInstance().uploadFile().payPwdCheckVerify(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<ForgetPwdBean.SafePwdInfo>, DefaultModelListener>(listener, false){

                });
    }
}
