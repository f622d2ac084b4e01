/*
 * Implements the online deal model by sending each of its five calls to the requestApi endpoint of
 * the same name. Every call runs the request on the IO scheduler, switches to the Android main
 * thread and applies the listener's transformer. It then hands the response to a
 * ResponseSubscriber built around that listener, with no error-handling overrides. The two info
 * calls use a raw ResponseSubscriber, while the three submissions type it as BaseResponse of
 * DealSdkPayBean.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.DealOfOnlineFragmentContact;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkPayBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * DealOfOnlineFragmentModelImpl
 * Function:在线定金交易
 */

public class DealOfOnlineFragmentModelImpl implements DealOfOnlineFragmentContact.IDealOfOnlineFragmentModel {
    // 定金初始化信息
    @Override
    public void pennyInitInfo(final Map<String, String> params, final DefaultModelListener listener) {
        // The params map is passed through unchanged; this class adds no keys, so the caller must
        // supply everything the endpoint needs.
        NetWorkUtils.getInstance().requestApi().pennyInitInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber(listener, false, new ResponseStatus[0]));
    }

    // 用钱几权限
    @Override
    public void pennyYlPower(final Map<String, String> params, final DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi().pennyYlPower(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber(listener, false, new ResponseStatus[0]));
    }

    // 办理保证金订单
    @Override
    public void addByBuy(Map<String, String> params, final DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi().addByBuy(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<DealSdkPayBean>, DefaultModelListener>(listener, false, new ResponseStatus[0]){

                });
    }

    // 办理交定金
    @Override
    public void addByCar(Map<String, String> params, final DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi().addByCar(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<DealSdkPayBean>, DefaultModelListener>(listener, false, new ResponseStatus[0]){

                });
    }

    // 办理保单
    @Override
    public void addByPrivilegeCar(Map<String, String> params, final DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi().addByPrivilegeCar(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<DealSdkPayBean>, DefaultModelListener>(listener, false, new ResponseStatus[0]){

                });
    }
}
