/*
 * Presenter for home page search. It runs a paged customer search or a paged car search through
 * HomePageSearchModelImpl and shows either result as a fastjson JSONObject through the same view
 * method. The view is attached in the constructor, and each search's Disposable goes to the base
 * class's addDisposable.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.HomePageSearchContract;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.HomePageSearchModelImpl;

public class HomePageSearchPresenterImpl extends BasePresenter implements HomePageSearchContract.IHomePageSearchPresenter {

    private HomePageSearchContract.IHomePageSearchModel mModel;
    private HomePageSearchContract.IHomePageSearchView mView;

    public HomePageSearchPresenterImpl(IBaseView view) {
        onAttachView(view);
        mModel = new HomePageSearchModelImpl();
        // The constructor accepts any IBaseView, so this cast throws ClassCastException unless the
        // view implements IHomePageSearchView.
        mView = (HomePageSearchContract.IHomePageSearchView) getViewInterface();
    }

    @Override
    public void searchCustomer(String keyword, int page) {
        // keyword and page go to the model unchanged, and the result must be a JSONObject or the
        // cast throws ClassCastException.
        addDisposable(mModel.searchCustomer(keyword, page, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object result) {
                mView.showList((JSONObject) result);
            }
        }));
    }

    @Override
    public void searchCar(String keyword, int page) {
        // Car results go to the same showList as customer results, so this callback alone does not
        // tell the view which search produced them.
        addDisposable(mModel.searchCar(keyword, page, new DefaultModelListener2(mView) {
            @Override
            public void complete(Object result) {
                mView.showList((JSONObject) result);
            }
        }));
    }

}
