/*
 * Presenter that adds a named revisit type through a ClientFollowModelImpl and gives the raw
 * result to the attached add view. The constructor attaches the view before reading it back, the
 * request's Disposable is recorded unless it is null, and onDestroy detaches the view.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.ClientFollowModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;

import io.reactivex.disposables.Disposable;

public class CustomerRevisitTypeAddPresenterImpl extends BasePresenter implements ClientFollowContact.ICustomerRevisitAddPresenter {

    private ClientFollowContact.ICustomerRevisitAddView mIBaseView;
    private ClientFollowContact.IClientFollowModel mClientFollowModel;

    public CustomerRevisitTypeAddPresenterImpl(ClientFollowContact.ICustomerRevisitAddView iCustomerRevisitTypeAddView) {
        onAttachView(iCustomerRevisitTypeAddView);
        mIBaseView = (ClientFollowContact.ICustomerRevisitAddView) getViewInterface();
        mClientFollowModel = new ClientFollowModelImpl();
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        // A null Disposable is ignored instead of being passed to the base class.
        if (disposable == null) {
            return;
        }
        super.addDisposable(disposable);
    }


    @Override
    public void addRevisitType(String name) {
        // The name goes to the model unchanged. complete passes the result on without any cast, so
        // any result type reaches showRevisitTypeAddResult.
        addDisposable(mClientFollowModel.addRevisitType(name, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object result) {
                mIBaseView.showRevisitTypeAddResult(result);
            }

            @Override
            public void start() {
                // Shows the submitting message through the base class's mBaseView field when the
                // request starts.
                mBaseView.showStart("提交中...");
            }
        }));
    }

    @Override
    public void onDestroy() {
        onDetachedFromPresenter();
    }
}
