/*
 * Presenter for the commonly used contact list. It loads the list and updates whether a contact is
 * displayed, using a CommonlyUsedContactModelImpl created in the constructor. The display request
 * overrides error so that the view's success callback also fires on failure, with an empty string,
 * after the listener's default error handling has run. The list request handles only success, and
 * drops replies of the wrong type.
 */
package com.wellevio.mcgj.ch168module.mvp.presenter;

import com.wellevio.mcgj.ch168module.bean.CommonlyUsedContactBean;
import com.wellevio.mcgj.ch168module.mvp.CommonlyUsedContactDefaultContact;
import com.wellevio.mcgj.ch168module.mvp.model.CommonlyUsedContactModelImpl;
import com.melrenia.wellevio.authsdk.mvp.base.BasePresenter;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

public class CommonlyUsedContactPresenterImpl extends BasePresenter<CommonlyUsedContactDefaultContact.ICommonlyUsedContactDefaultView, CommonlyUsedContactDefaultContact.ICommonlyUsedContactModel> implements CommonlyUsedContactDefaultContact.ICommonlyUsedContactPresenter {

    private CommonlyUsedContactDefaultContact.ICommonlyUsedContactDefaultView iCommonlyUsedContactDefaultView;

    private CommonlyUsedContactDefaultContact.ICommonlyUsedContactModel iCommonlyUsedContactModel;

    public CommonlyUsedContactPresenterImpl(CommonlyUsedContactDefaultContact.ICommonlyUsedContactDefaultView iCommonlyUsedContactDefaultView) {
        super(iCommonlyUsedContactDefaultView);
        this.iCommonlyUsedContactDefaultView = iCommonlyUsedContactDefaultView;
        this.iCommonlyUsedContactModel = createModel();
    }

    /**
     * 常用联系人初始化数据
     */
    @Override
    public void handleRequestMyContactsList() {
        if (iCommonlyUsedContactDefaultView != null) {
            if (iCommonlyUsedContactModel != null) {
                // The list request needs no input from the view, only the listener.
                iCommonlyUsedContactModel.requestMyContactsList(new DefaultModelListener(iCommonlyUsedContactDefaultView) {
                    @Override
                    public void complete(Object data) {
                        // A null or non-CommonlyUsedContactBean reply fails the instanceof test
                        // and is ignored, so the view receives nothing.
                        if (iCommonlyUsedContactDefaultView != null && data instanceof CommonlyUsedContactBean) {
                            iCommonlyUsedContactDefaultView.requestMyContactsListSuc((CommonlyUsedContactBean) data);
                        }
                    }
                });
            }
        }
    }

    /**
     * 判断联系人是否显示
     */
    @Override
    public void handleRequestContactHasDisplay() {
        if (iCommonlyUsedContactDefaultView != null) {
            String phone = iCommonlyUsedContactDefaultView.getPhone();
            // Display flag, phone and uid are all read at call time and forwarded as is, with the
            // flag kept as an int.
            int display = iCommonlyUsedContactDefaultView.isDisplay();
            String uid = iCommonlyUsedContactDefaultView.getUid();
            if (iCommonlyUsedContactModel != null) {
                iCommonlyUsedContactModel.requestContactHasDisplay(phone, display, uid, new DefaultModelListener(iCommonlyUsedContactDefaultView) {
                    @Override
                    public void complete(Object data) {
                        if (iCommonlyUsedContactDefaultView != null) {
                            iCommonlyUsedContactDefaultView.requestContactHasDisplaySuc((String) data);
                        }
                    }

                    @Override
                    public void error(String message) {
                        // super.error runs first so the listener's usual error handling for the
                        // view still happens before the fallback below.
                        super.error(message);
                        if (iCommonlyUsedContactDefaultView != null) {
                            // On failure the view gets an empty string through the success
                            // callback instead of a model reply, so it must accept an empty value
                            // there.
                            iCommonlyUsedContactDefaultView.requestContactHasDisplaySuc("");
                        }
                    }
                });
            }
        }
    }

    @Override
    public CommonlyUsedContactDefaultContact.ICommonlyUsedContactModel createModel() {
        return new CommonlyUsedContactModelImpl();
    }
}
