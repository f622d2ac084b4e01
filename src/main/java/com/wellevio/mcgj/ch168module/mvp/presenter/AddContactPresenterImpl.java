/*
 * Presenter for adding and verifying contacts. Each handler reads its inputs from the view and
 * forwards them to an AddContactModelImpl, which is created once in the constructor. The model's
 * reply is then passed back through a matching view callback. Requests finish asynchronously in
 * complete() on a DefaultModelListener built with the view, and that listener is left to handle
 * failures. Nothing is cached between calls, so the view must hold the phone, verification code
 * and other inputs at the moment a handler runs. Only delSparePhone also needs the view to
 * implement IAddSpareContactView.
 */
package com.wellevio.mcgj.ch168module.mvp.presenter;

import com.wellevio.mcgj.ch168module.mvp.AddContactContact;
import com.wellevio.mcgj.ch168module.mvp.model.AddContactModelImpl;
import com.melrenia.wellevio.authsdk.mvp.base.BasePresenter;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

public class AddContactPresenterImpl extends BasePresenter<AddContactContact.IAddContactView, AddContactContact.IAddContactModel> implements AddContactContact.IAddContactPresenter{

    /**
     * Same view object handed to super, kept here as the contract type so handlers can call its
     * getters without casting.
     */
    private AddContactContact.IAddContactView iAddContactView;
    private AddContactContact.IAddContactModel iAddContactModel;

    public AddContactPresenterImpl(AddContactContact.IAddContactView iAddContactView) {
        super(iAddContactView);
        this.iAddContactView = iAddContactView;
        // The model is built once per presenter and reused by every handler. It is never
        // reassigned afterwards.
        this.iAddContactModel = createModel();
    }

    /**
     * 验证
     */
    @Override
    public void handleMyContactsVerify() {
        if (iAddContactView != null) {
            // Type and phone are read when the handler runs, not when the reply arrives, so later
            // edits in the view do not change a request already sent.
            int type = iAddContactView.getType();
            String phone = iAddContactView.getPhone();
            if (iAddContactModel != null) {
                // Only the success path is handled here; errors fall to DefaultModelListener's
                // default handling for this view.
                iAddContactModel.getMyContactsVerify(type, phone, new DefaultModelListener(iAddContactView) {
                    @Override
                    public void complete(Object data) {
                        if (iAddContactView != null) {
                            // The model must deliver a String here; any other type makes this cast
                            // throw ClassCastException.
                            iAddContactView.getMyContactsVerifySuc((String) data);
                        }
                    }
                });
            }
        }
    }

    /**
     * 添加常用联系人
     */
    @Override
    public void handleMyContactsPersonAdd() {
        if (iAddContactView != null) {
            String phone = iAddContactView.getPhone();
            // Phone and code are passed to the model exactly as the view returns them, with no
            // local check.
            String verify = iAddContactView.getVerify();
            if (iAddContactModel != null) {
                iAddContactModel.getMyContactsPersonAdd(phone, verify, new DefaultModelListener(iAddContactView) {
                    @Override
                    public void complete(Object data) {
                        if (iAddContactView != null) {
                            iAddContactView.getMyContactsPersonAddSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    /**
     * 编辑常用联系人
     * @param id
     */
    @Override
    public void handleMyContactsPersonEdit(String id) {
        if (iAddContactView != null) {
            String phone = iAddContactView.getPhone();
            String verify = iAddContactView.getVerify();
            if (iAddContactModel != null) {
                // Same inputs as the add request plus the id of the contact being edited; success
                // is reported through the same add-success callback.
                iAddContactModel.getMyContactsPersonEdit(phone, verify, id, new DefaultModelListener(iAddContactView) {
                    @Override
                    public void complete(Object data) {
                        if (iAddContactView != null) {
                            iAddContactView.getMyContactsPersonAddSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handleMyContactsCompanyAdd() {
        if (iAddContactView != null) {
            // A company contact also needs a name, read together with phone and code at call time.
            String name = iAddContactView.getName();
            String phone = iAddContactView.getPhone();
            String verify = iAddContactView.getVerify();
            if (iAddContactModel != null) {
                iAddContactModel.getMyContactsCompanyAdd(name, phone, verify, new DefaultModelListener(iAddContactView) {
                    @Override
                    public void complete(Object data) {
                        if (iAddContactView != null) {
                            iAddContactView.getMyContactsCompanyAddSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    /**
     * 删除备用手机
     */
    @Override
    public void delSparePhone() {
        // The instanceof test also rules out null, so a view that does not implement
        // IAddSpareContactView gets no request and no callback at all.
        if (iAddContactView != null && iAddContactView instanceof AddContactContact.IAddSpareContactView) {
            String id = ((AddContactContact.IAddSpareContactView)iAddContactView).getId();
            if (iAddContactModel != null) {
                // Deletion reuses the model's person-delete request, keyed by the id taken from
                // the spare-contact view.
                iAddContactModel.requestMyContactsPersonDel(id, new DefaultModelListener(iAddContactView){
                    @Override
                    public void complete(Object data) {
                        // The reply data is ignored and only completion matters; the cast holds
                        // because the same field already passed the instanceof check and is never
                        // reassigned.
                        if (iAddContactView != null) {
                            ((AddContactContact.IAddSpareContactView)iAddContactView).delSparePhoneOk();
                        }
                    }
                });
            }
        }
    }

    @Override
    public AddContactContact.IAddContactModel createModel() {
        return new AddContactModelImpl();
    }
}
