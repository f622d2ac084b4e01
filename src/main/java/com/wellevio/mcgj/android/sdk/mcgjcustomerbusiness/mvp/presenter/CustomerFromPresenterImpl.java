/*
 * Presenter that loads a customer-source list, in a plain or an edit variant, and deletes a
 * source, sending each request to a CustomerManagerImpl and passing results to the attached view.
 * Each call gives the model a DefaultModelListener2 bound to the view, and its complete callback
 * casts the result and calls the view. The view is attached in the constructor before
 * getViewInterface is read, and onDestroy detaches it.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.CustomerManagerImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;

import io.reactivex.disposables.Disposable;

public class CustomerFromPresenterImpl extends BasePresenter implements CustomerContact.ICustomerFromPresenter {

    private CustomerContact.ICustomerFromView mIBaseView;
    private CustomerContact.ICustomerManager mCustomerManager;

    public CustomerFromPresenterImpl(CustomerContact.ICustomerFromView iCustomerView) {
        onAttachView(iCustomerView);
        mIBaseView = (CustomerContact.ICustomerFromView) getViewInterface();
        mCustomerManager = new CustomerManagerImpl();
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        // A null Disposable is dropped here, so only real subscriptions reach the base class.
        if (disposable == null) {
            return;
        }
        super.addDisposable(disposable);
    }

    @Override
    public void getCustomerFrom() {
        addDisposable(mCustomerManager.getCustomerSource(new DefaultModelListener2(mIBaseView) {

            @Override
            public void complete(Object result) {
                // This method and getEditCustomerFrom both feed showCustomerFromList, and the
                // result must be a CustomerSourceBean or the cast throws ClassCastException.
                mIBaseView.showCustomerFromList((CustomerSourceBean) result);
            }

        }));
    }

    @Override
    public void delCustomerSource(String sourceId) {
        addDisposable(mCustomerManager.delCustomerSource(sourceId, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object result) {
                mIBaseView.showCustomerSourceDelResult();
            }

            @Override
            public void otherCode(String msg) {
                // The listener's default handling for other response codes runs first, and end()
                // is called after it.
                super.otherCode(msg);
                end();
            }

            @Override
            public void start() {
                // Shows the submitting message through the base class's mBaseView field, not
                // mIBaseView, when the delete starts.
                mBaseView.showStart("提交中...");
            }
        }));
    }

    @Override
    public void getEditCustomerFrom() {
        addDisposable(mCustomerManager.getEditCustomerFrom(new DefaultModelListener2(mIBaseView) {

            @Override
            public void complete(Object result) {
                mIBaseView.showCustomerFromList((CustomerSourceBean) result);
            }

        }));
    }

    @Override
    public void onDestroy() {
        onDetachedFromPresenter();
    }
}
