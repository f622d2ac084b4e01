/*
 * Loads the vehicle order list and runs order button operations through
 * VehicleOrderListRetrofiltImpl. Each subscription is registered with addDisposable, and results
 * go to the listener set by setVehicleOrderListModelCallback. Results are dropped when no listener
 * is set. onDetachedFromPresenter detaches this model first and then the retrofit helper.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.model;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.arch.mvp.RxJavaModel;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeListMultiItemEntity;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.VehicleOrderRequestBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.contract.VehicleOrderListContract;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.repository.impl.VehicleOrderListRetrofiltImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class VehicleOrderListModel extends RxJavaModel implements VehicleOrderListContract.Model {

    private final VehicleOrderListRetrofiltImpl mVehicleOrderListRetrofit = new VehicleOrderListRetrofiltImpl();

    /**
     * Passes the request bean and view to the helper, and each emitted list goes to
     * onRequestVehicleOrderListComplete. The listener is read at delivery time, not at call time,
     * so setting or clearing it after this call still takes effect.
     */
    public void requestVehicleOrderList(VehicleOrderRequestBean vehicleOrderRequestBean, IBaseView iBaseView) {
        if (null != mVehicleOrderListRetrofit) {
            addDisposable(mVehicleOrderListRetrofit.requestVehicleOrderList(vehicleOrderRequestBean, iBaseView)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe((listItemEntities) -> {
                        if (null != mVehicleOrderListModelCallback) {
                            mVehicleOrderListModelCallback.onRequestVehicleOrderListComplete(listItemEntities);
                        }
                    }) );
        }
    }

    /**
     * Same pattern as the list request, but forwards the helper's boolean success flag.
     */
    public void requestButtonOperation(String orderType, String orderId, String optType, IBaseView iBaseView) {

        if (null != mVehicleOrderListRetrofit) {
            addDisposable(
                    mVehicleOrderListRetrofit.requestButtonOperation(orderType, orderId, optType, iBaseView)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe((aBoolean) -> {
                                if (null != mVehicleOrderListModelCallback) {
                                    mVehicleOrderListModelCallback.onRequestButtonOperationComplete(aBoolean);
                                }
                            })
            );
        }
    }

    public void setVehicleOrderListModelCallback(VehicleOrderListModelCallback vehicleOrderListModelCallback) {
        mVehicleOrderListModelCallback = vehicleOrderListModelCallback;
    }
    private VehicleOrderListModelCallback mVehicleOrderListModelCallback;

    /**
     * Unlike the order-type callback, both methods here are abstract, so every listener must
     * implement both.
     */
    public interface VehicleOrderListModelCallback {

        /**
         * 获取订单列表结果返回
         * @param orderTypeListMultiItemEntities
         */
        void onRequestVehicleOrderListComplete(List<OrderTypeListMultiItemEntity> orderTypeListMultiItemEntities);

        void onRequestButtonOperationComplete(boolean isSuccess);
    }



    /**
     * Super runs first, then the helper's own detach.
     */
    @Override
    public void onDetachedFromPresenter() {
        super.onDetachedFromPresenter();
        mVehicleOrderListRetrofit.onDetachedFromPresenter();
    }
}
