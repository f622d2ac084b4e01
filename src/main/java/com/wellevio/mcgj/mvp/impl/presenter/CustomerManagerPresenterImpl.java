/*
 * Presenter for the customer manager list. It fetches a filtered, sorted page of customers and
 * checks the status of a customer import. The list request starts with an empty start override,
 * and the import check reports false from isEnded. So each one differs from the plain
 * DefaultModelListener2 in a single callback.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.bean.CustomerListBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.model.CustomerManagerImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

public class CustomerManagerPresenterImpl extends BasePresenter implements CustomerContact.ICustomerManagerPresenter {

    private CustomerContact.ICustomerManagerListView mIBaseView;

    private CustomerContact.ICustomerManager mCustomerManager;

    public CustomerManagerPresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        mIBaseView = (CustomerContact.ICustomerManagerListView) getViewInterface();
        mCustomerManager = new CustomerManagerImpl();
    }

    @Override
    public void getCustomerList(String key, String level, String arrival, String sys, String source, int type, int sort, int page, long cbTime, long ceTime, long abTime, long aeTime, int sourceOwn, String budgetFrom, String budgetTo) {

        // All fifteen filter arguments are forwarded in the same order; the cbTime/ceTime and
        // abTime/aeTime long pairs are passed as given.
        mCustomerManager.getCustomerList(key, level, arrival, sys, source, type, sort, page, cbTime, ceTime, abTime, aeTime, sourceOwn, budgetFrom, budgetTo, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                mIBaseView.showCustomerManagerList((CustomerListBean) obj);
            }

            // The empty start replaces the default, so a list request begins without a prompt.
            @Override
            public void start() {
            }
        });
    }

    @Override
    public void checkImportCustomer() {
        mCustomerManager.checkImportCustomer(new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                JSONObject object = (JSONObject) obj;
                // The result must be a fastjson JSONObject. A missing name yields null, and a
                // missing status yields 0 from getIntValue.
                mIBaseView.showCheckImportCustomerStatus(object.getString("name"), object.getIntValue("status"));
            }

            // This listener reports false from isEnded, which the default listener is not made to
            // do here.
            @Override
            public boolean isEnded() {
                return false;
            }
        });

    }

}
