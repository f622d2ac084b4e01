/*
 * Fetches province data and a city list on request and delivers each to the view. The constructor
 * caches the typed view from the base class and creates a ChooseCityActivityModelImpl.
 * handleGetProvince and handleGetCity each read their own parameters from the view and call the
 * matching model method. On success they pass the response data to getProvinceSuc or getCitySuc.
 * The two requests share no state here, so they may be made in either order; failures leave the
 * view untouched, and handleUploadFile does nothing.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseCityActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.model.ChooseCityActivityModelImpl;
import com.wellevio.android.sdk.chdeallib.entity.CityAllBean;
import com.wellevio.android.sdk.chdeallib.entity.ProvinceAddressBean;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class ChooseCityActivityPresenterImpl extends BasePresenter<ChooseCityActivityContainer.IChooseCityActivityView> implements ChooseCityActivityContainer.IChooseCityActivityPresenter {
    /**
     * Typed view whose first type argument is the province result and whose second is the city
     * list. It is set once, in the constructor.
     */
    private ChooseCityActivityContainer.IChooseCityActivityView<ProvinceAddressBean, List<CityAllBean>> iView;
    private ChooseCityActivityContainer.IChooseCityActivityModel iModel;

    public ChooseCityActivityPresenterImpl(WeakReference<ChooseCityActivityContainer.IChooseCityActivityView> weakReference) {
        super(weakReference);
        // Follows super(weakReference), as Java requires. The raw cast is unchecked, and if
        // getView returns null, both request handlers do nothing.
        iView = (ChooseCityActivityContainer.IChooseCityActivityView) getView();
        // The model field is assigned only here, so it is non-null in both handlers.
        iModel = new ChooseCityActivityModelImpl();
    }

    @Override
    public void handleGetProvince() {
        if (iView != null) {
            // Province and city requests each use their own parameter map from the view.
            Map<String, String> params = iView.getProvinceParams();
            if (iModel != null) {
                iModel.getProvince(params, new DefaultModelListener<ChooseCityActivityContainer.IChooseCityActivityView, SCBaseResponse<ProvinceAddressBean>>(iView) {
                    @Override
                    public void onSuccess(SCBaseResponse<ProvinceAddressBean> listBaseResponse) {
                        if (iView != null) {
                            // Hands the view a single ProvinceAddressBean, unlike the list that
                            // handleGetCity delivers.
                            iView.getProvinceSuc(listBaseResponse.getData());
                        }
                    }

                    // Left empty: the error string is dropped.
                    @Override
                    public void onFailure(String error) {
                    }
                });
            }

        }
    }

    @Override
    public void handleGetCity() {
        if (iView != null) {
            // Reads the city parameters at call time, independently of any earlier province
            // request.
            Map<String, String> params = iView.getCityParams();
            if (iModel != null) {
                iModel.getCity(params, new DefaultModelListener<ChooseCityActivityContainer.IChooseCityActivityView, SCBaseResponse<List<CityAllBean>>>(iView) {
                    @Override
                    public void onSuccess(SCBaseResponse<List<CityAllBean>> listBaseResponse) {
                        if (iView != null) {
                            // Passes the List<CityAllBean> from getData to the view unchanged.
                            iView.getCitySuc(listBaseResponse.getData());
                        }
                    }

                    // Left empty: the view gets no callback when the city request fails.
                    @Override
                    public void onFailure(String error) {
                    }
                });
            }

        }
    }

    /**
     * Required by the presenter interface but has an empty body, so calling it sends no request
     * and changes no state.
     */
    @Override
    public void handleUploadFile() {

    }
}
