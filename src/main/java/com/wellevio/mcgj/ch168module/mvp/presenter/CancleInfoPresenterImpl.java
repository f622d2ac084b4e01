/*
 * Presenter for account cancellation, backed by a CancleInfoModelImpl created once in the
 * constructor. One handler runs the model's checkCancelUser and the other submits the phone,
 * verification code and content. Each delivers a CancleInfoBean to its own view callback once the
 * asynchronous reply arrives. Errors are left to DefaultModelListener.
 */
package com.wellevio.mcgj.ch168module.mvp.presenter;

import com.wellevio.mcgj.ch168module.bean.CancleInfoBean;
import com.wellevio.mcgj.ch168module.mvp.CancleInfoContact;
import com.wellevio.mcgj.ch168module.mvp.model.CancleInfoModelImpl;
import com.melrenia.wellevio.authsdk.mvp.base.BasePresenter;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

public class CancleInfoPresenterImpl extends BasePresenter<CancleInfoContact.ICancleInfoView, CancleInfoContact.ICancleInfoModel> implements CancleInfoContact.ICancleInfoPresenter{

    private CancleInfoContact.ICancleInfoView pIBaseView;
    private CancleInfoContact.ICancleInfoModel pIBaseModel;

    public CancleInfoPresenterImpl(CancleInfoContact.ICancleInfoView pIBaseView) {
        super(pIBaseView);
        this.pIBaseView = pIBaseView;
        this.pIBaseModel = createModel();
    }

    @Override
    public CancleInfoContact.ICancleInfoModel createModel() {
        return new CancleInfoModelImpl();
    }

    @Override
    public void handleCheckCancelUser() {
        if (pIBaseView != null) {
            // The model is not null-checked here; it is set in the constructor from createModel,
            // which always returns a new instance.
            pIBaseModel.checkCancelUser(new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object data) {
                    if (pIBaseView != null) {
                        pIBaseView.checkCancelUserSuc((CancleInfoBean) data);
                    }
                }
            });
        }
    }

    @Override
    public void handleCancelUserSubmit(String phone,String verify,String content) {
        if (pIBaseView != null) {
            // The three strings are forwarded unchanged in the same order they were received.
            pIBaseModel.cancelUserSubmit(phone,verify,content, new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object data) {
                    if (pIBaseView != null) {
                        // The reply must be a CancleInfoBean, otherwise this cast throws
                        // ClassCastException.
                        pIBaseView.cancelUserSubmitSuc((CancleInfoBean) data);
                    }
                }
            });
        }
    }
}
