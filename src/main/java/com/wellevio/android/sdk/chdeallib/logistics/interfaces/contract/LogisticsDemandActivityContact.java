/*
 * Declares the view, model and presenter contracts for the logistics demand screen. Each presenter
 * handle method is expected to read request parameters or an image path from the view and pass
 * them to the matching model call with a DefaultModelListener. Results come back through the
 * view's ...Suc callbacks. Generic view parameters let the implementing screen choose the concrete
 * result type for each callback.
 */
package com.wellevio.android.sdk.chdeallib.logistics.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

public interface LogisticsDemandActivityContact {
    /**
     * M1 is the order-info result, M the upload result, M2 the add-find-order result and M3 the
     * car-info result, so the letters do not follow callback order.
     */
    interface ILogisticsDemandActivityView<M1,M,M2,M3> extends IBaseView {
        void logisticsserviceOrderInfoSuc(M1 baseResponse);

        void logisticsserviceAddLogisticsFindOrderSuc(M2 model);

        void uploadImageSuc(M baseResponse);

        void logisticsserviceGetCarInfoSuc(M3 model);

        String getUploadImagePath();

        Map<String, String> getOrderInfoParams();

        Map<String, String> getAddLogisticsFindOrderParams();

        Map<String, String> getLogisticsserviceGetCarInfoParams();
    }
    interface ILogisticsDemandActivityModel {
        void uploadImage(String path,DefaultModelListener listener);

        void logisticsserviceOrderInfo(Map<String,String> map,DefaultModelListener listener);

        void logisticsserviceAddLogisticsFindOrder(Map<String,String> map,DefaultModelListener listener);

        void logisticsserviceGetCarInfo(Map<String,String> map,DefaultModelListener listener);
    }
    interface ILogisticsDemandActivityPresenter {
        void handleLogisticsserviceOrderInfo();

        void handleLogisticsserviceAddLogisticsFindOrder();

        void handleUploadImage();

        void handleLogisticsserviceGetCarInfo();
    }

}
