/*
 * Requests the color list through the uploadFile network service and delivers an SCBaseResponse
 * holding one ChooseColorBean to the caller's listener.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseColorActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.SCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.ChooseColorBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseColorActivityModelImpl implements ChooseColorActivityContainer.IChooseColorActivityModel {

    @Override
    public void getExternalColorList(Map<String, String> params, final DefaultModelListener listener) {
        // Subscribes on the IO scheduler, emits on the main thread and then applies the listener's
        // transformer. The Subscription is discarded, so cancelling the request depends on that
        // transformer.
        NetWorkUtils.getInstance().uploadFile().getColorList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<ChooseColorBean>,DefaultModelListener>(listener,false){
                });
    }
}
