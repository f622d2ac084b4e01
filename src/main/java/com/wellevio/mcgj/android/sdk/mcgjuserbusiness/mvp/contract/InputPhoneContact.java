/*
 * Groups the interfaces for checking a phone number. The presenter's handleVerifyPhone takes no
 * arguments, so the number comes from the view's getPhone; the model's verifyPhone reports through
 * a DefaultModelListener2, and success reaches the view as a string.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IBaseModel;

public interface InputPhoneContact {
    public interface IInputPhoneView extends IBaseView {
        String getPhone();

        void verifyPhoneSuccessfully(String string);
    }

    public interface IInputPhonePresenter {
        void handleVerifyPhone();
    }

    public interface IInputPhoneModel extends IBaseModel {
        void verifyPhone(String mobile, DefaultModelListener2 callback);
    }
}
