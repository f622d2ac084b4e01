/*
 * Handles the price-quote screen: fetching price info, adding a quote and editing a quote. Each
 * handler reads a parameter map from the view, calls the matching model method with a listener
 * bound to that view, and on success passes the response data to the view's matching callback. All
 * three failure callbacks are empty, so errors produce no view update. Add and edit build their
 * request from the same view method.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.entity.FIndCarReportPriceBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarPriceInfoBean;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.IFindCarReportActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.model.FindCarReportActivityModelImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 发布报价Presenter.
 **/
public class FindCarReportActivityPresenterImpl extends BasePresenter<IFindCarReportActivityContact.IFindCarReportActivityView> implements IFindCarReportActivityContact.IFindCarReportActivityPresenter {

    /**
     * Read once from the base presenter after super(viewReference) runs; the generic type names
     * the quote bean, while price info arrives as a different bean type in its own callback.
     */
    private IFindCarReportActivityContact.IFindCarReportActivityView<FIndCarReportPriceBean> iFindCarReportActivityView = getView();
    /**
     * Never reassigned, so the model null checks in the handlers always pass.
     */
    private IFindCarReportActivityContact.IFindCarReportActivityModel iFindCarReportActivityModel = new FindCarReportActivityModelImpl();

    public FindCarReportActivityPresenterImpl(WeakReference<IFindCarReportActivityContact.IFindCarReportActivityView> viewReference) {
        super(viewReference);
    }

    @Override
    public void handleGetPriceInfo() {
        if (iFindCarReportActivityView != null) {
            Map<String, String> map = iFindCarReportActivityView.getPriceInfoParams();
            if (iFindCarReportActivityModel != null) {
                // Price info is typed FindCarPriceInfoBean, unlike the add and edit responses,
                // which carry FIndCarReportPriceBean.
                iFindCarReportActivityModel.getPriceInfo(map, new DefaultModelListener<IFindCarReportActivityContact.IFindCarReportActivityView, BaseResponse<FindCarPriceInfoBean>>(iFindCarReportActivityView) {
                    @Override
                    public void onSuccess(BaseResponse<FindCarPriceInfoBean> findCarPriceInfoBeanBaseResponse) {
                        if (iFindCarReportActivityView != null) {
                            iFindCarReportActivityView.getPriceInfoSuc(findCarPriceInfoBeanBaseResponse.getData());
                        }
                    }

                    // errMsg is ignored; no view method runs when the price-info request fails.
                    @Override
                    public void onFailure(String errMsg) {

                    }
                });
            }
        }
    }

    @Override
    public void handleAddPrice() {
        if (iFindCarReportActivityView != null) {
            Map<String, String> map = iFindCarReportActivityView.getAddPriceParams();
            if (iFindCarReportActivityModel != null) {
                // The new quote's data goes back through addPriceSuc; the rest of the wrapper is
                // dropped.
                iFindCarReportActivityModel.addPrice(map, new DefaultModelListener<IFindCarReportActivityContact.IFindCarReportActivityView, BaseResponse<FIndCarReportPriceBean>>(iFindCarReportActivityView) {
                    @Override
                    public void onSuccess(BaseResponse<FIndCarReportPriceBean> baseResponse) {
                        if (iFindCarReportActivityView != null) {
                            iFindCarReportActivityView.addPriceSuc(baseResponse.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {

                    }
                });
            }
        }
    }

    @Override
    public void handleEditPrice() {
        if (iFindCarReportActivityView != null) {
            // Edit sends the same map the view builds for adding; only the model call, editPrice,
            // and the success callback, editPriceSuc, differ from handleAddPrice.
            Map<String, String> map = iFindCarReportActivityView.getAddPriceParams();
            if (iFindCarReportActivityModel != null) {
                iFindCarReportActivityModel.editPrice(map, new DefaultModelListener<IFindCarReportActivityContact.IFindCarReportActivityView, BaseResponse<FIndCarReportPriceBean>>(iFindCarReportActivityView) {
                    @Override
                    public void onSuccess(BaseResponse<FIndCarReportPriceBean> baseResponse) {
                        if (iFindCarReportActivityView != null) {
                            iFindCarReportActivityView.editPriceSuc(baseResponse.getData());
                        }
                    }

                    // As with add, a failed edit leaves the view without any callback.
                    @Override
                    public void onFailure(String errMsg) {

                    }
                });
            }
        }
    }
}
