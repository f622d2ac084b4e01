/*
 * Presenter for creating a customer. It loads the form options, checks whether a phone number is
 * already taken, checks which phone-book numbers were already added, and saves the new customer.
 * All of these go through CustomerManagerImpl, and each uses a DefaultModelListener2 that casts
 * the result and forwards it to the view. The view is attached and read back in the constructor,
 * and non-null disposables are registered with the base presenter.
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

import java.util.List;

/**
 * 客户新增
 */

public class CustomerAddPresenterImpl extends BasePresenter implements CustomerContact.ICustomerAddPresenter {
    private CustomerContact.ICustomerAddView mIBaseView;
    private CustomerContact.ICustomerManager mCustomerManager;

    public CustomerAddPresenterImpl(CustomerContact.ICustomerAddView view) {

        onAttachView(view);
        // The cast requires the attached view to implement ICustomerAddView.
        this.mIBaseView = (CustomerContact.ICustomerAddView) getViewInterface();
        mCustomerManager = new CustomerManagerImpl();
    }

    @Override
    public void onDestroy() {
        onDetachedFromPresenter();
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        // A model may return null, and the base class never sees it.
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

            // Empty so that loading the form info shows no start message.
            @Override
            public void start() {
            }
        }));
    }

    @Override
    public void checkPhoneIsCreated(String phone) {
        addDisposable(mCustomerManager.checkPhoneIsCreated(phone, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                // A null result reaches the view as null; a non-null result must be a StaffBean,
                // or the cast throws.
                mIBaseView.checkPhoneComplete(object == null ? null : (StaffBean) object);
            }
        }));
    }

    @Override
    public void saveCustomer(Context context, CustomerEditBean customerEditBean) {
        addDisposable(mCustomerManager.saveCustomer(context, customerEditBean, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                // Any result that is missing or not an Integer becomes 0: a Long of 12 fails the
                // cast, the catch runs, and saveSuccess(0) is called, while an Integer of 12
                // passes 12.
                if(object!=null){
                    try{
                        mIBaseView.saveSuccess((Integer)object);
                    }catch (Exception e){
                        mIBaseView.saveSuccess(0);
                    }
                }else {
                    mIBaseView.saveSuccess(0);
                }

            }

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }

            @Override
            public void error(String error) {
                super.error(error);
            }
        }));
    }

    @Override
    public void getPhoneBookIsAdded(String containsPhone) {
        addDisposable(mCustomerManager.getPhoneBookIsAdded(containsPhone, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object object) {
                // The raw List is passed on unchecked, so its element type rests on the model's
                // output.
                mIBaseView.showPhoneBookWithImport((List) object);
            }
        }));
    }
}
