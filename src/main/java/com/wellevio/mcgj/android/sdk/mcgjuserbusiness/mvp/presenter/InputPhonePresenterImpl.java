/*
 * Phone-verification presenter. The constructor attaches the view and creates an
 * InputPhoneModelImpl. handleVerifyPhone reads the phone number from the view and passes it to the
 * model's verifyPhone. When that completes, the view receives the message as text.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.InputPhoneContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.model.InputPhoneModelImpl;

public class InputPhonePresenterImpl extends BasePresenter implements InputPhoneContact.IInputPhonePresenter{

    private InputPhoneContact.IInputPhoneView pIBaseView;
    private InputPhoneContact.IInputPhoneModel iInputPhoneModel;

    public InputPhonePresenterImpl(InputPhoneContact.IInputPhoneView pIBaseView) {
        onAttachView(pIBaseView);
        // The field is taken from the base class after attaching, so it is the view BasePresenter
        // stores; null here makes handleVerifyPhone do nothing.
        this.pIBaseView = (InputPhoneContact.IInputPhoneView) getViewInterface();
        iInputPhoneModel = createModel();
    }

    @Override
    public void handleVerifyPhone() {
        if (pIBaseView != null) {
            String phone = pIBaseView.getPhone();
            if (iInputPhoneModel != null) {
                // Only complete is overridden; the listener also receives the view, and its other
                // behaviour comes from DefaultModelListener2.
                iInputPhoneModel.verifyPhone(phone, new DefaultModelListener2(pIBaseView) {
                    @Override
                    public void complete(Object msg) {
                        // Checks the field again before use inside the callback, so a null view
                        // skips the success notice instead of throwing.
                        if (InputPhonePresenterImpl.this.pIBaseView != null) {
                            InputPhonePresenterImpl.this.pIBaseView.verifyPhoneSuccessfully(msg.toString());
                        }
                    }
                });
            }
        }
    }

    public InputPhoneContact.IInputPhoneModel createModel() {
        return new InputPhoneModelImpl();
    }
}
