/*
 * Sends the price-check screen's four requests: index, price query, quote-history delete and
 * city-ID change. Every method follows the same chain: call the requestApi() endpoint with the
 * caller's map, subscribe on the IO scheduler and observe on the Android main thread. It then
 * applies the listener's transformer and subscribes a ResponseSubscriber bound to that listener.
 * Only the endpoint and the response bean type differ from method to method.
 */
package com.wellevio.android.sdk.chdeallib.logistics.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsDeteleSucBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForCheckBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForCityIdBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForResultBean;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.contract.LogisticsForCheckPriceActivityContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogisticsForCheckPriceActivityModelImpl implements LogisticsForCheckPriceActivityContact.ILogisticsForCheckPriceActivityModel {
    @Override
    public void logisticsserviceIndex(Map<String, String> map, DefaultModelListener listener) {
        // The index response binds to LogisticsForCheckBean, which the presenter is expected to
        // pass on as the view's M1.
        NetWorkUtils.getInstance().requestApi().logisticsserviceIndex(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<LogisticsForCheckBean>, DefaultModelListener>(listener, false) {

                });
    }

    @Override
    public void queryPrice(Map<String, String> map, DefaultModelListener listener) {
        // The query result binds to LogisticsForResultBean. The map comes straight from the
        // caller, which in the contract is the view's getQueryPriceParams.
        NetWorkUtils.getInstance().requestApi().queryPrice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<LogisticsForResultBean>, DefaultModelListener>(listener, false) {

                });
    }

    @Override
    public void delQuoteHistory(Map<String, String> map, DefaultModelListener listener) {
        // The delete response binds to the empty LogisticsDeteleSucBean, so success carries no
        // data and the callback serves only as a signal.
        NetWorkUtils.getInstance().requestApi().delQuoteHistory(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<LogisticsDeteleSucBean>, DefaultModelListener>(listener, false) {

                });
    }

    @Override
    public void cityIdChange(Map<String, String> map, DefaultModelListener listener) {
        // The city-change response binds to LogisticsForCityIdBean; the map is supplied directly
        // by the presenter's handleCityIdChange argument.
        NetWorkUtils.getInstance().requestApi().cityIdChange(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<LogisticsForCityIdBean>, DefaultModelListener>(listener, false) {

                });
    }
}
