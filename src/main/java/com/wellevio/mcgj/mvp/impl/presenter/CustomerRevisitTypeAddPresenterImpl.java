/*
 * Sends a new revisit type to the client-follow model and reports progress and outcome to the add
 * view. The constructor attaches the view, keeps it cast to the add-view interface and builds its
 * own model. addRevisitType passes the text along with a listener whose start shows a progress
 * message and whose complete hands the result to the view.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.mvp.impl.model.ClientFollowModelImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

public class CustomerRevisitTypeAddPresenterImpl extends BasePresenter implements ClientFollowContact.ICustomerRevisitAddPresenter {

    private ClientFollowContact.IClientFollowModel mClientFollowModel;
    private ClientFollowContact.ICustomerRevisitAddView mIBaseView;

    public CustomerRevisitTypeAddPresenterImpl(ClientFollowContact.ICustomerRevisitAddView iCustomerFromView) {
        onAttachView(iCustomerFromView);
        this.mIBaseView = (ClientFollowContact.ICustomerRevisitAddView) getViewInterface();
        this.mClientFollowModel = new ClientFollowModelImpl();
    }


    @Override
    public void addRevisitType(String revisit) {
        mClientFollowModel.addRevisitType(revisit, new DefaultModelListener2(mIBaseView) {
            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }

            @Override
            public void complete(Object result) {
                // The result object is passed through unchanged, so the view decides what it
                // means.
                mIBaseView.showRevisitTypeAddResult(result);
            }

        });
    }


}
