/*
 * Passes contact edit and delete actions from a view to a model and routes each model reply back
 * to the view. Each handler reads the current id from the view, plus the name for the company
 * edit. It then calls the matching model request with a DefaultModelListener built on the same
 * view. In complete, the listener casts the result to String and hands it to the view's matching
 * success method. The model is created once in the constructor and kept in a field beside the
 * view. Both are null-checked before each request, and the view is checked again when the reply
 * arrives.
 */
package com.wellevio.mcgj.ch168module.mvp.presenter;

import com.wellevio.mcgj.ch168module.mvp.ContactEditContact;
import com.wellevio.mcgj.ch168module.mvp.model.ContactEditModelImpl;
import com.melrenia.wellevio.authsdk.mvp.base.BasePresenter;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

public class ContactEditPresenterImpl extends BasePresenter<ContactEditContact.IContactEditView, ContactEditContact.IContactEditModel> implements ContactEditContact.IContactEditPresenter {
    private ContactEditContact.IContactEditView iCommonlyUsedContactEditView;
    private ContactEditContact.IContactEditModel iCommonlyUsedContactEditModel;

    public ContactEditPresenterImpl(ContactEditContact.IContactEditView iCommonlyUsedContactEditView) {
        super(iCommonlyUsedContactEditView);
        this.iCommonlyUsedContactEditView = iCommonlyUsedContactEditView;
        // createModel runs inside the constructor, so the model field is set before any handler
        // can run; each handler still skips the request if it is null.
        iCommonlyUsedContactEditModel = createModel();
    }

    @Override
    public ContactEditContact.IContactEditModel createModel() {
        return new ContactEditModelImpl();
    }

    @Override
    public void handleMyCOntactsCompanyEdit() {
        // Nothing is sent when the view is absent, since both the id and the name are read from
        // it.
        if (null != iCommonlyUsedContactEditView) {
            String uid = iCommonlyUsedContactEditView.getCurrentId();
            String name = iCommonlyUsedContactEditView.getName();
            if (null != iCommonlyUsedContactEditModel) {
                iCommonlyUsedContactEditModel.requestMyContactsCompanyEdit(uid, name, new DefaultModelListener(iCommonlyUsedContactEditView) {
                    @Override
                    public void complete(Object data) {
                        if (null != iCommonlyUsedContactEditView) {
                            // The cast expects the model to report a String; any other non-null
                            // type throws ClassCastException here.
                            iCommonlyUsedContactEditView.requstMyContactsCompanyEditSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handleRequestMyContactsPersonDel() {
        if (null != iCommonlyUsedContactEditView) {
            String contact_id = iCommonlyUsedContactEditView.getCurrentId();
            if (null != iCommonlyUsedContactEditModel) {
                iCommonlyUsedContactEditModel.requestMyContactsPersonDel(contact_id, new DefaultModelListener(iCommonlyUsedContactEditView) {
                    @Override
                    public void complete(Object data) {
                        if(null != iCommonlyUsedContactEditView){
                            iCommonlyUsedContactEditView.requestMyContactsPersonDelSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handleRequestMyContactsCompanyDel() {
        if(null != iCommonlyUsedContactEditView){
            String c_uid = iCommonlyUsedContactEditView.getCurrentId();
            if(null != iCommonlyUsedContactEditModel){
                iCommonlyUsedContactEditModel.requestMyContactsCompanyDel(c_uid, new DefaultModelListener(iCommonlyUsedContactEditView) {
                    @Override
                    public void complete(Object data) {
                        if(null != iCommonlyUsedContactEditView){
                            iCommonlyUsedContactEditView.requestMyContactsCompanyDelSuc((String) data);
                        }
                    }
                });
            }
        }
    }
}
