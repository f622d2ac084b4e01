/*
 * Password-reset presenter. The constructor attaches the view and creates a FindPWDModelImpl.
 * handleFindPWD then reads the name, the verification code and both password entries from the view
 * and passes them to the model's updatePWD. When that completes, the view receives the result
 * message as text.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.FindPWDContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.model.FindPWDModelImpl;

public class FindPWDPresenterImpl extends BasePresenter implements FindPWDContact.IFindPWDPresenter {

    private FindPWDContact.IFindPWDView pIBaseView;
    private FindPWDContact.IFindPWDModel iFindPWDModel;

    public FindPWDPresenterImpl(FindPWDContact.IFindPWDView pIBaseView) {
        onAttachView(pIBaseView);
        // The view is read back from the base class after onAttachView, so this field matches what
        // BasePresenter holds rather than the raw argument.
        this.pIBaseView = (FindPWDContact.IFindPWDView) getViewInterface();
        iFindPWDModel = createModel();
    }

    public FindPWDContact.IFindPWDModel createModel() {
        return new FindPWDModelImpl();
    }

    @Override
    public void handleFindPWD() {
        if (pIBaseView != null) {
            String name = pIBaseView.getName();
            String verify = pIBaseView.getVerify();
            String pwd = pIBaseView.getPWD();
            String pwd2 = pIBaseView.getPWD2();
            if (iFindPWDModel != null) {
                // Only complete is overridden here; the listener is also handed the view, and any
                // other callbacks are inherited from DefaultModelListener2.
                iFindPWDModel.updatePWD(name, verify, pwd, pwd2, new DefaultModelListener2(pIBaseView) {
                    @Override
                    public void complete(Object msg) {
                        FindPWDPresenterImpl.this.pIBaseView.updatePWDSuccessfully(msg.toString());
                    }
                });
            }
        }
    }
}
