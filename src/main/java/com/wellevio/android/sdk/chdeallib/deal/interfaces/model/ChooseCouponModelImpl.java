/*
 * Sends the coupon-list request and an action-log upload through RxJava, running each call on the
 * IO scheduler and delivering on the Android main thread. The list call goes through the
 * listener's transformer and a ResponseSubscriber bound to that listener. The log call skips the
 * listener and reports through a Context-bound MVCSCResponseSubscriber obtained from a different
 * NetWorkUtils accessor.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.model;

import android.content.Context;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.ChooseCouponContact;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCouponBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseCouponModelImpl implements ChooseCouponContact.ChooseCouponModel {
    @Override
    public void getListData(Map<String,Object> map, final DefaultModelListener<ChooseCouponContact.ChooseCouponView, BaseResponse<ChooseCouponBean>> listener) {
        // compose sits after observeOn, so whatever the listener's transformer adds sees emissions
        // already on the main thread. The subscriber's generic types tie the response to
        // BaseResponse of ChooseCouponBean.
        NetWorkUtils.getInstance().requestApi().getMyShopCoupons(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<ChooseCouponBean>, DefaultModelListener>(listener, false, new ResponseStatus[0]) {
                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        // Returns true for every throwable; what the base subscriber does with
                        // that answer is decided inside ResponseSubscriber.
                        return true;
                    }
                });
    }

    @Override
    public void addAdctionLog(Map<String, Object> map, Context context) {
        // No listener transformer is composed here, so this stream is subscribed bare and reports
        // only through the subscriber below.
        NetWorkUtils.getInstance().uploadFile().addActionLog(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCSCResponseSubscriber<SCBaseResponse>(context) {
                    @Override
                    public void onSuccess(SCBaseResponse scBaseResponse) {
                        super.onSuccess(scBaseResponse);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        // Runs after super.onFailure, so the base failure handling happens first
                        // and the message then also goes to showError.
                        showError(msg);
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }
                });
    }
}
