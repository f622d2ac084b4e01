/*
 * Fetches customers awaiting distribution and assigns a customer to a user, through a model the
 * presenter creates itself. The constructor attaches the view, then keeps what getViewInterface
 * returns cast to the list-view interface. Each request wraps the view in a listener that
 * overrides only complete. That callback signals the view without passing on the model's result.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.CustomerToBeDistributedBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.CustomerToBeDistributedContact;
import com.wellevio.mcgj.mvp.impl.model.CustomerToBeDistributedModelImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

public class CustomerToBeDistributedPresenterImpl extends BasePresenter implements CustomerToBeDistributedContact.ICustomerToBeDistributedListPresenter {
    private CustomerToBeDistributedContact.ICustomerToBeDistributedListView mView;
    private CustomerToBeDistributedContact.ICustomerToBeDistributedModel mModel;

    public CustomerToBeDistributedPresenterImpl(CustomerToBeDistributedContact.ICustomerToBeDistributedListView view) {
        onAttachView(view);
        this.mView = (CustomerToBeDistributedContact.ICustomerToBeDistributedListView)getViewInterface();
        this.mModel = new CustomerToBeDistributedModelImpl();
    }

    @Override
    public void getCustomerNoSaleList(String page, String key, CustomerToBeDistributedBean pBean) {
        // page and key are forwarded as strings alongside the filter bean, with no checking done
        // here.
        this.mModel.getCustomerNoSaleList(page, key, pBean, new DefaultModelListener2(this.mView) {
            @Override
            public void complete(Object result) {
                mView.showCustomerNoSaleList();
            }
        });
    }

    @Override
    public void allotCustomer(String customerId, String sysUid) {
        // customerId and sysUid go to the model unchanged; completion only triggers
        // allotCustomerComplete on the view.
        this.mModel.allotCustomer(customerId, sysUid, new DefaultModelListener2(this.mView) {
            @Override
            public void complete(Object o) {
                mView.allotCustomerComplete();
            }
        });
    }
}
