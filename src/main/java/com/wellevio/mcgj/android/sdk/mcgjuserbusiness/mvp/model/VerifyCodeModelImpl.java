/*
 * Builds the verification-code requests for code login, first-device login, password recovery and
 * account closing, plus the apply-status fetch. Each one is a string map posted to one endpoint
 * constant through McgjHttpRequestWithYilu.postFormEncryptJson. Every request follows the same
 * path: optional fields are added only when non-empty and fixed flags such as type, scene and
 * sendType are set. An AbstractSubscriber subclass then receives the reply, stops when isOtherCode
 * says so, and otherwise passes the JSON (or a parsed McgjLoginDataBean for the two login
 * confirmations) to complete. Failures go to McgjResponseThrowableHandle, and every request except
 * getAuth's then calls end() on the listener's view. Sending a code and confirming it are separate
 * calls.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.model;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.VerifyCodeContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter.VerifyCodePresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.ApplyStatusUtil;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeModelImpl extends BaseModelImpl implements VerifyCodeContact.IVerifyCodeModel {
    private static final String TAG = VerifyCodeModelImpl.class.getSimpleName();

    /**
     * In this class only getPWDVerifyCode and getPWDVerifyVoice post here, and both send scene 0
     * with a numeric sendType.
     */
    private static final String LOGIN_SMSVERIFY = "login/doVerifyAndSendSms";  //普通登录获取验证码
    /**
     * Shared by the four code-login and first-device senders, all of which send type 1 and scene
     * 1.
     */
    private static final String LOGIN_LOGINSMSVERIFY = "login/doVerifyAndSendLoginSms";  //验证码登录获取验证码
    /**
     * postLoginByVerify and postFirstDeviceDoVerify both confirm against this endpoint with the
     * same phone and code fields, and both parse the reply into McgjLoginDataBean.
     */
    private static final String LOGIN_SMSLOGIN = "login/smsLogin";  //确认验证码（普通登录、验证码登录共用）
    /**
     * Posted to only by checkPWDVerify, with name, verify and a numeric type.
     */
    private static final String LOGIN_FINDPWD = "login/checkVerify";  //检测校验码是否正确
    /**
     * getAuth posts here with an empty map.
     */
    private static final String APPLY_GET = "apply/getNew";  //获取报名状态

    /**
     * These form the account-closing pair. LOGOFF_VERIFY sends the code by SMS or voice, and
     * CHECK_LOGOFF_VERIFY confirms it with only the code.
     */
    private static final String CHECK_LOGOFF_VERIFY = "userCancel/checkVerify";  //确认验证码
    private static final String LOGOFF_VERIFY = "userCancel/sendVerify";  //账号注销获取验证码

    /**
     * Requests a code for code login. No sendType key is sent, which is the only difference from
     * getLoginVerifyVoice.
     */
    @Override
    public void getLoginVerify(String aliAfsToken, String sessionid, String sig, String phone, VerifyCodePresenterImpl.VerifyCodeModelListener listener) {

        // Each optional field is added only when TextUtils.isEmpty is false, so null and "" are
        // both left out of the request rather than sent as empty values.
        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(aliAfsToken)){
            params.put("aliAfsToken", aliAfsToken);
        }
        if(!TextUtils.isEmpty(sessionid)){
            params.put("sessionid", sessionid);
        }
        if(!TextUtils.isEmpty(sig)){
            params.put("sig", sig);
        }
        if(!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }
        params.put("type", "1");
        params.put("scene", "1");  //scene -> 0 忘记密码; 1 验证码登录

        McgjHttpRequestWithYilu.postFormEncryptJson(LOGIN_LOGINSMSVERIFY, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                // When isOtherCode is true the callback stops before complete. Otherwise the whole
                // reply object reaches the listener.
                if (isOtherCode(object)) {
                    return;
                }
                mListener.complete(object);
            }

        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // end() runs after the throwable has been handled, so the view hears about a
                // failed send as well. listener and its mBaseView must be non-null here, or this
                // line throws inside the error callback.
                McgjResponseThrowableHandle.handleParseException(throwable);
                listener.mBaseView.end();

            }
        });
    }

    /**
     * Voice counterpart of getLoginVerify, with the same endpoint, type and scene. It adds
     * sendType "voice", a text value, whereas the password and account-closing senders use "0" and
     * "1".
     */
    @Override
    public void getLoginVerifyVoice(String aliAfsToken, String sessionid, String sig, String phone, VerifyCodePresenterImpl.VerifyCodeModelListener listener) {

        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(aliAfsToken)){
            params.put("aliAfsToken", aliAfsToken);
        }
        if(!TextUtils.isEmpty(sessionid)){
            params.put("sessionid", sessionid);
        }
        if(!TextUtils.isEmpty(sig)){
            params.put("sig", sig);
        }
        if(!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }
        params.put("type", "1");
        params.put("sendType","voice");  //0短信 voice语音
        params.put("scene", "1");  //scene -> 0 忘记密码; 1 验证码登录

        McgjHttpRequestWithYilu.postFormEncryptJson(LOGIN_LOGINSMSVERIFY, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                if (isOtherCode(object)) {
                    return;
                }
                mListener.complete(object);
            }

        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                listener.mBaseView.end();

            }
        });
    }

    /**
     * Confirms a login code by posting phone and code to login/smsLogin. On success the reply's
     * data object is turned into a McgjLoginDataBean for the listener.
     */
    @Override
    public void postLoginByVerify(String phone, String code, DefaultModelListener2 listener) {

        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }
        if(!TextUtils.isEmpty(code)){
            params.put("code", code);
        }

        McgjHttpRequestWithYilu.postFormEncryptJson(LOGIN_SMSLOGIN, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                if (isOtherCode(object)) {
                    return;
                }
                // data is serialized back to a JSON string and parsed as McgjLoginDataBean. If the
                // reply has no data object, complete is never called and the listener receives
                // nothing for that response.
                JSONObject jsonObject = object.getJSONObject("data");
                if (jsonObject != null) {
                    McgjLoginDataBean bean = JSON.parseObject(jsonObject.toJSONString(), McgjLoginDataBean.class);
                    mListener.complete(bean);

                }
            }

        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                // Failure handling matches the senders: the shared handler runs first, then the
                // view's end().
                listener.mBaseView.end();

            }
        });

    }

    /**
     * Builds the same field set as getLoginVerify and posts it to the same endpoint, with type 1
     * and scene 1.
     */
    @Override
    public void getFirstDeviceDoVerify(String aliAfsToken, String sessionid, String sig, String phone, String mId, VerifyCodePresenterImpl.VerifyCodeModelListener listener) {
        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(aliAfsToken)){
            params.put("aliAfsToken", aliAfsToken);
        }
        if(!TextUtils.isEmpty(sessionid)){
            params.put("sessionid", sessionid);
        }
        if(!TextUtils.isEmpty(sig)){
            params.put("sig", sig);
        }
        if(!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }
        params.put("type", "1");

        params.put("scene", "1");
        McgjHttpRequestWithYilu.postFormEncryptJson(LOGIN_LOGINSMSVERIFY, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                if (isOtherCode(object)) {
                    return;
                }
                mListener.complete(object);
            }

        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                listener.mBaseView.end();

            }
        });
    }

    /**
     * Voice version of getFirstDeviceDoVerify, identical to getLoginVerifyVoice in fields, flags
     * and endpoint.
     */
    @Override
    public void getFirstDeviceDoVerifyVoice(String aliAfsToken, String sessionid, String sig, String phone, String mId, VerifyCodePresenterImpl.VerifyCodeModelListener listener) {
        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(aliAfsToken)){
            params.put("aliAfsToken", aliAfsToken);
        }
        if(!TextUtils.isEmpty(sessionid)){
            params.put("sessionid", sessionid);
        }
        if(!TextUtils.isEmpty(sig)){
            params.put("sig", sig);
        }
        if(!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }
        params.put("type", "1");
        params.put("sendType","voice");  //0短信 voice语音
        params.put("scene", "1");
        McgjHttpRequestWithYilu.postFormEncryptJson(LOGIN_LOGINSMSVERIFY, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                if (isOtherCode(object)) {
                    return;
                }
                mListener.complete(object);
            }

        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                listener.mBaseView.end();

            }
        });
    }

    /**
     * Confirms the first-device code through login/smsLogin exactly as postLoginByVerify does. The
     * listener gets a McgjLoginDataBean only when the reply carries a data object.
     */
    @Override
    public void postFirstDeviceDoVerify(String phone, String code, String mId, DefaultModelListener2 listener) {
        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }
        if(!TextUtils.isEmpty(code)){
            params.put("code", code);
        }

        McgjHttpRequestWithYilu.postFormEncryptJson(LOGIN_SMSLOGIN, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                if (isOtherCode(object)) {
                    return;
                }
                JSONObject jsonObject = object.getJSONObject("data");
                if (jsonObject != null) {
                    McgjLoginDataBean bean = JSON.parseObject(jsonObject.toJSONString(), McgjLoginDataBean.class);
                    mListener.complete(bean);

                }
            }

        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                listener.mBaseView.end();

            }
        });
    }

    //忘记密码：获取短信校验码
    @Override
    public void getPWDVerifyCode(String aliAfsToken, String sessionid, String sig, String phone, VerifyCodePresenterImpl.VerifyCodeModelListener listener) {

        // Password recovery posts to LOGIN_SMSVERIFY with scene 0 and a numeric sendType.
        // Switching to voice only changes sendType from "0" to "1", as getPWDVerifyVoice does.
        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(aliAfsToken)){
            params.put("aliAfsToken", aliAfsToken);
        }
        if(!TextUtils.isEmpty(sessionid)){
            params.put("sessionid", sessionid);
        }
        if(!TextUtils.isEmpty(sig)){
            params.put("sig", sig);
        }
        if(!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }
        params.put("type", "1");
        params.put("sendType", "0");  //0 短信 1语音
        params.put("scene", "0");  //scene -> 0 忘记密码; 1 验证码登录

        McgjHttpRequestWithYilu.postFormEncryptJson(LOGIN_SMSVERIFY, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                if (isOtherCode(object)) {
                    return;
                }
                // The reply is passed whole to complete after the isOtherCode check, the same
                // handling the login senders use.
                mListener.complete(object);
            }

        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                listener.mBaseView.end();

            }
        });
    }

    /**
     * Differs from getPWDVerifyCode only in sendType "1". The endpoint, type 1 and scene 0 stay
     * the same.
     */
    @Override
    public void getPWDVerifyVoice(String aliAfsToken, String sessionid, String sig, String phone, VerifyCodePresenterImpl.VerifyCodeModelListener listener) {

        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(aliAfsToken)){
            params.put("aliAfsToken", aliAfsToken);
        }
        if(!TextUtils.isEmpty(sessionid)){
            params.put("sessionid", sessionid);
        }
        if(!TextUtils.isEmpty(sig)){
            params.put("sig", sig);
        }
        if(!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }
        params.put("type", "1");
        params.put("sendType", "1");  //0 短信 1语音
        params.put("scene", "0");  //scene -> 0 忘记密码; 1 验证码登录

        McgjHttpRequestWithYilu.postFormEncryptJson(LOGIN_SMSVERIFY, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                if (isOtherCode(object)) {
                    return;
                }
                mListener.complete(object);
            }

        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                // The view's end() runs after the shared handler for both the SMS and the voice
                // recovery requests.
                listener.mBaseView.end();

            }
        });
    }

    @Override
    public void getNormalVerifyCode(int mobileType, int type, String aliAfsToken, String sessionid, String sig, String phone, VerifyCodePresenterImpl.VerifyCodeModelListener listener) {

    }
    @Override
    public void doNormalVerify(String phoneNo, String code, int type, DefaultModelListener2 listener) {

    }

    /**
     * Checks a recovery code against login/checkVerify. name and verify are optional keys, and the
     * int type is always sent.
     */
    @Override
    public void checkPWDVerify(String name, String verify, int type, DefaultModelListener2 listener) {

        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(name)){
            params.put("name", name);
        }
        if(!TextUtils.isEmpty(verify)){
            params.put("verify", verify);
        }
        // The int is converted to decimal text, so type 2 is sent as "2" and a negative type keeps
        // its minus sign.
        params.put("type", type+"");

        McgjHttpRequestWithYilu.postFormEncryptJson(LOGIN_FINDPWD, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                if (isOtherCode(object)) {
                    return;
                }
                // On success the raw reply goes to the listener, which must read the result of the
                // check itself.
                mListener.complete(object);

            }

        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                listener.mBaseView.end();

            }
        });
    }

    /**
     * Sends an account-closing code by SMS to userCancel/sendVerify. No type or scene keys are
     * sent, only the optional fields, phone and sendType "0".
     */
    @Override
    public void getLogOffVerifyCode(String aliAfsToken, String sessionid, String sig, String phone, VerifyCodePresenterImpl.VerifyCodeModelListener listener) {
         Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(aliAfsToken)){
            params.put("aliAfsToken", aliAfsToken);
        }
        if(!TextUtils.isEmpty(sessionid)){
            params.put("sessionid", sessionid);
        }
        if(!TextUtils.isEmpty(sig)){
            params.put("sig", sig);
        }
        if(!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }
        params.put("sendType", "0");  //0 短信 1语音

        McgjHttpRequestWithYilu.postFormEncryptJson(LOGOFF_VERIFY, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                if (isOtherCode(object)) {
                    return;
                }
                mListener.complete(object);
            }

        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                listener.mBaseView.end();

            }
        });
    }

    /**
     * The token parameter is still sent under the aliAfsToken key, so it takes the same value that
     * getLogOffVerifyCode receives as aliAfsToken.
     */
    @Override
    public void getLogOffVerifyVoice(String token, String sessionid, String sig, String phone, VerifyCodePresenterImpl.VerifyCodeModelListener listener) {
        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(token)){
            params.put("aliAfsToken", token);
        }
        if(!TextUtils.isEmpty(sessionid)){
            params.put("sessionid", sessionid);
        }
        if(!TextUtils.isEmpty(sig)){
            params.put("sig", sig);
        }
        if(!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }
        params.put("sendType", "1");  //0 短信 1语音

        McgjHttpRequestWithYilu.postFormEncryptJson(LOGOFF_VERIFY, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                if (isOtherCode(object)) {
                    return;
                }
                mListener.complete(object);
            }

        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                listener.mBaseView.end();

            }
        });
    }

    /**
     * Confirms an account-closing code with verificationCode as the only field. A null or empty
     * code posts an empty map.
     */
    @Override
    public void checkLogOffVerify(String verificationCode, DefaultModelListener2 listener) {
        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(verificationCode)){
            params.put("verificationCode", verificationCode);
        }

        McgjHttpRequestWithYilu.postFormEncryptJson(CHECK_LOGOFF_VERIFY, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {
                if (isOtherCode(object)) {
                    return;
                }
                mListener.complete(object);

            }

        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                // As with the other confirmations, a failure ends the view after the shared
                // handler has run.
                listener.mBaseView.end();

            }
        });
    }

    /**
     * Fetches apply status with no parameters. When the reply has error 0 and the view is a
     * FragmentActivity, it stores three returned fields through ApplyStatusUtil before forwarding
     * the reply.
     */
    @Override
    public void getAuth(DefaultModelListener2 listener) {

        Map<String, String> params = new HashMap<>();

        McgjHttpRequestWithYilu.postFormEncryptJson(APPLY_GET, params, new AbstractSubscriber(listener) {
            @Override
            protected void onSuccess(JSONObject object) {

                // This callback has no isOtherCode check, so complete runs for any reply,
                // including a null object or a non-zero error. In those cases only the save step
                // is skipped.
                if(object != null && object.getIntValue("error") == 0){
                    // The view is used as the Context for ApplyStatusUtil, so with a null
                    // listener, a null view or a view that is not an activity, nothing is saved.
                    if(listener != null && listener.mBaseView != null && listener.mBaseView instanceof FragmentActivity){
                        String userExpRole = object.getString("userExpRole");  //职位
                        String userExpAuth = object.getString("userExpAuth");  //认证信息
                        String userExpTime = object.getString("userExpTime");  //工龄
                        FragmentActivity context = (FragmentActivity)listener.mBaseView;
                        ApplyStatusUtil.saveUserExpRole(context, userExpRole);
                        ApplyStatusUtil.saveUserExpAuth(context, userExpAuth);
                        ApplyStatusUtil.saveUserExpTime(context, userExpTime);
                    }
                }

                // complete runs after the saves, so the listener can read the stored values as
                // soon as it is called.
                mListener.complete(object);
            }

        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only the shared handler runs here, and end() is not called on the view for this
                // request.
                McgjResponseThrowableHandle.handleParseException(throwable);

            }
        });
    }

    /**
     * A subscriber whose failure notifies the presenter's fail() only when the listener is a
     * VerifyCodeModelListener. For any other listener type a failure message is dropped.
     */
    abstract class VerifyCodeSubscriber extends AbstractSubscriber {


        public VerifyCodeSubscriber(IModelListener2 listener) {
            super(listener);
        }

        @Override
        public void failure(String failureMsg) {
            // The instanceof check guards the cast, so a DefaultModelListener2 passed in never
            // reaches fail().
            if (mListener instanceof VerifyCodePresenterImpl.VerifyCodeModelListener) {
                ((VerifyCodePresenterImpl.VerifyCodeModelListener) mListener).fail();
            }
        }
    }
}
