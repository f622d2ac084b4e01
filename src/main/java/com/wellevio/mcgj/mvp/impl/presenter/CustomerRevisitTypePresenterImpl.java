/*
 * Loads the revisit-type list and deletes single entries through the client-follow model, pushing
 * each outcome to the list view. Each call wraps the view in a listener. Only the delete overrides
 * start to show a progress message, while the list load overrides complete alone.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.mvp.impl.model.ClientFollowModelImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

import java.util.ArrayList;

/**
 * @desc 回访方式列表及删除的主持类
 */

public class CustomerRevisitTypePresenterImpl extends BasePresenter implements ClientFollowContact.ICustomerRevisitTypePresenter {

    private ClientFollowContact.IClientFollowModel mClientFollowModel;
    private ClientFollowContact.ICustomerRevisitTypeListView mView;

    public CustomerRevisitTypePresenterImpl(ClientFollowContact.ICustomerRevisitTypeListView view) {
        onAttachView(view);
        this.mView = (ClientFollowContact.ICustomerRevisitTypeListView) getViewInterface();
        this.mClientFollowModel = new ClientFollowModelImpl();
    }


    @Override
    public void getRevisitTypeList() {
        mClientFollowModel.getRevisitTypeList(new DefaultModelListener2(mView) {
            @Override
            public void complete(Object result) {
                // The raw ArrayList cast needs the model to deliver a list; any other type throws
                // ClassCastException here.
                mView.showRevisitTypeList((ArrayList) result);
            }
        });

    }

    @Override
    public void delRevisitType(int revisitId) {
        // revisitId is forwarded unchanged, and the delete result reaches the view as is in
        // complete.
        mClientFollowModel.delRevisitType(revisitId, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object result) {
                mView.showRevisitDelResult(result);

            }

            @Override
            public void start() {
                mView.showStart("提交中...");
            }
        });

    }
}
