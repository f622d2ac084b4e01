/*
 * Presenter that sends a list of customers to the model for batch import and calls the view's
 * importSuccess once it completes. The view is attached in the constructor and read back from the
 * base class, and the request's Disposable is registered with it only when it isn't null.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerImportBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.CustomerManagerImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CustomerBatchImportPresenterImpl extends BasePresenter implements CustomerContact.ICustomerBatchImportPresenter {

    private CustomerContact.ICustomerBatchImportView mView;
    private CustomerContact.ICustomerManager mModel;

    /**
     * The parameter is typed as IBaseView, but the cast that follows needs an
     * ICustomerBatchImportView, and any other view throws there.
     */
    public CustomerBatchImportPresenterImpl(IBaseView view) {

        onAttachView(view);
        this.mView = (CustomerContact.ICustomerBatchImportView) getViewInterface();
        mModel = new CustomerManagerImpl();
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        super.addDisposable(disposable);
    }

    @Override
    public void onDestroy() {
        onDetachedFromPresenter();
    }

    @Override
    public void batchImportCustomer(List<CustomerImportBean> list) {
        addDisposable(mModel.batchImportCustomer(list, new DefaultModelListener2(mView) {
            // The view is reached through the inherited mBaseView cast back to the batch-import
            // view; it is the same object as mView.
            @Override
            public void complete(Object object) {
                ((CustomerContact.ICustomerBatchImportView) mBaseView).importSuccess();
            }
        }));
    }
}
