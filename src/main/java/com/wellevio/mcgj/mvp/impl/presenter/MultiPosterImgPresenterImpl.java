/*
 * Fetches images for the selected cars and gives the resulting JSON array to the view. It shares
 * MultiPosterModelImpl with the other multi-poster presenters, but each presenter builds its own
 * model instance. Only complete is overridden on the DefaultModelListener2.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.alibaba.fastjson.JSONArray;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.MultiShareContract;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.MultiPosterModelImpl;

public class MultiPosterImgPresenterImpl extends BasePresenter implements MultiShareContract.IMultiPosterCarImgsPresenter {
    private MultiShareContract.IMultiPosterCarImgsView mView;
    private MultiShareContract.IMultiPosterModel mModel;


    public MultiPosterImgPresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        mView=(MultiShareContract.IMultiPosterCarImgsView) getViewInterface();
        mModel=new MultiPosterModelImpl();
    }

    @Override
    public void getCarImgs(int imageCount, String carIds,int hideImages) {
        // imageCount, carIds and hideImages are forwarded in that order, ahead of the listener.
        // The result must be a JSONArray for the cast in complete.
        mModel.getCarImgs(imageCount,carIds,hideImages,new DefaultModelListener2(mView){

            @Override
            public void complete(Object obj) {
                mView.showImgs((JSONArray)obj);
            }

        });
    }

}
