/*
 * Runs customer and car keyword searches through a model the presenter creates, delivering each
 * page of results to the search view. Both searches end in the same showList callback, so the view
 * receives a JSONObject with no sign of which search produced it.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.HomePageSearchContract;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.HomePageSearchModelImpl;

public class HomePageSearchPresenterImpl extends BasePresenter implements HomePageSearchContract.IHomePageSearchPresenter{
    private HomePageSearchContract.IHomePageSearchModel mModel;
    private HomePageSearchContract.IHomePageSearchView mView;

    public HomePageSearchPresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        mModel = new HomePageSearchModelImpl();
        mView = (HomePageSearchContract.IHomePageSearchView)getViewInterface();
    }

    @Override
    public void searchCustomer(String key, int page) {
        mModel.searchCustomer(key, page, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object result) {
                // The cast needs the model to deliver a fastjson JSONObject; any other type throws
                // ClassCastException.
                mView.showList((JSONObject)result);
            }
        });
    }

    @Override
    public void searchCar(String key, int page) {
        mModel.searchCar(key, page, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object result) {
                // Car results take the same cast and the same showList path as customer results.
                mView.showList((JSONObject)result);
            }
        });
    }
}
