/*
 * Presenter for editing an existing customer. It loads form options, loads a customer's current
 * values by id, checks a phone number and saves the customer, each through CustomerManagerImpl
 * with a DefaultModelListener2 that casts the result and calls the view. The view is attached and
 * read back in the constructor, and non-null disposables are registered with the base presenter.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerEditBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerInfoBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.CustomerManagerImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.old.bean.StaffBean;

import io.reactivex.disposables.Disposable;

public class CustomerEditPresenterImpl extends BasePresenter implements CustomerContact.ICustomerEditPresenter {
    private CustomerContact.ICustomerEditView mIBaseView;
    private CustomerContact.ICustomerManager mCustomerManager;

    public CustomerEditPresenterImpl(CustomerContact.ICustomerEditView view) {

        onAttachView(view);
        // The cast requires the attached view to implement ICustomerEditView.
        this.mIBaseView = (CustomerContact.ICustomerEditView) getViewInterface();
        mCustomerManager = new CustomerManagerImpl();
    }

    @Override
    public void onDestroy() {
        onDetachedFromPresenter();
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        // Null disposables from the model are dropped before they reach the base class.
        if (disposable == null) {
            return;
        }
        super.addDisposable(disposable);
    }

    @Override
    public void getCustomerInfo() {
        addDisposable(mCustomerManager.getCustomerInfo(new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                mIBaseView.showEditInfo((CustomerInfoBean) object);
            }
        }));
    }

    @Override
    public void getEditCustomerInfo() {
        // This model call and getCustomerInfo both land in showEditInfo with a CustomerInfoBean,
        // so whichever reply arrives last fills the view.
        addDisposable(mCustomerManager.getEditCustomerInfo(new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                mIBaseView.showEditInfo((CustomerInfoBean) object);
            }
        }));
    }

    @Override
    public void checkPhoneIsCreated(String phone) {
        addDisposable(mCustomerManager.checkPhoneIsCreated(phone, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                // A null result stays null; anything non-null must be a StaffBean, or the cast
                // throws.
                mIBaseView.checkPhoneComplete(object == null ? null : (StaffBean) object);
            }
        }));
    }

    @Override
    public void saveCustomer(Context context, CustomerEditBean customerEditBean) {
        addDisposable(mCustomerManager.saveCustomer(context, customerEditBean, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                // The saved result is ignored here; the view is only told that the save succeeded.
                mIBaseView.saveSuccess();
            }

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }
        }));
    }

    @Override
    public void getCustomerEditInfo(int customerId) {
        addDisposable(mCustomerManager.getCustomerEditInfo(customerId, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                // The cast throws if the model delivers something other than a CustomerEditBean
                // for this id.
                mIBaseView.showCustomerEditInfo((CustomerEditBean) object);
            }
        }));
    }
}
