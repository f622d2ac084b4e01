/*
 * Fetches the car list used for multi-car posters and hands the JSON array straight to the view.
 * The view must implement IMultiPosterCarListView, since the constructor casts it. Callbacks other
 * than complete come from DefaultModelListener2.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.alibaba.fastjson.JSONArray;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.MultiShareContract;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.MultiPosterModelImpl;

public class MultiPosterCarListPresenterImpl extends BasePresenter implements MultiShareContract.IMultiPosterCarPresenter {
    private MultiShareContract.IMultiPosterCarListView mView;
    private MultiShareContract.IMultiPosterModel mModel;


    public MultiPosterCarListPresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        mView=(MultiShareContract.IMultiPosterCarListView) getViewInterface();
        mModel=new MultiPosterModelImpl();
    }

    @Override
    public void getCarList() {
        mModel.getCarList(new DefaultModelListener2(mView){

            @Override
            public void complete(Object obj) {
                // The model must deliver a fastjson JSONArray; any other type makes this cast
                // throw.
                mView.showCarList((JSONArray)obj);
            }
        });
    }
}
