/*
 * Implements the brand-lookup model contract but calls the comSelectPseries endpoint and delivers
 * a list of ChooseCarForSeriesBean to the listener. The method keeps the name comSelectPbrand
 * because it overrides the contract's method.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseCarForBranchActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.SCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForSeriesBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseCarForSeriesActivityModelImpl implements ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityModel {

    @Override
    public void comSelectPbrand(Map<String, String> params, final DefaultModelListener listener) {
        // Subscribes on the IO scheduler, emits on the main thread and then applies the listener's
        // transformer. The subscriber expects SCBaseResponse wrapping a list of series entries.
        // The Subscription is discarded, so cancelling the request depends on that transformer.
        NetWorkUtils.getInstance().uploadFile().comSelectPseries(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<List<ChooseCarForSeriesBean>>,DefaultModelListener>(listener,false){
                });
    }

}
