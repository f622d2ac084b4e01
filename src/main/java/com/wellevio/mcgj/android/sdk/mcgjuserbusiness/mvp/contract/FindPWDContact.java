/*
 * Groups the model, presenter and view interfaces for resetting a password. The presenter's
 * handleFindPWD takes no arguments, so its inputs come from the view, which exposes getName,
 * getVerify, getPWD and getPWD2; the model's updatePWD takes those four values and reports back
 * through a DefaultModelListener2.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IBaseModel;

public interface FindPWDContact {

    public interface IFindPWDModel extends IBaseModel {
        void updatePWD(String name, String verify, String pwd, String pwd2, DefaultModelListener2 callback);
    }

    public interface IFindPWDPresenter {

        void handleFindPWD();
    }

    public interface IFindPWDView extends IBaseView {

        String getName();

        String getPWD();

        String getPWD2();

        String getVerify();

        void updatePWDSuccessfully(String string);
    }
}
