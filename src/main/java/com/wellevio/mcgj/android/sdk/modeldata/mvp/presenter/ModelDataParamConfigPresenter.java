/*
 * Drives a parameter-configuration view. It loads the configuration for a list of model ids, saves
 * a key-config update and requests share data. It registers itself as the network implementation's
 * callback, so each result arrives through an onRequest method and is forwarded to the matching
 * method of the view attached at that moment. Every request returns a disposable that is handed to
 * the base class through addDisposable.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ConfigShareBean;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelParamConfigBean;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataParamConfigContract;
import com.wellevio.mcgj.android.sdk.modeldata.repository.ModelParamConfigRetrofitImpl;
import com.wellevio.mcgj.android.sdk.modeldata.repository.retrofit.IModelParamConfigRetrofit;

import java.util.ArrayList;

public class ModelDataParamConfigPresenter extends BasePresenter implements ModelDataParamConfigContract.Presenter, ModelParamConfigRetrofitImpl.IRetrofitCallback {
    private IModelParamConfigRetrofit mParamConfigRetrofit;

    public ModelDataParamConfigPresenter() {
        mParamConfigRetrofit = new ModelParamConfigRetrofitImpl(this);
    }

    public void onDetachedFromActivity() {
        onDetachView();
        onDetachedFromPresenter();
    }

    public void requestParamConfig(ArrayList<String> modelIds) {
        addDisposable(mParamConfigRetrofit.requestParamConfig(modelIds));
    }

    @Override
    public void onRequestParamConfig(ModelParamConfigBean paramConfigBean) {
        getViewImpl().onRequestParamConfigCompleted(paramConfigBean);
    }

    /**
     * Sends the key with its list of values; completion comes back through onRequestSetKeyConfig,
     * which carries no data.
     */
    public void requestSetKeyConfig(String key, ArrayList<String> data) {
        addDisposable(mParamConfigRetrofit.requestSetKeyConfig(key, data));
    }

    @Override
    public void onRequestSetKeyConfig() {
        getViewImpl().onRequestSetKeyConfigCompleted();
    }

    /**
     * This is the same share request as in the comparison-detail presenter, with select and order
     * passed through unchanged.
     */
    public void requestShareData(ArrayList<String> modelIds, ModelParamConfigBean configBean, int select, int order) {

        addDisposable(mParamConfigRetrofit.requestShareData(modelIds,configBean,select,order) );
    }

    @Override
    public void onRequestShareData(ConfigShareBean shareBean) {
        getViewImpl().onRequestConfigShare(shareBean);
    }

    private ModelDataParamConfigContract.View getViewImpl(){
        return (ModelDataParamConfigContract.View) getViewInterface();
    }
}
