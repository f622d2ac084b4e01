/*
 * Requests the brand list for a brand-selection view. The network call is given the view itself
 * and reports to it, so the presenter does not handle the result. The presenter only hands the
 * returned disposable to the base class.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataBrandContract;
import com.wellevio.mcgj.android.sdk.modeldata.repository.ModelDataSelectModelRetrofitImpl;
import com.wellevio.mcgj.android.sdk.modeldata.repository.retrofit.IModelDataSelectModelRetrofit;

public class ModelDataBrandPresenter extends BasePresenter implements ModelDataBrandContract.Presenter {

    private final IModelDataSelectModelRetrofit mBrandRetrofit;

    public ModelDataBrandPresenter() {
        mBrandRetrofit = new ModelDataSelectModelRetrofitImpl();
    }

    public void onDettachedFromActivity() {
        onDetachedFromPresenter();
    }

    public void onAttachedFromActivity() {

    }

    public void requestBrandsData() {

        // The view is read when the request starts, not when it completes.
        addDisposable(mBrandRetrofit.requestBrandsData(getViewImpl()));
    }

    private ModelDataBrandContract.View getViewImpl() {
        return (ModelDataBrandContract.View) getViewInterface();
    }
}
