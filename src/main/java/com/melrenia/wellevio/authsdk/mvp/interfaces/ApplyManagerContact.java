/*
 * Groups the view, model and presenter contracts for the manager application screen. The view
 * shows results through its Suc methods and also supplies inputs through getters: license, power,
 * image type and path. Each model request reports back through a DefaultModelListener.
 */
package com.melrenia.wellevio.authsdk.mvp.interfaces;

import com.melrenia.wellevio.authsdk.admin.ApplyManagerDetailBean;
import com.melrenia.wellevio.authsdk.company.AuthComanyCerificationBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseModel;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

public interface ApplyManagerContact {

    interface IApplyManagerView extends IBaseView {
        void requestApplyManagerDetailSuc(ApplyManagerDetailBean applyManagerDetailBean);

        void applyManagerSuc(String message);

        void uploadPicSuc(AuthComanyCerificationBean authComanyCerificationBean);

        String getCompanyLicense();

        String getMangerPower();

        String getImageType();

        String getPath();
    }

    interface IApplyManagerModel extends IBaseModel {
        void requestApplyManagerDetail(DefaultModelListener defaultModelListener, String employeesUid);

        /**
         * type comes before path here, matching getImageType and getPath on the view.
         */
        void uploadPic(String type, String path, DefaultModelListener listener);

        void applyManager(String employeesUid, String mangeId, DefaultModelListener listener);
    }

    /**
     * handleApplyManager and handleUploadPic take no parameters, unlike
     * handleRequestApplyManagerDetail, which receives the employee uid.
     */
    interface IApplyManagerPresenter {
        void handleRequestApplyManagerDetail(String employeesUid);

        void handleApplyManager();

        void handleUploadPic();
    }
}
