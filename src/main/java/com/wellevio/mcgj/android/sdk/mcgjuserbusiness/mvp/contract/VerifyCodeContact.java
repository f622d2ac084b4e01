/*
 * Collects the interfaces for verification-code screens: sending codes by text or voice, checking
 * them, and using them to log in, reset a password, cancel an account or confirm a first device.
 * Most presenter methods take no arguments, so their inputs come from the view, which exposes
 * getU, getToken, getSessionid, getSig, getName and getVerify, and each operation has its own
 * success callback on the view. On the model side, the code-request methods report to
 * VerifyCodePresenterImpl.VerifyCodeModelListener, while doNormalVerify, postLoginByVerify,
 * getAuth, the check methods and postFirstDeviceDoVerify use DefaultModelListener2.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IBaseModel;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter.VerifyCodePresenterImpl;

public interface VerifyCodeContact {

    public interface IVerifyCodeModel extends IBaseModel {
        // 验证码自身
        void doNormalVerify(String type, String phone, int code, DefaultModelListener2 callback);

        // 登录
        void getLoginVerify(String mobile, String sessionid, String sig, String token, VerifyCodePresenterImpl.VerifyCodeModelListener callback);

        // 登录
        void postLoginByVerify(String mobile, String code, DefaultModelListener2 callback);

        void getAuth(DefaultModelListener2 callback);

        /**
         * The two ints mirror those of the presenter's getNormalVerifyCode(int, int), the only
         * presenter method here that takes arguments.
         */
        void getNormalVerifyCode(int rStatus, int optionStatus, String mobile, String sessionid, String sig, String token, VerifyCodePresenterImpl.VerifyCodeModelListener callback);

        void getPWDVerifyCode(String mobile, String sessionid, String sig, String token, VerifyCodePresenterImpl.VerifyCodeModelListener callback);

        void checkPWDVerify(String type, String mobile, int code, DefaultModelListener2 callback);

        void getLoginVerifyVoice(String mobile, String sessionid, String sig, String token, VerifyCodePresenterImpl.VerifyCodeModelListener callback);

        void getPWDVerifyVoice(String mobile, String sessionid, String sig, String token, VerifyCodePresenterImpl.VerifyCodeModelListener callback);

        /**
         * Parameter order differs from the other voice requests: checkCode, uuid and platform come
         * before mobile, and a code is passed as well.
         */
        void getFirstDeviceDoVerifyVoice(String checkCode, String mUUID, String mPlatform, String mobile, String code, VerifyCodePresenterImpl.VerifyCodeModelListener callback);

        void getLogOffVerifyVoice(String mobile, String sessionid, String sig, String token, VerifyCodePresenterImpl.VerifyCodeModelListener callback);

        void getLogOffVerifyCode(String mobile, String sessionid, String sig, String token, VerifyCodePresenterImpl.VerifyCodeModelListener l);

        /**
         * Takes only the mobile number and a callback, with no code, unlike checkPWDVerify.
         */
        void checkLogOffVerify(String mobile, DefaultModelListener2 l);

        /**
         * Here platform is the fourth argument and an unnamed s the third, while
         * getFirstDeviceDoVerifyVoice puts platform third, so callers must follow each method's
         * own order.
         */
        void getFirstDeviceDoVerify(String checkCode, String mUUID, String s, String platform, String edtPhone, VerifyCodePresenterImpl.VerifyCodeModelListener listener);

        /**
         * Takes no phone number, only checkCode, uuid and platform, and reports through
         * DefaultModelListener2 instead of the listener used by the two first-device requests
         * above.
         */
        void postFirstDeviceDoVerify(String checkCode, String mUUID, String Platform, DefaultModelListener2 listener);
    }

    public interface IVerifyCodePresenter {
        /**
         * Its view counterpart getAuthSuccessfully is the only success callback taking a
         * JSONObject; the others take a String or a McgjLoginDataBean.
         */
        void getAuth();

        void handleLoginByVerify();

        void doNormalVerify();

        void handleLoginVerify();

        void getNormalVerifyCode(int rStatus, int optionStatus);

        void handlePWDVerifyCode();

        void handleCheckPWDVerify();

        void handleLoginVerifyVoice();

        void handlePWDVerifyVoice();

        void handleFirstDeviceVerify();

        void handleLogOffVerifyVoice();

        void handleLogOffVerify();

        void handleFirstDeviceVerifyVoice();

        void handleCheckLogOffVerify();

        void handleFirstDeviceDoVerify();
    }

    public interface IVerifyCodeView extends IBaseView {
        String getU();

        String getToken();

        String getSessionid();

        String getSig();

        String getName();

        String getVerify();

        void loginVerifySuccessfully(String string);

        void getAuthSuccessfully(JSONObject jsonObject);

        void getNormalVerifyCodeSuccessfully(String string);

        /**
         * This and firstDeviceDoVerifySuccessfully are the two callbacks that hand the view a
         * McgjLoginDataBean rather than a string.
         */
        void loginByVerifySuccessfully2(McgjLoginDataBean bean);

        void checkPWDVerifySuccessfully(String string);

        void getPWDVerifyCodeSuccessfully(String string);

        void loginVerifyVoiceSuccessfully(String string);

        void getPWDVerifyVoiceSuccessfully(String string);

        /**
         * Takes no argument, so the view receives no message for this failure and has to supply
         * its own text.
         */
        void getVerifyCodeFailedByNet();

        void firstDeviceDoVerifySuccessfully(McgjLoginDataBean bean);

        void firstDeviceVerifySuccessfully(String string);

        void firstDeviceVerifyVoiceSuccessfully(String string);

        void getLogOffVerifyCodeSuccessfully(String string);

        void checkLogOffVerifySuccessfully(String string);

        void getLogOffVerifyVoiceSuccessfully(String string);

        void getNormalVerifyVoiceSuccessfully(String string);

    }
}
