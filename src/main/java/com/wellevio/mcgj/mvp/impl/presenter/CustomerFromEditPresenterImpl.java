/*
 * Presenter that adds a customer source by name through CustomerManagerImpl and tells the
 * source-edit view when the add has completed.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.model.CustomerManagerImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

public class CustomerFromEditPresenterImpl extends BasePresenter implements CustomerContact.ICustomerFromEditPresenter {

    private CustomerContact.ICustomerFromEditView mIBaseView;

    private CustomerContact.ICustomerManager mCustomerManager;

    public CustomerFromEditPresenterImpl(CustomerContact.ICustomerFromEditView iCustomerFromView) {
        onAttachView(iCustomerFromView);
        mIBaseView = (CustomerContact.ICustomerFromEditView) getViewInterface();
        mCustomerManager = new CustomerManagerImpl();
    }

    @Override
    public void addCustomerSource(String source) {
        mCustomerManager.addCustomerSource(source,new DefaultModelListener2(mIBaseView){

            @Override
            public void complete(Object obj) {
                mIBaseView.showCustomerSourceAddResult();
            }

            @Override
            public void otherCode(String json) {
                super.otherCode(json);
                this.end();
            }

            @Override
            public void start() {
                // Shows the submitting prompt through mBaseView in place of the default start.
                mBaseView.showStart("提交中...");
            }
        });
    }
}
