package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.repository;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeListMultiItemEntity;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.VehicleOrderRequestBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * requestButtonOperation takes orderUuid first, matching the presenter's call.
 * IOrderTypeListRetrofit puts operationCode first. Both list queries take the same request bean
 * and emit the same item list type.
 */
public interface IVehicleOrderListRetrofit {

    /**
     * 请求车辆订单列表数据
     * @param requestBean
     * @param baseView
     * @return
     */
    Observable<List<OrderTypeListMultiItemEntity>> requestVehicleOrderList(VehicleOrderRequestBean requestBean, IBaseView baseView);

    /**
     * 请求车辆订单列表数据（用于统计数字和列表数据）
     * @param requestBean
     * @param baseView
     * @return
     */
    Observable<List<OrderTypeListMultiItemEntity>> requestVehicleOrderListByStatistics(VehicleOrderRequestBean requestBean, IBaseView baseView);

    /**
     * 请求按钮操作
     * @param orderUuid
     * @param operationCode
     * @param nextFlowCode
     * @param view
     * @return
     */
    Observable<Boolean> requestButtonOperation(String orderUuid, String operationCode, String nextFlowCode, IBaseView view);
}
