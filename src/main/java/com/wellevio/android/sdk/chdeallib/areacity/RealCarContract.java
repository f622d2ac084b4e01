/*
 * Links the model, view and presenter roles of sale-area selection: the presenter pulls request
 * parameters from the view, hands them to the model, and pushes the data back through the matching
 * Complete callback.
 */
package com.wellevio.android.sdk.chdeallib.areacity;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.List;
import java.util.Map;

public interface RealCarContract {
    /**
     * The listener is a raw DefaultModelListener, so the response type is fixed only by the
     * listener the presenter builds.
     */
    interface IRealCarModel {
    void getCarSaleProvince(Map<String, String> params,DefaultModelListener listener);
    void getCarSaleCity(Map<String, String> params,DefaultModelListener listener);
    }

    interface ICarSaleSelectView extends IBaseView {
        Map<String, String> getCarSaleProvinceParams();
        void getCarSaleProvinceComplete(CarSaleAreaBean.ProvinceAndCommonBean provinceAndCommonBean);
        Map<String, String> getCarSaleCityParams();
        void getCarSaleCityComplete(List<CarSaleAreaBean.CityBean> carSaleAreaBeanList);
    }

    interface ICarSaleSelectPresenter {
        void getCarSaleProvince();
        void getCarSaleCity();
    }

}
