/*
 * Presenter for a logistics demand screen that runs four requests: image upload, car info, order
 * info and adding a find-order entry. Each handle method follows the same path. It reads its input
 * from the view, passes that input to the model along with a DefaultModelListener, and on success
 * hands the result back to the matching view callback. The view is fetched once in the constructor
 * and kept in a field, and the model is created there too, so the constructor must finish before
 * any handle method is called.
 */
package com.wellevio.android.sdk.chdeallib.logistics.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.UploadImageResponse;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsserviceAddLogisticsFindOrderSucBean;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsserviceGetCarInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsserviceOrderInfoBean;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.contract.LogisticsDemandActivityContact;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.model.LogisticsDemandActivityModelImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LogisticsDemandActivityPresenterImpl extends BasePresenter<LogisticsDemandActivityContact.ILogisticsDemandActivityView>
        implements LogisticsDemandActivityContact.ILogisticsDemandActivityPresenter {

    /**
     * The type arguments let each success callback receive its own bean type without a cast: order
     * info, the upload response, the find-order result and car info, in that order.
     */
    private LogisticsDemandActivityContact.ILogisticsDemandActivityView<LogisticsserviceOrderInfoBean, UploadImageResponse, LogisticsserviceAddLogisticsFindOrderSucBean,
            LogisticsserviceGetCarInfoBean> iLogisticsDemandActivityView;  //UI

    /**
     * Assigned only in the constructor; every handle method still checks it before use.
     */
    private LogisticsDemandActivityContact.ILogisticsDemandActivityModel iLogisticsDemandActivityModel;  //Data

    public LogisticsDemandActivityPresenterImpl(WeakReference<LogisticsDemandActivityContact.ILogisticsDemandActivityView> view) {
        super(view);
        // The view is read from the weak reference only here, and this field then keeps its own
        // reference. If the reference was already cleared at construction, the field is null and
        // every handle method does nothing.
        iLogisticsDemandActivityView = getView();
        iLogisticsDemandActivityModel = new LogisticsDemandActivityModelImpl();
    }

    @Override
    public void handleUploadImage() {
        if (iLogisticsDemandActivityView != null) {
            String uploadImagePath = iLogisticsDemandActivityView.getUploadImagePath();
            if (iLogisticsDemandActivityModel != null) {
                // The path is passed to the model as is, and the result arrives asynchronously
                // through the listener below.
                iLogisticsDemandActivityModel.uploadImage(uploadImagePath, new DefaultModelListener<LogisticsDemandActivityContact.ILogisticsDemandActivityView, UploadImageResponse>(iLogisticsDemandActivityView) {


                    @Override
                    public void onSuccess(UploadImageResponse uploadImageResponse) {
                        if (iLogisticsDemandActivityView != null) {
                            // Unlike the other callbacks, this one hands the whole
                            // UploadImageResponse to the view rather than unwrapping it with
                            // getData().
                            iLogisticsDemandActivityView.uploadImageSuc(uploadImageResponse);
                        }
                    }


                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }
        }
    }


    @Override
    public void handleLogisticsserviceGetCarInfo() {
        if (iLogisticsDemandActivityView != null) {
            // The request parameters come entirely from the view's map and are forwarded
            // unchanged.
            Map<String, String> logisticsserviceGetCarInfoParams = iLogisticsDemandActivityView.getLogisticsserviceGetCarInfoParams();
            if (iLogisticsDemandActivityModel != null) {
                iLogisticsDemandActivityModel.logisticsserviceGetCarInfo(logisticsserviceGetCarInfoParams, new DefaultModelListener<LogisticsDemandActivityContact.ILogisticsDemandActivityView, BaseResponse<LogisticsserviceGetCarInfoBean>>(iLogisticsDemandActivityView) {


                    @Override
                    public void onSuccess(BaseResponse<LogisticsserviceGetCarInfoBean> carInfoBeanBaseResponse) {
                        if (iLogisticsDemandActivityView != null) {
                            // Only the payload of the BaseResponse is passed on, so the view sees
                            // the car info bean and not the response wrapper.
                            iLogisticsDemandActivityView.logisticsserviceGetCarInfoSuc(carInfoBeanBaseResponse.getData());
                        }
                    }


                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }
        }
    }

    @Override
    public void handleLogisticsserviceOrderInfo() {
        if (iLogisticsDemandActivityView != null) {
            // Order info parameters are built by the view, the same way as in the car info
            // request.
            Map<String, String> orderInfoParams = iLogisticsDemandActivityView.getOrderInfoParams();
            if (iLogisticsDemandActivityModel != null) {
                iLogisticsDemandActivityModel.logisticsserviceOrderInfo(orderInfoParams, new DefaultModelListener<LogisticsDemandActivityContact.ILogisticsDemandActivityView, BaseResponse<LogisticsserviceOrderInfoBean>>(iLogisticsDemandActivityView) {


                    @Override
                    public void onSuccess(BaseResponse<LogisticsserviceOrderInfoBean> logisticsserviceOrderInfoBeanBaseResponse) {
                        if (iLogisticsDemandActivityView != null) {
                            // The BaseResponse is unwrapped with getData(), and the order info
                            // bean goes to the view.
                            iLogisticsDemandActivityView.logisticsserviceOrderInfoSuc(logisticsserviceOrderInfoBeanBaseResponse.getData());
                        }
                    }


                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }
        }
    }

    @Override
    public void handleLogisticsserviceAddLogisticsFindOrder() {
        if (iLogisticsDemandActivityView != null) {
            // Parameters for adding the find-order entry are taken from the view at call time.
            Map<String, String> addLogisticsFindOrderParams = iLogisticsDemandActivityView.getAddLogisticsFindOrderParams();
            if (iLogisticsDemandActivityModel != null) {
                iLogisticsDemandActivityModel.logisticsserviceAddLogisticsFindOrder(addLogisticsFindOrderParams, new DefaultModelListener<LogisticsDemandActivityContact.ILogisticsDemandActivityView, BaseResponse<LogisticsserviceAddLogisticsFindOrderSucBean>>(iLogisticsDemandActivityView) {

                    @Override
                    public void onSuccess(BaseResponse<LogisticsserviceAddLogisticsFindOrderSucBean> logisticsserviceAddLogisticsFindOrderSucBeanBaseResponse) {
                        if (iLogisticsDemandActivityView != null) {
                            // The view receives only the data part of the response.
                            iLogisticsDemandActivityView.logisticsserviceAddLogisticsFindOrderSuc(logisticsserviceAddLogisticsFindOrderSucBeanBaseResponse.getData());
                        }
                    }


                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }
        }
    }
}
