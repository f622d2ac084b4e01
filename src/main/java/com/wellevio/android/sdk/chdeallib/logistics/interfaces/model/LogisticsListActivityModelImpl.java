/*
 * Fetches the logistics order list through the requestApi() order-list endpoint. The request runs
 * on the IO scheduler, is delivered on the Android main thread and passes through the listener's
 * transformer. Its subscriber overrides the error-display hook, unlike the other logistics models.
 */
package com.wellevio.android.sdk.chdeallib.logistics.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsListBean;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.contract.LogisticsListActivityContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogisticsListActivityModelImpl implements LogisticsListActivityContact.ILogisticsListActivityModel {
    @Override
    public void getOrderListSuc(Map<String, String> map, DefaultModelListener listener) {
        // The endpoint called is logisticsserviceOrderList, and the response binds to
        // LogisticsListBean.
        NetWorkUtils.getInstance().requestApi().logisticsserviceOrderList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<LogisticsListBean>, DefaultModelListener>(listener, false) {

                    // errors are never shown for the list request
                    @Override
                    public boolean onInterceptShowError(Throwable t) {
                        // Returning true tells ResponseSubscriber the error is already handled,
                        // which suppresses its own display of it.
                        return true;
                    }
                });
    }
}
