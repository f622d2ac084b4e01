/*
 * Declares the RxJava requests for an order type list and for an order button operation; each
 * returns an Observable and also takes the calling view.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.repository;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListRequestBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeListMultiItemEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * The button operation here takes operationCode before orderUuid, the reverse of
 * IVehicleOrderListRetrofit, so arguments must be passed in this order.
 */
public interface IOrderTypeListRetrofit {


    /**
     * 请求基础订单类型列表
     * @param requestBean
     * @param view
     * @return
     */
    Observable<List<OrderTypeListMultiItemEntity>> requestOrderListForType(OrderListRequestBean requestBean, IBaseView view);

    /**
     * 请求按钮操作
     * @param operationCode
     * @param orderUuid
     * @param nextFollowCode
     * @param view
     * @return
     */
    Observable<Boolean> requestButtonOperation(String operationCode, String orderUuid, String nextFollowCode, IBaseView view);
}
