/*
 * Groups the model, presenter and view roles of one verification step. The presenter sends a phone
 * and type to fetch a NewVerifyBean, which the view receives. The presenter then submits the
 * verify tokens, and the view is told the check succeeded.
 */
package com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.contract;

import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.bean.NewVerifyBean;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;

import io.reactivex.Observable;

public interface McgjSafetyCheckContract {
    interface IMcgjSafetyCheckModel{
        Observable<NewVerifyBean> getNewVerify(String phone, String type, final IMcgjSafetyCheckView view);

        Observable<Boolean> infoDoVerify(String aliAfsToken, String sessionid, String sig, String url, String token, final IMcgjSafetyCheckView view);
    }

    interface IMcgjSafetyCheckPresenter {
        void handleInputPhone(String phone, int type);
        void handleInfoDoVerify(String aliAfsToken, String sessionid, String sig);
    }

    interface IMcgjSafetyCheckView extends IBaseView {
        void getNewVerifySuccessfully(NewVerifyBean bean);
        void doVerifySuccessfully(String message);
        String getType();
    }
}
