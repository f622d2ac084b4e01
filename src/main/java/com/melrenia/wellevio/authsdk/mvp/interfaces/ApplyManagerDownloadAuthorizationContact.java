package com.melrenia.wellevio.authsdk.mvp.interfaces;

import com.melrenia.wellevio.authsdk.admin.ApplyManagerDownloadBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseModel;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

/**
 * Groups the view, model and presenter contracts of the admin authorisation letter screen.
 */
public interface ApplyManagerDownloadAuthorizationContact {

    interface IApplyManagerDownloadAuthorizationView extends IBaseView {
        void requestAdminAuthBookSuc(ApplyManagerDownloadBean applyManagerDownloadBean);
    }

    interface IApplyManagerDownloadAuthorizationModel extends IBaseModel {
        /** Completes the listener with an ApplyManagerDownloadBean. */
        void requestAdminAuthBook(DefaultModelListener listener);
    }

    interface IApplyManagerDownloadAuthorizationPresenter {
        void handleRequestAdminAuthBook();
    }
}
