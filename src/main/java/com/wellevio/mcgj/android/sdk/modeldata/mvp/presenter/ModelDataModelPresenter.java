/*
 * Requests the car models for one brand and series. The view is passed straight to the network
 * layer, so results reach it without going through the presenter. The returned disposable is
 * handed to the base class.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataModelContract;
import com.wellevio.mcgj.android.sdk.modeldata.repository.ModelDataSelectModelRetrofitImpl;
import com.wellevio.mcgj.android.sdk.modeldata.repository.retrofit.IModelDataSelectModelRetrofit;

public class ModelDataModelPresenter extends BasePresenter implements ModelDataModelContract.Presenter {

    private IModelDataSelectModelRetrofit mSelectCarBrandRetrofit;

    public ModelDataModelPresenter() {
        mSelectCarBrandRetrofit = new ModelDataSelectModelRetrofitImpl();
    }

    /**
     * Unlike the configuration presenters, this does not call onDetachView before the base
     * teardown.
     */
    public void onDetachedFromActivity() {
        onDetachedFromPresenter();
    }

    public void requestCarModelsData(String brandId, String serieId) {
        addDisposable(mSelectCarBrandRetrofit.requestModelsData(brandId,serieId,getViewImpl()));
    }

    private ModelDataModelContract.View getViewImpl() {
        return (ModelDataModelContract.View) getViewInterface();
    }
}
