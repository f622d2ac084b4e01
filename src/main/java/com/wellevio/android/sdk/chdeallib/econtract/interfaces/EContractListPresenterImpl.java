/*
 * Connects the contract list view to EContractListModelImpl. BasePresenter keeps the view through
 * a WeakReference, so each request first returns early if the view is already gone. Each callback
 * checks getView() again, because the view may be released while the request is in flight. On
 * success the unwrapped data goes to the matching loadSuccess overload; on failure loadFail is
 * called and the message is dropped.
 */
package com.wellevio.android.sdk.chdeallib.econtract.interfaces;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.econtract.model.AuthStatusBean;
import com.wellevio.android.sdk.chdeallib.econtract.model.EContractListBean;

import java.lang.ref.WeakReference;

public class EContractListPresenterImpl extends BasePresenter<EContractListContact.EContractListView> implements EContractListContact.EContractListPresenter{

    EContractListContact.EContractListModel model;

    /**
     * Each presenter creates its own model instance, so the model shares no state between
     * presenters.
     */
    public EContractListPresenterImpl(WeakReference<EContractListContact.EContractListView> contractListViewWeakReference) {
        super(contractListViewWeakReference);
        model = new EContractListModelImpl();
    }

    @Override
    public void getListData() {
        if(getView() == null)
            return;
        // The parameters are read from the view when the call is made, so they reflect the current
        // filters or page.
        model.getListData(getView().getParams(), new DefaultModelListener<EContractListContact.EContractListView, BaseResponse<EContractListBean>>(getView()){
            @Override
            public void onSuccess(BaseResponse<EContractListBean> data) {
                if(EContractListPresenterImpl.this.getView() != null)
                    EContractListPresenterImpl.this.getView().loadSuccess(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is not passed on; the view only learns that loading failed.
                if(EContractListPresenterImpl.this.getView() != null)
                    EContractListPresenterImpl.this.getView().loadFail();
            }
        });
    }

    @Override
    public void getAuthStatus() {
        if(getView() == null)
            return;
        // Unlike getListData, no parameters are taken from the view here.
        model.getAuthStatus(new DefaultModelListener<EContractListContact.EContractListView, BaseResponse<AuthStatusBean>>(getView()){
            @Override
            public void onSuccess(BaseResponse<AuthStatusBean> data) {
                if(EContractListPresenterImpl.this.getView() != null)
                    EContractListPresenterImpl.this.getView().loadSuccess(data.getData());
            }
            @Override
            public void onFailure(String msg) {
                if(EContractListPresenterImpl.this.getView() != null)
                    EContractListPresenterImpl.this.getView().loadFail();
            }
        });
    }
}
