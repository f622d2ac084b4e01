/*
 * Fetches sale provinces or cities through the model and hands the result to a view held through a
 * weak reference. Each presenter method reads its request parameters from the view and passes them
 * to the model with a DefaultModelListener built on that view. On success it reads the view again
 * before delivering the data, so a view released while the request was running receives nothing.
 */
package com.wellevio.android.sdk.chdeallib.areacity;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class ICarSaleSelectPresenterImpl extends BasePresenter<RealCarContract.ICarSaleSelectView> implements RealCarContract.ICarSaleSelectPresenter {
    /**
     * Created once in the constructor; both requests go through this one model instance.
     */
    private RealCarContract.IRealCarModel iRealCarModel;

    public ICarSaleSelectPresenterImpl(WeakReference<RealCarContract.ICarSaleSelectView> reference) {
        super(reference);
        // getView() is read on each use, so every null check tests the weak reference given to
        // the constructor.
        iRealCarModel = new IRealCarModelImpl();
    }

    @Override
    public void getCarSaleProvince() {
        // The view is needed first because it supplies the request parameters; if it is already
        // gone, no request is sent at all.
        RealCarContract.ICarSaleSelectView iCarSaleSelectView = getView();
        if (iCarSaleSelectView != null) {
            Map<String, String> params = iCarSaleSelectView.getCarSaleProvinceParams();
            if (iRealCarModel != null) {
                iRealCarModel.getCarSaleProvince(params, new DefaultModelListener<RealCarContract.ICarSaleSelectView, BaseResponse<CarSaleAreaBean.ProvinceAndCommonBean>>(iCarSaleSelectView) {
                    @Override
                    public void onSuccess(BaseResponse<CarSaleAreaBean.ProvinceAndCommonBean> response) {
                        // Read again rather than reusing iCarSaleSelectView, because this runs
                        // later, when the response arrives on the main thread.
                        RealCarContract.ICarSaleSelectView view = ICarSaleSelectPresenterImpl.this.getView();
                        if (view != null) {
                            view.getCarSaleProvinceComplete(response.getData());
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
    public void getCarSaleCity() {
        RealCarContract.ICarSaleSelectView iCarSaleSelectView = getView();
        if (iCarSaleSelectView != null) {
            Map<String, String> params = iCarSaleSelectView.getCarSaleCityParams();
            if (iRealCarModel != null) {
                // Same flow as the province request, but the response carries a list of cities
                // that is passed on as is.
                iRealCarModel.getCarSaleCity(params, new DefaultModelListener<RealCarContract.ICarSaleSelectView, BaseResponse<List<CarSaleAreaBean.CityBean>>>(iCarSaleSelectView){
                    @Override
                    public void onSuccess(BaseResponse<List<CarSaleAreaBean.CityBean>> response) {
                        RealCarContract.ICarSaleSelectView view = ICarSaleSelectPresenterImpl.this.getView();
                        if (view != null) {
                            view.getCarSaleCityComplete(response.getData());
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
