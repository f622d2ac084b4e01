/*
 * Presenter that asks a CustomerToBeDistributedModelImpl for a customer list filtered by name and
 * mobile, and that allots a customer id to a sale id. The view attached in the constructor is told
 * when each request completes. Each request's Disposable is recorded unless it is null.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerToBeDistributedBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerToBeDistributedContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.CustomerToBeDistributedModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;

import io.reactivex.disposables.Disposable;

public class CustomerToBeDistributedPresenterImpl extends BasePresenter implements CustomerToBeDistributedContact.ICustomerToBeDistributedListPresenter {

    /**
     * Cast once in the constructor from the attached view and used by both complete callbacks.
     */
    private CustomerToBeDistributedContact.ICustomerToBeDistributedListView mView;
    private CustomerToBeDistributedContact.ICustomerToBeDistributedModel mModel;

    public CustomerToBeDistributedPresenterImpl(CustomerToBeDistributedContact.ICustomerToBeDistributedListView iCustomerToBeDistributedListView) {
        onAttachView(iCustomerToBeDistributedListView);
        mView = (CustomerToBeDistributedContact.ICustomerToBeDistributedListView) getViewInterface();
        mModel = new CustomerToBeDistributedModelImpl();
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        // A null Disposable is dropped here rather than handed to the base class.
        if (disposable == null) {
            return;
        }
        super.addDisposable(disposable);
    }


    @Override
    public void getCustomerNoSaleList(String name, String mobile, CustomerToBeDistributedBean bean) {
        // The bean is passed to the model together with the name and mobile filters.
        addDisposable(mModel.getCustomerNoSaleList(name, mobile, bean, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object result) {
                // The result object is discarded, and the view is only told through a call with no
                // arguments that the list request finished.
                mView.showCustomerNoSaleList();
            }
        }));
    }

    @Override
    public void allotCustomer(String customerId, String saleId) {
        // Both ids are Strings passed unchanged to the model.
        addDisposable(mModel.allotCustomer(customerId, saleId, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object result) {
                // As with the list call, the result is discarded, and the view only learns that
                // the allot finished.
                mView.allotCustomerComplete();
            }
        }));
    }
}
