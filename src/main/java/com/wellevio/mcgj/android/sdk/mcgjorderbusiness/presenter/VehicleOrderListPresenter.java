/*
 * Relays vehicle order list requests and order button operations from the view to
 * VehicleOrderListModel, and passes the model's results back to the attached view. The constructor
 * creates the model and registers this presenter as its callback, so results come back through the
 * two onRequest...Complete methods. Each request gives the model the current view, or null if no
 * matching view is attached. After onDetachedFromActivity the model is released and any later
 * request is skipped.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeListMultiItemEntity;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.VehicleOrderRequestBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.contract.VehicleOrderListContract;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.model.VehicleOrderListModel;

import java.util.List;

public class VehicleOrderListPresenter extends BasePresenter implements VehicleOrderListContract.Presenter, VehicleOrderListModel.VehicleOrderListModelCallback {

    /**
     * Set in the constructor and set to null on detach, which is why every request checks it
     * first.
     */
    private VehicleOrderListModel mVehicleOrderListModel;

    public VehicleOrderListPresenter() {
        mVehicleOrderListModel = new VehicleOrderListModel();
        mVehicleOrderListModel.setVehicleOrderListModelCallback(this);
    }

    public void requestVehicleOrderList(VehicleOrderRequestBean requestBean) {
        if (mVehicleOrderListModel != null) {
            mVehicleOrderListModel.requestVehicleOrderList(requestBean, getViewImpl());
        }
    }

    public void requestButtonOperation(String orderUuid, String operationCode, String nextFlowCode) {
        if (mVehicleOrderListModel != null) {
            mVehicleOrderListModel.requestButtonOperation(orderUuid, operationCode, nextFlowCode, getViewImpl());
        }
    }

    /**
     * Returns null when no view is attached or when it does not implement the contract, and
     * results are then dropped.
     */
    private VehicleOrderListContract.View getViewImpl() {
        IBaseView view = getViewInterface();
        if (view != null && view instanceof VehicleOrderListContract.View) {
            return  (VehicleOrderListContract.View)view;
        }

        return null;
    }

    @Override
    public void onRequestButtonOperationComplete(boolean success) {
        VehicleOrderListContract.View view = getViewImpl();
        if (view != null) {
            view.onRequestButtonOperationComplete(success);
        }
    }

    @Override
    public void onRequestVehicleOrderListComplete(List<OrderTypeListMultiItemEntity> dataList) {
        VehicleOrderListContract.View view = getViewImpl();
        if (view != null) {
            view.onRequestVehicleOrderListComplete(dataList);
        }
    }

    public void onDetachedFromActivity() {
        if (mVehicleOrderListModel != null) {
            mVehicleOrderListModel.onDetachedFromPresenter();
            // Clears the callback before releasing the model, so a result that arrives late cannot
            // reach this presenter.
            mVehicleOrderListModel.setVehicleOrderListModelCallback(null);
            mVehicleOrderListModel = null;
        }
    }
}
