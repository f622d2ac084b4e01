/*
 * Requests the series of one brand for a series-selection view. The view is passed straight to the
 * network call, which reports to it. The presenter only keeps track of the returned disposable by
 * handing it to the base class.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataSerieContract;
import com.wellevio.mcgj.android.sdk.modeldata.repository.ModelDataSelectModelRetrofitImpl;
import com.wellevio.mcgj.android.sdk.modeldata.repository.retrofit.IModelDataSelectModelRetrofit;

public class ModelDataSeriePresenter extends BasePresenter implements ModelDataSerieContract.Presenter {

    private IModelDataSelectModelRetrofit mCarBrandRetrofit;

    public ModelDataSeriePresenter() {
        mCarBrandRetrofit = new ModelDataSelectModelRetrofitImpl();
    }

    /**
     * Only the base teardown runs here, with no onDetachView call before it.
     */
    public void onDetachedFromActivity() {
        onDetachedFromPresenter();
    }

    public void requestSerieData(String brandId) {
        addDisposable(mCarBrandRetrofit.requestSeriesData(brandId,getViewImpl()));
    }

    private ModelDataSerieContract.View getViewImpl() {
        return (ModelDataSerieContract.View) getViewInterface();
    }

}
