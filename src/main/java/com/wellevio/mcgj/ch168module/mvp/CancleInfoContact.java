/*
 * Contract for account cancellation in two steps: a check, then a submit carrying a safety code, a
 * reason and its detail. Both steps answer the view with a CancleInfoBean.
 */
package com.wellevio.mcgj.ch168module.mvp;

import com.wellevio.mcgj.ch168module.bean.CancleInfoBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseModel;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

public interface CancleInfoContact {

    interface ICancleInfoView extends IBaseView {
        // 检查注销页
        void checkCancelUserSuc(CancleInfoBean bean);

        void cancelUserSubmitSuc(CancleInfoBean bean);
    }

    interface ICancleInfoPresenter {
        void handleCheckCancelUser();

        void handleCancelUserSubmit(String safetyCode, String reason, String reasonInfo);
    }

    interface ICancleInfoModel extends IBaseModel{
        void checkCancelUser(DefaultModelListener defaultModelListener);
        /**
         * Takes the same three strings as handleCancelUserSubmit, in the same order, with the
         * listener last.
         */
        void cancelUserSubmit(String safetyCode, String reason, String reasonInfo,DefaultModelListener defaultModelListener);
    }
}
