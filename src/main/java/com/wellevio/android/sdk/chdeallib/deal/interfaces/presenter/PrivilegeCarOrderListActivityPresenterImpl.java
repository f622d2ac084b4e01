/*
 * Requests a service order list. The presenter asks the view for the request parameters and passes
 * them, with a listener bound to that view, to a PrivilegeCarOrderListActivityModelImpl.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.PrivilegeCarOrderListActivityContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.model.PrivilegeCarOrderListActivityModelImpl;
import com.wellevio.android.sdk.chdeallib.entity.OrderDetailBean;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PrivilegeCarOrderListActivityPresenterImpl extends BasePresenter<PrivilegeCarOrderListActivityContact.IPrivilegeCarOrderListActivityView>
        implements PrivilegeCarOrderListActivityContact.IPrivilegeCarOrderListActivityPresenter {

    /**
     * Holds the view that getView() returned once at construction. Later calls reuse this
     * reference rather than reading the weak reference again.
     */
    private PrivilegeCarOrderListActivityContact.IPrivilegeCarOrderListActivityView iView;
    private PrivilegeCarOrderListActivityContact.IPrivilegeCarOrderListActivityModel iModel;

    public PrivilegeCarOrderListActivityPresenterImpl(WeakReference<PrivilegeCarOrderListActivityContact.IPrivilegeCarOrderListActivityView> viewWeakReference) {
        super(viewWeakReference);
        iView = getView();
        iModel = new PrivilegeCarOrderListActivityModelImpl();
    }

    @Override
    public void handleMyServiceOrderList() {
        // If getView() returned null at construction, this method does nothing and the model is
        // never called.
        if (iView != null) {
            // The view builds the parameters at call time, so each request reads them afresh.
            Map<String, String> myServiceOrderListParams = iView.myServiceOrderListParams();
            iModel.myServiceOrderList(myServiceOrderListParams, new DefaultModelListener<PrivilegeCarOrderListActivityContact.IPrivilegeCarOrderListActivityView, BaseResponse<OrderDetailBean>>(iView) {
                @Override
                public void onSuccess(BaseResponse<OrderDetailBean> response) {

                }

                @Override
                public void onFailure(String erro) {

                }
            });
        }
    }
}
