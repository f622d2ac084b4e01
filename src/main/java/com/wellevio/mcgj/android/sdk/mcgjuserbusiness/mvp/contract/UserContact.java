/*
 * Defines the presenter and view sides of the user flows: login by token or password, identity
 * permission checks, company type and role lists, registration, verification codes and removing an
 * applied authorization. Every View method has a default body, so a screen overrides only the
 * callbacks it needs.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserAuthBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserCompanyBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserRegisterReqBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserReqYzmBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IBaseModel;

public interface UserContact {
    interface Presenter{
        void getLoginInfo(String token);//拉app用户数据
        void loginByPwd(String mobile,String pwd);//用户名，密码登录
        void loginByWelleVio(String token);
        void getUserAuthIntercept();//判断是否是身份的权限拦截
        void getUserAuthInfo();//判断是否是身份的权限
        void userAuthOpenMcgj();
        void getCompanyTypeList();//获取商家类型list
        void getUserRoleList();
        void submitRegisterUser(UserRegisterReqBean bean);
        /**
         * Whether the code goes out by voice is carried in the bean's isVoice flag; the View's
         * requestUserGetYzmDataShowDialog receives a boolean of the same kind.
         */
        void getUserAddYzm(UserReqYzmBean bean);//获取验证码
        void removeApplyAuth(String id);//解除绑定

    }

    /**
     * Adds nothing to IBaseModel; it only names the model type for this contract.
     */
    interface IUserRegisterModel extends IBaseModel{

    }

    interface View extends IBaseView {
        /**
         * Each default here is an empty no-op, so a presenter calling one on a view that did not
         * override it gets neither an effect nor an error.
         */
        default  void closeLoading(){};
        default  void requsetLoginByWelleVio(){};
        default  void requestOpenMcgj(){};
        default  void requsetUserAuthData(UserAuthBean bean){};
        default  void requestLoginData(String token){};
        default  void requestLogingIntercept(boolean isIntercept){};
        default  void requestUserShowDialog(String userid){};
        default  void requestUserGetYzmDataShowDialog(boolean isVoice){};
        default  void showCompanyTypeList(UserCompanyBean bean){};
        default  void requsetUserRegisterSucc(String token){};
        /**
         * Returns null unless the view overrides it, so a caller that needs a Context cannot rely
         * on the default.
         */
        default  Context getContext(){
            return null;
        };
        default  void removeApplyAuthSucc(){};
    }
}
