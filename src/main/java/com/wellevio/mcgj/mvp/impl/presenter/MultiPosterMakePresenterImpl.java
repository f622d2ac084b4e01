/*
 * Builds a poster image from chosen images and records poster statistics through
 * MultiPosterModelImpl. Poster creation sends its JSONObject result to the view. The statistics
 * call overrides start, complete and end with empty bodies, so it shows no progress and reports no
 * success to the view. Any other callbacks of DefaultModelListener2 stay active for both calls.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.MultiShareContract;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.MultiPosterModelImpl;

public class MultiPosterMakePresenterImpl extends BasePresenter implements MultiShareContract.IMultiPosterMakePresenter {
    private MultiShareContract.IMultiPosterMakeView mView;
    private MultiShareContract.IMultiPosterModel mModel;

    public MultiPosterMakePresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        mView=(MultiShareContract.IMultiPosterMakeView) getViewInterface();
        mModel=new MultiPosterModelImpl();
    }


    @Override
    public void getPosterImg(int imageCount, String images) {
        // images and imageCount go to the model, and the JSONObject it returns is shown via
        // showPosterImg.
        mModel.getPosterImg(imageCount,images,new DefaultModelListener2(mView){

            @Override
            public void complete(Object obj) {
                mView.showPosterImg((JSONObject)obj);

            }
        });
    }

    @Override
    public void doPosterStatistics(int operateType) {
        // start, complete and end are emptied so recording an operateType does not touch the view
        // on those callbacks. Callbacks not overridden here, such as error if the base listener
        // handles it, keep DefaultModelListener2's behaviour.
        mModel.doPosterStatistics(operateType,new DefaultModelListener2(mView){

            @Override
            public void start() {

            }

            @Override
            public void complete(Object obj) {

            }

            @Override
            public void end() {

            }
        });
    }
}
