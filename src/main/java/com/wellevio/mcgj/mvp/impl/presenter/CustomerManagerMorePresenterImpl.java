/*
 * Presenter that loads the extra customer-manager filter options for a given type and shows them
 * as a CustomerMoreBean.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.wellevio.mcgj.bean.CustomerMoreBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.model.CustomerManagerImpl;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;

public class CustomerManagerMorePresenterImpl extends BasePresenter implements CustomerContact.ICustomerManagerMorePresenter {

    private CustomerContact.ICustomerManagerMoreView mIBaseView;

    private CustomerContact.ICustomerManager mCustomerManager;

    public CustomerManagerMorePresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        mIBaseView = (CustomerContact.ICustomerManagerMoreView) getViewInterface();
        mCustomerManager = new CustomerManagerImpl();
    }

    @Override
    public void getFilter(int type) {

        // type is forwarded unchanged. Only complete is overridden, so the listener's other
        // callbacks keep their default behaviour.
        mCustomerManager.getFilter(type,new DefaultModelListener2(mIBaseView){

            @Override
            public void complete(Object obj) {
                mIBaseView.showCustomerManagerMore((CustomerMoreBean)obj);
            }

        });
    }
}
