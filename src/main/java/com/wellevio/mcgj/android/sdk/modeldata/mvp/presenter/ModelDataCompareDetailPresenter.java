/*
 * Loads parameter configuration and share data for a comparison-detail view. The presenter passes
 * itself to the network implementation as its callback, so results arrive through
 * onRequestParamConfig and onRequestShareData. Each result is forwarded to the view returned by
 * getViewInterface at that moment. Every request's disposable is handed to the base class through
 * addDisposable.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ConfigShareBean;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelParamConfigBean;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataCompareDetailContract;
import com.wellevio.mcgj.android.sdk.modeldata.repository.ModelParamConfigRetrofitImpl;
import com.wellevio.mcgj.android.sdk.modeldata.repository.retrofit.IModelParamConfigRetrofit;

import java.util.ArrayList;

public class ModelDataCompareDetailPresenter extends BasePresenter implements ModelDataCompareDetailContract.Presenter, ModelParamConfigRetrofitImpl.IRetrofitCallback {

    private final IModelParamConfigRetrofit mParamConfigRetrofit;

    public ModelDataCompareDetailPresenter() {
        mParamConfigRetrofit = new ModelParamConfigRetrofitImpl(this);
    }

    public void onDettachedFromActivity() {
        onDetachView();
        onDetachedFromPresenter();
    }

    public void onAttachedFromActivity() {

    }

    public void requestParamConfig(ArrayList<String> modelIds) {

        addDisposable(mParamConfigRetrofit.requestParamConfig(modelIds));
    }

    @Override
    public void onRequestParamConfig(ModelParamConfigBean paramConfigBean) {
        getViewImpl().onRequestParamConfigCompleted(paramConfigBean);
    }

    @Override
    public void onRequestSetKeyConfig() {

    }

    /**
     * The select and order values are passed through unchanged, together with the model ids and
     * the configuration.
     */
    public void requestShareData(ArrayList<String> modelIds, ModelParamConfigBean configBean, int select, int order) {

        addDisposable(mParamConfigRetrofit.requestShareData(modelIds, configBean, select, order));
    }

    @Override
    public void onRequestShareData(ConfigShareBean shareBean) {
        getViewImpl().onRequestConfigShare(shareBean);
    }

    private ModelDataCompareDetailContract.View getViewImpl() {
        return (ModelDataCompareDetailContract.View) getViewInterface();
    }
}
