/*
 * Sends the two verification requests of the safety-check contract through the shared upload-file
 * network service, and reports each response to the DefaultModelListener the caller passes in.
 * Both calls use the same chain: the request is subscribed on the RxJava IO scheduler and observed
 * on the Android main thread. The listener's own transformer is then applied, and an
 * SCResponseSubscriber bound to that same listener receives the result. The two calls share no
 * state.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.SCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.SafetyCheckContact;
import com.wellevio.android.sdk.chdeallib.entity.NewVerifyBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SafetyCheckModelImpl implements SafetyCheckContact.ISafetyCheckModel{

    @Override
    public void getNewVerify(Map<String, String> params, DefaultModelListener listener) {
        // The subscriber here is typed for a NewVerifyBean body, while infoDoVerify below uses the
        // raw SCBaseResponse with no body type.
        NetWorkUtils.getInstance().uploadFile().getNewVerify(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<NewVerifyBean>, DefaultModelListener>(listener, false){

                });
    }

    @Override
    public void infoDoVerify(Map<String, String> params, DefaultModelListener listener) {
        NetWorkUtils.getInstance().uploadFile().infoDoVerify(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse, DefaultModelListener>(listener, false){

                });
    }
}
