/*
 * Drives a safety check through two requests to a SafetyCheckModelImpl: one obtains a new
 * verification (NewVerifyBean), and the other submits verification info. Each handler pulls its
 * parameter map from the view and hands it to the model with a listener bound to that view. On a
 * non-null success response it calls the matching success method on the view. The view is read
 * once from the weak reference in the constructor and shared by both handlers.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.SafetyCheckContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.model.SafetyCheckModelImpl;
import com.wellevio.android.sdk.chdeallib.entity.NewVerifyBean;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SafetyCheckPresenterImpl extends BasePresenter<SafetyCheckContact.ISafetyCheckView> implements SafetyCheckContact.ISafetyCheckPresenter {

    /**
     * Typed with NewVerifyBean, so getNewVerifySuc receives the response data without a cast.
     */
    private SafetyCheckContact.ISafetyCheckView<NewVerifyBean> iSafetyCheckView;
    private SafetyCheckContact.ISafetyCheckModel iSafetyCheckModel;

    public SafetyCheckPresenterImpl(WeakReference<SafetyCheckContact.ISafetyCheckView> viewWeakReference) {
        super(viewWeakReference);
        iSafetyCheckView = getView();
        iSafetyCheckModel = new SafetyCheckModelImpl();
    }

    @Override
    public void handleInputPhone() {
        // The view is checked before its parameters are read, and the model before the request is
        // sent; if either is null, the call ends silently.
        if (iSafetyCheckView != null) {
            Map<String, String> newVerifyParams = iSafetyCheckView.getNewVerifyParams();
            if (iSafetyCheckModel != null) {
                iSafetyCheckModel.getNewVerify(newVerifyParams, new DefaultModelListener<SafetyCheckContact.ISafetyCheckView, SCBaseResponse<NewVerifyBean>>(iSafetyCheckView) {
                    @Override
                    public void onSuccess(SCBaseResponse<NewVerifyBean> response) {
                        // A null response is dropped without notifying the view.
                        if (response != null) {
                            iSafetyCheckView.getNewVerifySuc(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String erro) {


                    }
                });
            }
        }
    }

    @Override
    public void handleInfoDoVerify() {
        if (iSafetyCheckView != null) {
            Map<String, String> infoDoVerifyParams = iSafetyCheckView.infoDoVerifyParams();
            if (iSafetyCheckModel != null) {
                iSafetyCheckModel.infoDoVerify(infoDoVerifyParams, new DefaultModelListener<SafetyCheckContact.ISafetyCheckView, SCBaseResponse>(iSafetyCheckView) {
                    @Override
                    public void onSuccess(SCBaseResponse response) {
                        if (response != null) {
                            // The view is told only that the check passed, and no data from the
                            // response is passed on.
                            iSafetyCheckView.infoDoVerifySuc("");
                        }
                    }

                    @Override
                    public void onFailure(String erro) {


                    }
                });
            }
        }
    }
}
