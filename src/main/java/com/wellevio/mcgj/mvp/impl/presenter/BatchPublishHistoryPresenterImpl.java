/*
 * Presenter shared by the batch publish history list and detail screens. It keeps the view as a
 * plain IBaseView and routes each model result by checking which view interface the attached view
 * implements.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.ModelSaleContract;
import com.wellevio.mcgj.mvp.impl.model.BatchPublishModelImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

public class BatchPublishHistoryPresenterImpl extends BasePresenter implements ModelSaleContract.IBatchPublishHistoryPresenter {

    private ModelSaleContract.IBatchPublishModel mModel;
    private IBaseView mView;

    public BatchPublishHistoryPresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        mModel = new BatchPublishModelImpl();
        mView = getViewInterface();
    }

    @Override
    public void getHistoryList(int page) {
        mModel.getHistoryList(page, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object o) {
                // A view that is not an IHistoryListView gets nothing, so the same presenter can
                // serve a detail screen without a cast failure.
                if (mView instanceof ModelSaleContract.IHistoryListView) {
                    ((ModelSaleContract.IHistoryListView) mView).showHistoryList(o);
                }
            }
        });
    }

    @Override
    public void getPublishInfo(int id) {
        mModel.getPublishInfo(id, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object o) {
                // Same routing for the detail result; the result object is passed through untyped.
                if (mView instanceof ModelSaleContract.IHistoryDetailView) {
                    ((ModelSaleContract.IHistoryDetailView) mView).showHistoryDetail(o);
                }
            }
        });
    }
}
