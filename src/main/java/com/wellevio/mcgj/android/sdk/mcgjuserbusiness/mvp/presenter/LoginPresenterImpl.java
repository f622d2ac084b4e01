/*
 * Implements the login contract's presenter on BasePresenter; its login method takes a
 * LoginRequestBean and performs no work.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.LoginRequestBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.ILoginContract;

public class LoginPresenterImpl  extends BasePresenter implements ILoginContract.ILoginPresenter {
    @Override
    public void login(LoginRequestBean o) {

    }
}
