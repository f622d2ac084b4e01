/*
 * Presenter for adding a customer. It loads the editing options, checks whether a phone number
 * already has a record, saves the new customer, and checks and imports phone-book entries. Every
 * call goes through one CustomerManagerImpl with a DefaultModelListener2 bound to the add view.
 * Each result is cast to the type the matching view method expects. Saving and importing show a
 * submitting prompt when they start, while loading the info shows nothing.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.CustomerEditBean;
import com.wellevio.mcgj.bean.CustomerInfoBean;
import com.wellevio.mcgj.bean.StaffBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.model.CustomerManagerImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

import java.util.List;

public class CustomerAddPresenterImpl extends BasePresenter implements CustomerContact.ICustomerAddPresenter {

    private CustomerContact.ICustomerAddView mIBaseView;

    private CustomerContact.ICustomerManager mCustomerManager;

    public CustomerAddPresenterImpl(CustomerContact.ICustomerAddView iCustomerAddView) {
        onAttachView(iCustomerAddView);
        mIBaseView = (CustomerContact.ICustomerAddView) getViewInterface();
        mCustomerManager = new CustomerManagerImpl();
    }

    @Override
    public void getCustomerInfo() {
        mCustomerManager.getCustomerInfo(new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.showEditInfo((CustomerInfoBean) obj);
            }

            // The empty start replaces the listener's default start, so loading the edit info
            // begins without any prompt.
            @Override
            public void start() {

            }
        });
    }

    @Override
    public void checkPhoneIsCreated(String phone) {
        mCustomerManager.checkPhoneIsCreated(phone, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                // A null result is passed on as null; any other result must be a StaffBean.
                mIBaseView.checkPhoneComplete(obj==null ? null : (StaffBean) obj);
            }
        });
    }

    @Override
    public void saveCustomer(CustomerEditBean customerEditBean) {
        mCustomerManager.saveCustomer(customerEditBean, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                // The result is reported as an Integer when it is one, e.g. 42 gives
                // saveSuccess(42). A null result, or a non-Integer such as the string "42", falls
                // through to saveSuccess(0). The catch also covers exceptions thrown by
                // saveSuccess itself, which then lead to a second call with 0.
                if(obj != null) {
                    try {
                        mIBaseView.saveSuccess((Integer) obj);
                        return;
                    } catch (Exception e) {
                    }
                }
                mIBaseView.saveSuccess(0);
            }

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }
        });
    }

    @Override
    public void getPhoneBookIsAdded(String data) {
        mCustomerManager.getPhoneBookIsAdded(data, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                // The result is cast to a raw List; its element type is not checked here.
                mIBaseView.showPhoneBookWithImport((List)obj);
            }
        });
    }

    @Override
    public void importCustomer(String data) {
        // Import reports only success; the view gets nothing from the result object.
        mCustomerManager.importCustomer(data, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.importSuccess();
            }

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }
        });
    }

}
