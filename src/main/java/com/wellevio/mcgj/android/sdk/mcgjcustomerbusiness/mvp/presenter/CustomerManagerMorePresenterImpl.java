/*
 * Presenter that asks a CustomerManagerImpl for a customer set filtered by type and phone and
 * hands it to the attached view as a CustomerMoreBean. The constructor attaches the view and reads
 * it back as the more-view type, the request's Disposable is recorded unless it is null, and
 * onDestroy detaches the view.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerMoreBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.CustomerManagerImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;

import io.reactivex.disposables.Disposable;

public class CustomerManagerMorePresenterImpl extends BasePresenter implements CustomerContact.ICustomerManagerMorePresenter {

    private CustomerContact.ICustomerManagerMoreView mIBaseView;
    private CustomerContact.ICustomerManager mCustomerManager;

    public CustomerManagerMorePresenterImpl(IBaseView iBaseView) {
        onAttachView(iBaseView);
        // The constructor accepts any IBaseView, so this cast throws ClassCastException unless the
        // view also implements ICustomerManagerMoreView.
        mIBaseView = (CustomerContact.ICustomerManagerMoreView) getViewInterface();
        mCustomerManager = new CustomerManagerImpl();
    }

    @Override
    protected void addDisposable(Disposable disposable) {
        // A null subscription from the model is skipped instead of being passed to the base class.
        if (disposable == null) {
            return;
        }
        super.addDisposable(disposable);
    }

    @Override
    public void getFilter(int type,String phone) {
        // type and phone go to the model unchanged, and complete expects a CustomerMoreBean.
        addDisposable(mCustomerManager.getFilter(type,phone, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object result) {
                mIBaseView.showCustomerManagerMore((CustomerMoreBean) result);
            }
        }));
    }

    @Override
    public void onDestroy() {
        onDetachedFromPresenter();
    }

}
