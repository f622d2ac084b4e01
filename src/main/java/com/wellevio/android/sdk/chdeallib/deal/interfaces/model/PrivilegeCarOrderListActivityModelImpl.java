/*
 * Sends the service order list request by forwarding the caller's params unchanged to the
 * myMyServiceOrderList endpoint. The request runs on the IO scheduler and delivers on the Android
 * main thread after the listener's transformer. Results go through a ResponseSubscriber typed for
 * BaseResponse of OrderDetailBean.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.PrivilegeCarOrderListActivityContact;
import com.wellevio.android.sdk.chdeallib.entity.OrderDetailBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivilegeCarOrderListActivityModelImpl implements PrivilegeCarOrderListActivityContact.IPrivilegeCarOrderListActivityModel {
    @Override
    public void myServiceOrderList(Map<String, String> params, final DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi().myMyServiceOrderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<OrderDetailBean>, DefaultModelListener>(listener, false, new ResponseStatus[0]){

                });
    }
}
