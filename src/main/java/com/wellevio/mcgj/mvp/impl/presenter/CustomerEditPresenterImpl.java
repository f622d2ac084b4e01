/*
 * Presenter for editing an existing customer. It loads the shared editing options and the
 * customer's current values, checks a phone number against existing records, and saves changes. It
 * follows the add presenter, but here saveSuccess takes no id and getCustomerInfo keeps the
 * listener's default start. All requests share one CustomerManagerImpl and report to the edit view
 * through DefaultModelListener2.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.CustomerEditBean;
import com.wellevio.mcgj.bean.CustomerInfoBean;
import com.wellevio.mcgj.bean.StaffBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.model.CustomerManagerImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

public class CustomerEditPresenterImpl extends BasePresenter implements CustomerContact.ICustomerEditPresenter {

    private CustomerContact.ICustomerEditView mIBaseView;

    private CustomerContact.ICustomerManager mCustomerManager;

    public CustomerEditPresenterImpl(CustomerContact.ICustomerEditView iCustomerEditView) {
        onAttachView(iCustomerEditView);
        mIBaseView = (CustomerContact.ICustomerEditView) getViewInterface();
        mCustomerManager = new CustomerManagerImpl();
    }

    @Override
    public void getCustomerInfo() {
        mCustomerManager.getCustomerInfo(new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.showEditInfo((CustomerInfoBean) obj);
            }
        });
    }

    @Override
    public void checkPhoneIsCreated(String phone) {
        mCustomerManager.checkPhoneIsCreated(phone, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                // A null result passes through unchanged; a non-null result must be a StaffBean.
                mIBaseView.checkPhoneComplete(obj==null ? null : (StaffBean) obj);
            }
        });
    }

    @Override
    public void saveCustomer(CustomerEditBean customerEditBean) {
        mCustomerManager.saveCustomer(customerEditBean, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                // The save result is ignored; the view only learns that saving finished.
                mIBaseView.saveSuccess();
            }

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }
        });
    }

    @Override
    public void getCustomerEditInfo(int customerId) {
        // Loads the values for the given customer id; the result must be a CustomerEditBean.
        mCustomerManager.getCustomerEditInfo(customerId, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.showCustomerEditInfo((CustomerEditBean) obj);
            }
        });
    }

}
