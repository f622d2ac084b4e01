/*
 * Drives a one-tap phone-number login screen. onCreate has PhoneNumAuthUtil fetch a login token
 * using a key read from SPStaticUtils, then posts that token to "login/YjLogin". The reply's data
 * becomes a McgjLoginDataBean. When isRegister is 0, the account is saved and announced, and the
 * main screen opens; otherwise the registration screen opens with request code 1000. Token
 * failure, a switch request or a parse error route to the input-login page and finish, and a user
 * cancel just finishes. The activity is registered with EventBus from onCreate until onDestroy.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui.V40Register1Activity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.bean.FastLoginEvent;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.wellevio.mcgj.utils.phonenumauth.PhoneNumAuthUtil;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.melrenia.wellevio.authsdk.utils.LogUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 一键登录页面
 */
public class FastLoginActivity extends V40ObvaVo168Activity {
    /**
     * Compared against the result code, not the request code, in onActivityResult.
     */
    private static final int REQUEST_CODE_TO_YILU_H5 = 1002;
    public static final String NAME_PARAMS = "name_params";
    public static final String REG_IDENTITYS = "regIdentitys_params";
    public static final String IMAGE_BANNER_URL_PARAMS = "image_banner_url_params";
    public static final String VERIFY_CODE_PARAMS = "verify_code_params";
    public static final int RESULT_CODE_TO_RIGESTE = 2222;
    private PhoneNumAuthUtil mPhoneNumAuthUtil;
    private String mPhone;
    /**
     * Kept so LoginSucc can pass the same token on to the registration screen.
     */
    private String mAccessToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v630_activity_login_singe);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    @Subscribe
    public void onEvent(FastLoginEvent fastLoginEvent) {

    }

    public void initView() {
        //显示一键登录弹窗
        final String key = SPStaticUtils.getString("DYPNSAP_KEY", "");
        LogUtils.v("FastLogin", "拿到了一键登录key");
        // Each callback ends the flow. Success logs in with the token. Failure and switch both
        // open the input-login route and finish; switch adds showBack=1.
        mPhoneNumAuthUtil = new PhoneNumAuthUtil(this, new PhoneNumAuthUtil.CallBack() {
            @Override
            public void onTokenSuccess(String token) {
                LogUtil.v("FastLogin", "token 获取成功");
                mAccessToken = token;
                login(token);
            }

            @Override
            public void onTokenFailed() {
                LogUtil.v("FastLogin", "token 获取失败");
                Router.start(FastLoginActivity.this, "mcgj://open/inputLogin");
                finish();
            }

            @Override
            public void onTokenSwitch() {
                Router.start(FastLoginActivity.this, "mcgj://open/inputLogin?showBack=1");
                finish();
            }

            @Override
            public void onAuthUserCancel() {
                LogUtil.v("FastLogin", "取消一键登录");
                finish();
            }

        });
        //发起预取号的请求
        mPhoneNumAuthUtil.getLoginToken(key);
    }

    /**
     * 一键登录
     */
    public void login(final String accessToken) {
        // Hidden again in both the success and error consumers.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", accessToken);
        McgjHttpRequestWithYilu.postFormJson("login/YjLogin", params, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                try {
                    hideLoadingDialog();
                    // If the reply has no "data" object, nothing follows except hiding the dialog.
                    // Exceptions while parsing are logged and fall back to the input login page.
                    JSONObject jsonObject = JSONObject.parseObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        McgjLoginDataBean bean = JSON.parseObject(data.toJSONString(), McgjLoginDataBean.class);
                        LoginSucc(bean);
                    }
                } catch (Exception e) {
                    LogUtils.e("FastLogin", "一键登录解析失败", e);
                    if (mPhoneNumAuthUtil != null) {
                        mPhoneNumAuthUtil.closeAuthPage();
                    }
                    Router.start(FastLoginActivity.this, "mcgj://open/inputLogin");
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network error only hides the dialog; there is no navigation and the activity
                // stays open.
                hideLoadingDialog();
            }
        });

    }

    private void LoginSucc(McgjLoginDataBean bean) {
        if (bean != null) {
            // Only an isRegister of exactly 0 takes the logged-in path; any other value goes to
            // registration.
            if (bean.getIsRegister() == 0) {
                // Login data is saved before the account notifier and user interface are told, so
                // they can read it.
                McgjDataSdk.saveLoginData(bean, bean.getName());
                AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
                Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, true);
                //通知登录成功
                if (McgjUserSdk.getsMcgjUserInterface() != null) {
                    McgjUserSdk.getsMcgjUserInterface().loginSucc(bean);
                }
                // Opens the main screen first, then closes the auth page, then finishes this
                // activity.
                McgjRouterStartManager.startMainActivity(FastLoginActivity.this);
                if(mPhoneNumAuthUtil != null) {
                    mPhoneNumAuthUtil.closeAuthPage();
                }
                finish();
            } else {
                // This activity stays open here; request code 1000 is matched in onActivityResult.
                V40Register1Activity.actionStartFastLogin(FastLoginActivity.this, false, bean.getName(), mAccessToken, bean.getReg_identitys(),bean.getReg_banner_img(), 1000);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass: for example, request 1000 with result 1002 closes the auth page
        // and finishes, while request 1000 with any other result leaves the screen open.
        if (requestCode == 1000 && resultCode == REQUEST_CODE_TO_YILU_H5) {
            if(mPhoneNumAuthUtil != null) {
                mPhoneNumAuthUtil.closeAuthPage();
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
