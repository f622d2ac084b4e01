/*
 * Presenter for the customer source list. It loads all sources as a CustomerSourceBean for the
 * view and deletes one source by id. Deletion uses the same listener pattern as adding a source: a
 * submitting prompt at start, an explicit end() after other-code handling, and a result callback
 * that carries no data.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.model.CustomerManagerImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

public class CustomerFromPresenterImpl extends BasePresenter implements CustomerContact.ICustomerFromPresenter {

    private CustomerContact.ICustomerFromView mIBaseView;

    private CustomerContact.ICustomerManager mCustomerManager;

    public CustomerFromPresenterImpl(CustomerContact.ICustomerFromView iCustomerFromView) {
        onAttachView(iCustomerFromView);
        mIBaseView = (CustomerContact.ICustomerFromView) getViewInterface();
        mCustomerManager = new CustomerManagerImpl();
    }

    @Override
    public void getCustomerFrom() {
        mCustomerManager.getCustomerSource(new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                // The result must be a CustomerSourceBean, or the cast throws.
                mIBaseView.showCustomerFromList((CustomerSourceBean) obj);
            }
        });
    }

    @Override
    public void delCustomerSource(String sourceId) {
        mCustomerManager.delCustomerSource(sourceId,new DefaultModelListener2(mIBaseView){

            @Override
            public void complete(Object obj) {
                mIBaseView.showCustomerSourceDelResult();
            }

            @Override
            public void otherCode(String json) {
                super.otherCode(json);
                this.end();
            }

            @Override
            public void start() {
                // Shows the submitting prompt instead of the listener's default start.
                mBaseView.showStart("提交中...");
            }
        });
    }
}
