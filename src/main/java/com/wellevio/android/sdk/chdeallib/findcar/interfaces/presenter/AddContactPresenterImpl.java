/*
 * Drives three contact requests, verify, add a person and add a company, for the add-contact view.
 * Each handler pulls its parameter map from the view, passes it to the model with a
 * DefaultModelListener bound to that view, and on success calls the view with an empty string.
 * Every failure callback is empty, so errors reach the view through none of these handlers. The
 * view is read once when the presenter is built and kept in a field that each handler and callback
 * checks.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.SCResponseJson;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.AddContactContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.model.AddContactModelImpl;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 创建用户通信录Presenter.
 **/
public class AddContactPresenterImpl extends BasePresenter<AddContactContact.IAddContactView> implements AddContactContact.IAddContactPresenter {

    /**
     * Field initializers run after the super constructor has stored the reference, so getView()
     * sees it here; the value is captured once and never re-read, so the later null checks test
     * this captured value.
     */
    private AddContactContact.IAddContactView iAddContactView = getView();
    /**
     * Created eagerly and never reassigned, so the model null checks in the handlers always pass.
     */
    private AddContactContact.IAddContactModel iAddContactModel = new AddContactModelImpl();

    public AddContactPresenterImpl(WeakReference<AddContactContact.IAddContactView> viewReference) {
        super(viewReference);
    }

    @Override
    public void handleMyContactsVerify() {
        if (iAddContactView != null) {
            Map<String, String> map = iAddContactView.getMyContactsVerifyParams();
            if (iAddContactModel != null) {
                // The response body is never read: only success matters, and the view gets an
                // empty string.
                iAddContactModel.getMyContactsVerify(map, new DefaultModelListener<AddContactContact.IAddContactView, SCBaseResponse>(iAddContactView) {
                    @Override
                    public void onSuccess(SCBaseResponse scBaseResponse) {
                        if (iAddContactView != null) {
                            iAddContactView.getMyContactsVerifySuc("");
                        }
                    }

                    // The error text is dropped, so the view receives no callback when
                    // verification fails.
                    @Override
                    public void onFailure(String errMsg) {

                    }
                });
            }
        }
    }

    @Override
    public void handleMyContactsPersonAdd() {
        if (iAddContactView != null) {
            Map<String, String> map = iAddContactView.getMyContactsPersonAddParams();
            if (iAddContactModel != null) {
                iAddContactModel.getMyContactsPersonAdd(map, new DefaultModelListener<AddContactContact.IAddContactView, SCBaseResponse>(iAddContactView) {
                    @Override
                    public void onSuccess(SCBaseResponse scBaseResponse) {
                        if (iAddContactView != null) {
                            iAddContactView.getMyContactsPersonAddSuc("");
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {

                    }
                });
            }
        }
    }

    @Override
    public void handleMyContactsCompanyAdd() {
        if (iAddContactView != null) {
            Map<String, String> map = iAddContactView.getMyContactsCompanyAddParams();
            if (iAddContactModel != null) {
                // This call types its response as SCResponseJson rather than SCBaseResponse, so
                // its listener's type parameter must match the model's company-add method.
                iAddContactModel.getMyContactsCompanyAdd(map, new DefaultModelListener<AddContactContact.IAddContactView, SCResponseJson>(iAddContactView) {
                    @Override
                    public void onSuccess(SCResponseJson scResponseJson) {
                        if (iAddContactView != null) {
                            iAddContactView.getMyContactsCompanyAddSuc("");
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {

                    }
                });
            }
        }
    }
}
