/*
 * Groups the login interfaces: presenter and model both take a LoginRequestBean, and the view
 * receives either a McgjLoginDataBean on success or a message on failure. Unlike the other
 * contracts, this model neither extends IBaseModel nor takes a callback.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.LoginRequestBean;

public interface ILoginContract {
    public interface ILoginModel {
        void login(LoginRequestBean bean);
    }

    public interface ILoginView extends IBaseView{
        void loginSuccess(McgjLoginDataBean data);
        void loginFailure(String msg);
    }

    public interface ILoginPresenter {
        void login(LoginRequestBean bean);
    }
}
