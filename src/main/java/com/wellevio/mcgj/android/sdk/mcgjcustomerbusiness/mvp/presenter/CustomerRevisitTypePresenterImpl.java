/*
 * Presenter for the revisit type list. It loads the list and deletes a type by id through a
 * ClientFollowModelImpl, then calls the matching method on the list view. Each request's
 * Disposable is recorded unless it is null, and the view attached in the constructor is detached
 * in onDestroy.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.ClientFollowModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CustomerRevisitTypePresenterImpl extends BasePresenter implements ClientFollowContact.ICustomerRevisitTypePresenter {

    private ClientFollowContact.ICustomerRevisitTypeListView mView;
    private ClientFollowContact.IClientFollowModel mClientFollowModel;

    public CustomerRevisitTypePresenterImpl(ClientFollowContact.ICustomerRevisitTypeListView iCustomerRevisitTypeListView) {
        onAttachView(iCustomerRevisitTypeListView);
        mView = (ClientFollowContact.ICustomerRevisitTypeListView) getViewInterface();
        mClientFollowModel = new ClientFollowModelImpl();
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        // A null Disposable is skipped, so the base class only tracks real subscriptions.
        if (disposable == null) {
            return;
        }
        super.addDisposable(disposable);
    }


    @Override
    public void getRevisitTypeList() {
        // There is no start override here, so the listener's default start handling applies while
        // the list loads.
        addDisposable(mClientFollowModel.getRevisitTypeList(new DefaultModelListener2(mView) {
            @Override
            public void complete(Object result) {
                // The result is cast to a raw ArrayList, so element types are not checked here,
                // and a result that is not a list throws ClassCastException.
                mView.showRevisitTypeList((ArrayList) result);
            }
        }));
    }

    @Override
    public void delRevisitType(int followId) {
        // followId is the int id of the type to delete. A submitting message is shown at start,
        // and the raw result goes to showRevisitDelResult.
        addDisposable(mClientFollowModel.delRevisitType(followId, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object result) {
                mView.showRevisitDelResult(result);
            }

            @Override
            public void start() {
                mView.showStart("提交中...");
            }
        }));
    }

    @Override
    public void onDestroy() {
        onDetachedFromPresenter();
    }
}
