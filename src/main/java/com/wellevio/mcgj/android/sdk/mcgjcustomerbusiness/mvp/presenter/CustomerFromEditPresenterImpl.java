/*
 * Presenter that adds a new customer source by name through CustomerManagerImpl and tells the view
 * when it has been added. The view is attached and read back in the constructor, and the request's
 * Disposable is registered only when it isn't null. Its listener shows a submitting message at
 * start and hides the indicator again after any non-success reply.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.CustomerManagerImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;

import io.reactivex.disposables.Disposable;

/**
 * 功能描述: 客户来源Presenter
 */

public class CustomerFromEditPresenterImpl extends BasePresenter implements CustomerContact.ICustomerFromEditPresenter {

    private CustomerContact.ICustomerFromEditView mIBaseView;
    private CustomerContact.ICustomerManager mCustomerManager;

    public CustomerFromEditPresenterImpl(CustomerContact.ICustomerFromEditView view) {

        onAttachView(view);
        this.mIBaseView = (CustomerContact.ICustomerFromEditView) getViewInterface();
        this.mCustomerManager = new CustomerManagerImpl();
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        if (disposable == null) {
            // Null disposables from the model are skipped.
            return;
        }
        super.addDisposable(disposable);
    }

    @Override
    public void onDestroy() {
        onDetachedFromPresenter();
    }

    @Override
    public void addCustomerSource(String sourceName) {
        addDisposable(mCustomerManager.addCustomerSource(sourceName, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                mIBaseView.showCustomerSourceAddResult();
            }

            // After the inherited handling (logout for code 2, otherwise the error message), end
            // is called, so the indicator shown at start is hidden even though the request failed.
            @Override
            public void otherCode(String msg) {
                super.otherCode(msg);
                end();
            }

            @Override
            public void start() {
                // Uses the inherited mBaseView, which is the same view as mIBaseView.
                mBaseView.showStart("提交中...");
            }
        }));
    }
}
