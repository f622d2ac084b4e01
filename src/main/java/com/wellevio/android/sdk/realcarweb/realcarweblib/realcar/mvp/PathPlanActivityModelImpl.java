/*
 * Picks one of two logistics requests by the query's keys and runs it with RxJava: the request
 * goes out on an IO thread, its answer is observed on the main thread, then passes through the
 * listener's transformer into a ResponseSubscriber built on that same listener.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.mvp;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.LogisticsInfoBean;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks for an order's logistics: a logistics order (queried by "orderId") from the logistics
 * service, a wholesale order (queried by "id") from the loan-order service.
 */
public class PathPlanActivityModelImpl implements PathPlanActivityContainer.IGetPathPlanActivityModel {

    @Override
    public void getPathPlan(Map<String, String> params, DefaultModelListener listener) {
        // Only the presence of "orderId" decides, so a map holding both "orderId" and "id" goes to
        // the logistics service, and one holding neither goes to the loan-order request.
        Observable<BaseResponse<LogisticsInfoBean>> request = params.containsKey("orderId")
                ? NetWorkUtils.getInstance().requestApi().getPathplanNormal(params)
                : NetWorkUtils.getInstance().requestApi().getPathplan(params);
        // subscribeOn before observeOn keeps the network call off the main thread while the
        // subscriber runs on it; the listener's transformer is composed after the thread switch.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<LogisticsInfoBean>, DefaultModelListener>(listener, false) {
                });
    }
}
