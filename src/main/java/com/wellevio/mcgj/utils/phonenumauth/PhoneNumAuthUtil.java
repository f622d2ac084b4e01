/*
 * Wraps the phone-number auth helper for two separate flows, each started through a public method
 * that first rejects an empty key. checkEnvAvailable builds a helper with a listener that reports
 * through EnvAvailableCallBack whether one-key login is supported. getLoginToken builds a helper
 * with a listener, styles the page through PhoneNumAuthPageConfig, and requests a token. Its
 * listener turns the SDK's result codes into CallBack calls: success, user cancel, switch to
 * another login method, or failure. Each constructor sets only one of the two callbacks, so
 * results of the other flow are only logged.
 */
package com.wellevio.mcgj.utils.phonenumauth;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.FastLoginActivity;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class PhoneNumAuthUtil {

    public static final String TAG = FastLoginActivity.class.getSimpleName();
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Set when code 600001 arrives and never cleared afterwards. On failure it separates errors
     * that occur after the page opened from errors that occur before.
     */
    private boolean isStartAuthPageSuccess = false;//记录授权页是否成功唤起，true成功拉起，false唤起失败
    public Activity mActivity;
    private CallBack mCallBack;
    private EnvAvailableCallBack mEnvAvailableCallBack;

    // 可用通道检测回调
    public interface EnvAvailableCallBack{
        void phoneAuthAvailable(boolean available);
    }
    // token申请结果回调
    public interface CallBack{
        //成功获取到token
        void onTokenSuccess(String token);
        //切换方式
        void onTokenSwitch();
        //取消登录
        void onAuthUserCancel();
        //失败
        void onTokenFailed();
    }

    public PhoneNumAuthUtil(Activity activity,CallBack callBack){
        this.mActivity = activity;
        this.mCallBack = callBack;
    }

    public PhoneNumAuthUtil(Activity activity, EnvAvailableCallBack envAvailableCallBack){
        this.mActivity = activity;
        this.mEnvAvailableCallBack = envAvailableCallBack;
    }

    /**
     * 授权页初始化
     * @param sk
     */
    private void initAuthPage(String sk){
        // This one listener receives both the page-opened notice and the final token.
        TokenResultListener tokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // The loading indicator is hidden on every success callback before the code is
                // examined.
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    //成功返回的数据解析
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code 600001 only marks the page as opened. Code 600000 carries the token.
                    // Any other success code is ignored.
                    if ("600001".equals(tokenRet.getCode())) {
                        LogUtils.iTag(TAG, "唤起授权页成功：" + s);
                        isStartAuthPageSuccess = true;
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        MobStat.onEvent("CH168_DL_SJHDL_C");
                        LogUtils.iTag(TAG, "获取token成功");
                        if(mCallBack != null){
                            mCallBack.onTokenSuccess(tokenRet.getToken());
                        }
                    }

                } catch (Exception e) {
                    LogUtils.eTag(TAG, "号码认证服务数据解析异常\n" + e.getMessage());
                }
            }

            @Override
            public void onTokenFailed(String s) {
                mPhoneNumberAuthHelper.hideLoginLoading();
                LogUtils.eTag(TAG, "获取token失败：" + s);

                // How failures are routed: 700000 means the user cancelled. 700001 after the page
                // opened means a switch to another method. Any other code after the page opened
                // shows a toast and reports failure. Any code before the page opened reports
                // failure without a toast. The three non-cancel branches also close the page.
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("700000".equals(tokenRet.getCode())) {//用户取消登录
                        if(mCallBack !=null){
                            mCallBack.onAuthUserCancel();
                        }
                    } else {
                        LogUtils.iTag(TAG, "一键登录失败，切换到其他登录方式");
                        if(isStartAuthPageSuccess && !"700001".equals(tokenRet.getCode())){
                            //授权页已拉起，发生切换方式以外的失败
                            ToastUtil.show(mActivity, "一键登录失败，切换到其他登录方式");
                            closeAuthPage();
                            if(mCallBack != null){
                                mCallBack.onTokenFailed();
                            }
                        }else if(isStartAuthPageSuccess && "700001".equals(tokenRet.getCode())){
                            //点击授权页，切换其它方式
                            closeAuthPage();
                            if(mCallBack != null){
                                mCallBack.onTokenSwitch();
                            }
                        }else{
                            //成功拉起授权页之前 发生异常
                            closeAuthPage();
                            if(mCallBack != null){
                                mCallBack.onTokenFailed();
                            }
                        }
                    }

                } catch (Exception e) {
                    LogUtils.eTag(TAG, "号码认证服务数据解析异常\n" + e.getMessage());
                }

                // The listener is detached after every failure, including when parsing fails, so
                // no later SDK results reach it.
                if (mPhoneNumberAuthHelper != null) {
                    mPhoneNumberAuthHelper.setAuthListener(null);
                }
            }
        };
        // Order matters: the key is set first, then the page is styled, then the token is
        // requested. The token request is what opens the page.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, tokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);//开启日志
        mPhoneNumberAuthHelper.setAuthSDKInfo(sk);//设置密钥到SDK中进行鉴权

        PhoneNumAuthPageConfig pageConfig = new PhoneNumAuthPageConfig(mActivity, mPhoneNumberAuthHelper);
        pageConfig.configAuthPage();//配置授权页样式

        //调用取号，获取token，调起授权页
        mPhoneNumberAuthHelper.getLoginToken(mActivity, 5000);

    }


    /**
     * 环境检测初始化
     * @param sk
     */
    private void initEnvCheck(String sk) {
        TokenResultListener mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    //成功返回的数据解析
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Only code 600024 reports support; it also detaches the listener first. Other
                    // success codes report nothing.
                    if ("600024".equals(tokenRet.getCode())) {//终端支持认证
                        if (mPhoneNumberAuthHelper != null) {
                            mPhoneNumberAuthHelper.setAuthListener(null);
                        }
                        if(mEnvAvailableCallBack != null){
                            mEnvAvailableCallBack.phoneAuthAvailable(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtils.eTag(TAG, "获取token失败：" + s);
                // Failure reports false, but the listener stays attached.
                if(mEnvAvailableCallBack != null){
                    mEnvAvailableCallBack.phoneAuthAvailable(false);
                }
            }
        };

        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);//开启日志
        //设置SDK授权信息
        mPhoneNumberAuthHelper.setAuthSDKInfo(sk);
        //检测一键登录环境是否可用
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
    }



    /**
     * 根据密钥获取token
     * @param sk
     */
    public void getLoginToken(String sk){
        // An empty or null key fails at once through the callback, and no SDK work starts.
        if(TextUtils.isEmpty(sk)){
            //密钥失败
            if(mCallBack != null){
                mCallBack.onTokenFailed();
            }
            return;
        }
        initAuthPage(sk);
    }


    /**
     * 检测是否支持 一键登录
     * @param sk
     */
    public void checkEnvAvailable(String sk) {
        // An empty or null key reports not available, and the helper is never created.
        if(TextUtils.isEmpty(sk)){
            //密钥失败
            if(mEnvAvailableCallBack != null){
                mEnvAvailableCallBack.phoneAuthAvailable(false);
            }
            return;
        }
        initEnvCheck(sk);
    }


    /**
     * 退出授权页，并释放监听
     */
    public void closeAuthPage() {
        // Does nothing if no flow has created a helper yet. Otherwise it leaves the page and
        // detaches the listener.
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.quitLoginPage();
            mPhoneNumberAuthHelper.setAuthListener(null);
        }
    }

}
