/*
 * Presenter for the batch publish screen. It loads the last submitted content and submits new
 * content through BatchPublishModelImpl, driving a progress dialog on the view around each submit.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.ModelSaleContract;
import com.wellevio.mcgj.mvp.impl.model.BatchPublishModelImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

public class BatchPublishPresenterImpl extends BasePresenter implements ModelSaleContract.IBatchPublishPresenter {

    private ModelSaleContract.IBatchPublishModel mModel;
    private ModelSaleContract.IBatchPublishView mView;

    public BatchPublishPresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        mModel = new BatchPublishModelImpl();
        mView = (ModelSaleContract.IBatchPublishView) getViewInterface();
    }

    @Override
    public void getLastContent() {
        mModel.getLastContent(new DefaultModelListener2(mView) {
            @Override
            public void complete(Object o) {
                mView.showLastContent(o);
            }
        });
    }

    @Override
    public void submitBatchPublish(String content, final int submitAfterConfirm) {
        mModel.submitBatchPublish(content, submitAfterConfirm, new DefaultModelListener2(mView) {
            @Override
            public void start() {
                // submitAfterConfirm is passed to the model and echoed to the view in start and
                // complete, so the view can tell which kind of submit is in progress.
                mView.showSubmitProgressDialog(submitAfterConfirm);
            }

            @Override
            public void complete(Object o) {
                mView.showSubmitResult(o, submitAfterConfirm);
            }

            @Override
            public void error(String msg) {
                // The dialog is closed before the default error handling runs; end closes it as
                // well.
                mView.closeSubmitProgressDialog();
                super.error(msg);
            }

            @Override
            public void end() {
                mView.closeSubmitProgressDialog();
            }
        });
    }
}
