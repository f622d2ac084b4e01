/*
 * Presenter for the contact-editing screen. It loads the contact list in a view-chosen order,
 * saves a new sort order, and deletes either a person or a company contact. Each handler reads one
 * string from the view, sends it to the CommonlyUsedContactEditModelImpl created in the
 * constructor, and passes the reply to a matching view callback. Both delete handlers read
 * getCurrentId, so the view must set the current id before either is called.
 */
package com.wellevio.mcgj.ch168module.mvp.presenter;

import com.wellevio.mcgj.ch168module.bean.CommonlyUsedContactEditModelBean;
import com.wellevio.mcgj.ch168module.mvp.CommonlyUsedContactEditContact;
import com.wellevio.mcgj.ch168module.mvp.model.CommonlyUsedContactEditModelImpl;
import com.melrenia.wellevio.authsdk.mvp.base.BasePresenter;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

public class CommonlyUsedContactEditPresenterImpl extends BasePresenter<CommonlyUsedContactEditContact.ICommonlyUsedContactEditView, CommonlyUsedContactEditContact.ICommonlyUsedContactEditModel> implements CommonlyUsedContactEditContact.ICommonlyUsedContactEditPresenter{

    private CommonlyUsedContactEditContact.ICommonlyUsedContactEditView iCommonlyUsedContactEditView;
    private CommonlyUsedContactEditContact.ICommonlyUsedContactEditModel iCommonlyUsedContactEditModel;

    public CommonlyUsedContactEditPresenterImpl(CommonlyUsedContactEditContact.ICommonlyUsedContactEditView iCommonlyUsedContactEditView) {
        super(iCommonlyUsedContactEditView);
        this.iCommonlyUsedContactEditView = iCommonlyUsedContactEditView;
        this.iCommonlyUsedContactEditModel = createModel();
    }

    /**
     * 获取常用联系人列表
     */
    @Override
    public void handleRequestMyContactsList() {
        if (iCommonlyUsedContactEditView != null) {
            // The order string is passed straight to the model; its meaning is settled between
            // view and model.
            String order = iCommonlyUsedContactEditView.getOrder();
            if (iCommonlyUsedContactEditModel != null) {
                iCommonlyUsedContactEditModel.requestMyContactsList(order, new DefaultModelListener(iCommonlyUsedContactEditView) {
                    @Override
                    public void complete(Object data) {
                        // Uses instanceof instead of a bare cast, so a null or differently typed
                        // reply is dropped silently and the view gets no list callback.
                        if (iCommonlyUsedContactEditView != null && data instanceof CommonlyUsedContactEditModelBean) {
                            iCommonlyUsedContactEditView.requestMyContactsListSuc((CommonlyUsedContactEditModelBean) data);
                        }
                    }
                });
            }
        }
    }

    /**
     * 保存常用联系人排序
     */
    @Override
    public void handleRequestMyContactsSortSave() {
        if (iCommonlyUsedContactEditView != null) {
            // getIds supplies the whole new ordering as a single string, whose format this class
            // does not inspect.
            String ids = iCommonlyUsedContactEditView.getIds();
            if (iCommonlyUsedContactEditModel != null) {
                iCommonlyUsedContactEditModel.requestMyContactsSortSave(ids, new DefaultModelListener(iCommonlyUsedContactEditView) {
                    @Override
                    public void complete(Object data) {
                        if (iCommonlyUsedContactEditView != null) {
                            iCommonlyUsedContactEditView.requestMyContactsSortSaveSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    /**
     * 删除常用联系人
     */
    @Override
    public void handleRequestMyContactsPersonDel() {
        if (iCommonlyUsedContactEditView != null) {
            // Despite the variable name, this holds the single id the view marks as current.
            String ids = iCommonlyUsedContactEditView.getCurrentId();
            if (iCommonlyUsedContactEditModel != null) {
                iCommonlyUsedContactEditModel.requestMyContactsPersonDel(ids, new DefaultModelListener(iCommonlyUsedContactEditView) {
                    @Override
                    public void complete(Object data) {
                        if (iCommonlyUsedContactEditView != null) {
                            // The reply must be a String for this cast to succeed.
                            iCommonlyUsedContactEditView.requestMyContactsPersonDelSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    /**
     * 删除企业联系人
     */
    @Override
    public void handleRequestMyContactsCompanyDel() {
        if (iCommonlyUsedContactEditView != null) {
            String ids = iCommonlyUsedContactEditView.getCurrentId();
            if (iCommonlyUsedContactEditModel != null) {
                // Same id source as the person delete, but sent to the company-delete request and
                // reported through its own callback.
                iCommonlyUsedContactEditModel.requestMyContactsCompanyDel(ids, new DefaultModelListener(iCommonlyUsedContactEditView) {
                    @Override
                    public void complete(Object data) {
                        if (iCommonlyUsedContactEditView != null) {
                            iCommonlyUsedContactEditView.requestMyContactsCompanyDelSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public CommonlyUsedContactEditContact.ICommonlyUsedContactEditModel createModel() {
        return new CommonlyUsedContactEditModelImpl();
    }
}
