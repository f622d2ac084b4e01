/*
 * Requests a list of ChooseCarForBranchBean entries through the uploadFile network service and
 * delivers the response to the caller's DefaultModelListener.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseCarForBranchActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.SCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForBranchBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseCarForBranchActivityModelImpl implements ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityModel {

    @Override
    public void comSelectPbrand(Map<String, String> params, final DefaultModelListener listener) {
        // The call subscribes on the IO scheduler and emits on the Android main thread, and the
        // listener's transformer is composed after that switch. The subscriber is typed for an
        // SCBaseResponse wrapping a list of brand entries. The returned Subscription is discarded,
        // so nothing here can unsubscribe; any early end has to come from the listener's
        // transformer.
        NetWorkUtils.getInstance().uploadFile().comSelectPbrand(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<List<ChooseCarForBranchBean>>,DefaultModelListener>(listener,false){
                });
    }

}
