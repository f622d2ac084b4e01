/*
 * Sends payment requests to the backend and passes each reply to a listener the caller supplies.
 * Each method builds one RxJava chain. It gets an API client from the NetWorkUtils singleton, runs
 * the request on the IO scheduler, moves delivery to the Android main thread, and subscribes a
 * response subscriber built around the listener. getBalance, toPay and toPayZero use the typed API
 * and expect a BaseResponse body, while paySuccess uses the string API and a
 * StringResponseSubscriber. No state is kept between calls, so the methods may be called in any
 * order.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.DefaultStringModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.PayActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.StringResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;
import com.wellevio.android.sdk.chdeallib.entity.PayBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayActivityModelImpl implements PayActivityContainer.IPayActivityModel {

    /**
     * The listener must not be null: getRxTransformer is called on it with no check, so a null
     * listener throws NullPointerException while the chain is being built.
     */
    @Override
    public void getBalance(Map<String, Object> params, final DefaultModelListener listener) {
        // observeOn comes before compose, so the listener's transformer is applied to a stream
        // that already delivers on the main thread. The braces after the subscriber create an
        // anonymous subclass with no overrides.
        NetWorkUtils.getInstance()
                .requestApi()
                .payBalance(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<PayBean>, DefaultModelListener>(listener, false, new ResponseStatus[0]) {
                });
    }

    /**
     * Uses the same chain as getBalance but calls the pay endpoint and reads the body as
     * ForgetPwdBean. The listener must again be non-null.
     */
    @Override
    public void toPay(Map<String, Object> params, final DefaultModelListener listener) {
        NetWorkUtils.getInstance()
                .requestApi()
                .pay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<ForgetPwdBean>, DefaultModelListener>(listener, false, new ResponseStatus[0]) {
                });
    }

    /**
     * Differs from toPay only in calling payZeroDeposit. The reply type is the same ForgetPwdBean
     * wrapper.
     */
    @Override
    public void toPayZero(Map<String, Object> params, final DefaultModelListener listener) {
        NetWorkUtils.getInstance()
                .requestApi()
                .payZeroDeposit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<ForgetPwdBean>, DefaultModelListener>(listener, false, new ResponseStatus[0]) {
                });
    }

    @Override
    public void paySuccess(Map<String, String> params, DefaultStringModelListener listener) {
        // The listener supplies the Rx transformer, so when it is null the chain cannot call
        // getRxTransformer. The else branch therefore sends the same request without compose.
        if (listener != null) {
            NetWorkUtils.getInstance()
                    .requestStringApi()
                    .paySuccess(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(listener.getRxTransformer())
                    .subscribe(new StringResponseSubscriber(listener, false, new ResponseStatus[0]));
        } else {
            // Sends the request and passes null to the subscriber as its listener.
            NetWorkUtils.getInstance()
                    .requestStringApi()
                    .paySuccess(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StringResponseSubscriber(null, false, new ResponseStatus[0]));
        }

    }
}
