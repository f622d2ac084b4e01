/*
 * Asks the model for the admin authorization document and hands the result back to the view. The
 * constructor passes the view to the base class, keeps its own copy, and builds the model once
 * through createModel. handleRequestAdminAuthBook does nothing unless both the view and the model
 * are set. Its callback forwards the response to requestAdminAuthBookSuc only when the response is
 * an ApplyManagerDownloadBean, so complete ignores any other result.
 */
package com.melrenia.wellevio.authsdk.mvp.presenter;

import com.melrenia.wellevio.authsdk.admin.ApplyManagerDownloadBean;
import com.melrenia.wellevio.authsdk.mvp.base.BasePresenter;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.interfaces.ApplyManagerDownloadAuthorizationContact;
import com.melrenia.wellevio.authsdk.mvp.model.ApplyManagerDownloadAuthorizationModelImpl;

public class ApplyManagerDownloadAuthorizationPresenterImpl extends BasePresenter<ApplyManagerDownloadAuthorizationContact.IApplyManagerDownloadAuthorizationView,
        ApplyManagerDownloadAuthorizationContact.IApplyManagerDownloadAuthorizationModel> implements
        ApplyManagerDownloadAuthorizationContact.IApplyManagerDownloadAuthorizationPresenter {

    /**
     * Kept here as well as in the base class because the anonymous listener below reads this field
     * when the response arrives.
     */
    private ApplyManagerDownloadAuthorizationContact.IApplyManagerDownloadAuthorizationView
            iApplyManagerDownloadAuthorizationView;
    private ApplyManagerDownloadAuthorizationContact.IApplyManagerDownloadAuthorizationModel
            iApplyManagerDownloadAuthorizationModel;


    public ApplyManagerDownloadAuthorizationPresenterImpl(ApplyManagerDownloadAuthorizationContact
                                                                  .IApplyManagerDownloadAuthorizationView
                                                                  iApplyManagerDownloadAuthorizationView) {
        super(iApplyManagerDownloadAuthorizationView);
        this.iApplyManagerDownloadAuthorizationView = iApplyManagerDownloadAuthorizationView;
        // The model is built once per presenter, and every request goes through this one instance.
        iApplyManagerDownloadAuthorizationModel = createModel();
    }


    @Override
    public void handleRequestAdminAuthBook() {
        if (iApplyManagerDownloadAuthorizationView != null && iApplyManagerDownloadAuthorizationModel != null) {
            // The listener gets the view at construction; this presenter overrides only complete,
            // so any other outcome is left to DefaultModelListener.
            iApplyManagerDownloadAuthorizationModel.requestAdminAuthBook(new DefaultModelListener
                    (iApplyManagerDownloadAuthorizationView) {
                @Override
                public void complete(Object o) {
                    // instanceof is false for null, so a null response never reaches the view.
                    if (o instanceof ApplyManagerDownloadBean) {
                        iApplyManagerDownloadAuthorizationView.requestAdminAuthBookSuc((ApplyManagerDownloadBean) o);
                    }
                }
            });
        }
    }

    @Override
    public ApplyManagerDownloadAuthorizationContact.IApplyManagerDownloadAuthorizationModel createModel() {
        // Returns a fresh model on every call; the constructor calls it once, so each presenter
        // owns its own model.
        return new ApplyManagerDownloadAuthorizationModelImpl();
    }
}
