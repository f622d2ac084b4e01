/*
 * Presenter that sends a chosen batch publish mode to BatchPublishModelImpl and tells the view
 * once the model completes.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.ModelSaleContract;
import com.wellevio.mcgj.mvp.impl.model.BatchPublishModelImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

public class BatchPublishConfigPresenterImpl extends BasePresenter implements ModelSaleContract.IBatchPublishConfigPresenter {

    private ModelSaleContract.IBatchPublishConfigView mView;
    private ModelSaleContract.IBatchPublishModel mModel;

    public BatchPublishConfigPresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        // Cast to IBatchPublishConfigView, so the view passed in must implement it or a
        // ClassCastException follows.
        mView = (ModelSaleContract.IBatchPublishConfigView) getViewInterface();
        mModel =  new BatchPublishModelImpl();
    }

    @Override
    public void setBatchPublishMode(int batchPublishMode) {
        mModel.setBatchPublishMode(batchPublishMode, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object o) {
                // The model's result is not used; completion alone is reported as success.
                mView.setModeSuccess();
            }
        });
    }
}
