/*
 * Presenter for the car-manager screen. It forwards share and list requests to a
 * ModelCarManagerImpl and hands successful payloads to a view that it holds through a weak
 * reference passed to BasePresenter. The view is checked both before a request starts and again
 * when its callback runs.
 */
package com.wellevio.android.sdk.chdeallib.member.mvp;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.member.bean.CarManagerListBean;
import com.wellevio.android.sdk.chdeallib.member.bean.ShareBean;

import java.lang.ref.WeakReference;

/**
 * 车管家 - presenter
 */
public class PresenterCarManagerImpl extends
        BasePresenter<CarManagerContract.ICarManagerView>
        implements CarManagerContract.ICarManagerPresenter {

    /**
     * A new model is created for each presenter and is never replaced.
     */
    CarManagerContract.ICarManagerModel model = new ModelCarManagerImpl();

    /**
     * The caller supplies the weak reference, so the presenter does not keep the view alive by
     * itself.
     */
    public PresenterCarManagerImpl(WeakReference<CarManagerContract.ICarManagerView> weakReference) {
        super(weakReference);
    }

    @Override
    public void getShareData() {
        // Without a view there is nothing to build the listener for, so no request is sent.
        if (getView() == null) {
            return;
        }
        model.getShareData(new DefaultModelListener<CarManagerContract.ICarManagerView, BaseResponse<ShareBean>>(getView()) {
            @Override
            public void onSuccess(BaseResponse<ShareBean> baseResponse) {
                // The result arrives asynchronously, and by then the weakly held view may be gone,
                // so it is checked again.
                if (PresenterCarManagerImpl.this.getView() != null) {
                    // The response's data is passed to the view as it is, with no unwrapping or
                    // validation here.
                    PresenterCarManagerImpl.this.getView().showShareData(baseResponse.getData());
                }
            }

            @Override
            public void onFailure(String message) {
                if (PresenterCarManagerImpl.this.getView() != null) {

                }
            }
        });
    }

    @Override
    public void getListData(String params) {
        if (getView() == null) {
            return;
        }
        // This follows the same pattern as getShareData, but the params string is passed through
        // and the result goes to showListData.
        model.getListData(params, new DefaultModelListener<CarManagerContract.ICarManagerView, BaseResponse<CarManagerListBean>>(getView()) {
            @Override
            public void onSuccess(BaseResponse<CarManagerListBean> baseResponse) {
                if (PresenterCarManagerImpl.this.getView() != null) {
                    PresenterCarManagerImpl.this.getView().showListData(baseResponse.getData());
                }
            }

            @Override
            public void onFailure(String message) {
                if (PresenterCarManagerImpl.this.getView() != null) {

                }
            }
        });
    }
}
