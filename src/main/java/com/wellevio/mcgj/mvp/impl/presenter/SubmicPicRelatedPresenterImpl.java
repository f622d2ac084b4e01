/*
 * Searches cars related to a picture submission by model name, id, brand and page, and shows the
 * list on the attached view. The view must implement ISubmitCarPicRelatedView, which the
 * constructor checks by casting. Only complete is overridden on the DefaultModelListener2.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.SubmitCarPicContract;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.SubmicPicRelatedImpl;

import java.util.List;

public class SubmicPicRelatedPresenterImpl extends BasePresenter implements SubmitCarPicContract.ISubmitPicRelatedPresenter {
    private SubmitCarPicContract.ISubmitCarPicRelatedView mIBaseView;
    private SubmitCarPicContract.ISubmicPicRelatedModel mSubmicPicRelatedImpl;

    public SubmicPicRelatedPresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        this.mIBaseView= (SubmitCarPicContract.ISubmitCarPicRelatedView) getViewInterface();
        mSubmicPicRelatedImpl=new SubmicPicRelatedImpl();
    }

    @Override
    public void getSubmitPicRelatedCar(String modelName, String pbid, String brand, int pg) {
        // The listener is built from getViewInterface() rather than the cached mIBaseView.
        // complete casts the inherited mBaseView and passes the result as a raw List.
        mSubmicPicRelatedImpl.getSubmitPicRelatedCar(modelName, pbid, brand, pg, new DefaultModelListener2(getViewInterface()){

            @Override
            public void complete(Object obj) {
                ((SubmitCarPicContract.ISubmitCarPicRelatedView)mBaseView).showPicRelatedCarList((List) obj);
            }
        });
    }
}
