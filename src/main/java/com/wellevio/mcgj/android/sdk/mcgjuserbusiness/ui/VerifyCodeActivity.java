/*
 * Drives the screen where a user enters a phone verification code for login, first-device login,
 * password recovery or account logoff; the register and other types only show the input. initData
 * reads the type, phone number and security-check values from the launching Intent and, for types
 * 0, 1, 2 and 5, asks VerifyCodePresenterImpl to send an SMS code at once. The presenter pulls
 * token, session id, sig, name, U and the typed code back through the getters and answers through
 * the success and failure callbacks. Every resend first passes McgjSafetyCheckWebActivity, whose
 * result replaces the security values in onActivityResult before the presenter is called again.
 * The isSMSVerSuc flag and the 60-second timer are shared by the callbacks and the resend button,
 * so once an SMS has gone out, the next request is a voice call.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.McgjSafetyCheckWebActivity;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.UserContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.VerifyCodeContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter.UserPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter.VerifyCodePresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.point.RegisterAndLoginPoint;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.McgjUserUtils;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.view.VerifyCodeView;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

/**
 * 功能：输入验证码
 */
public class VerifyCodeActivity extends McgjUserBaseActivity implements VerifyCodeContact.IVerifyCodeView, UserContact.View {

    private static final String TAG = "VerifyCodeActivity";

    /**
     * 验证码类型参数
     */
    private static final String TYPE_PARAMS = "type_params";
    /**
     * Extra keys written by actionStart and read back by initData; both sides must use the same
     * constants.
     */
    private static final String TOKEN_PARAMS = "token_params_verify_code";
    private static final String SESSION_ID_PARAMS = "sessionid_params_verify_code";
    private static final String SIG_PARAMS = "sig_params_verify_code";
    /**
     * Public because LoginSucc also uses it as the phone-number key in the result Intent handed
     * back to the caller.
     */
    public static final String NAME_PARAMS = "name_params";
    private static final String U_PARAMS = "U_params";
    /**
     * Result-Intent keys filled by LoginSucc when the login data carries a non-zero isRegister,
     * read by whoever started this screen for a result.
     */
    public static final String VERIFY_CODE_PARAMS = "verify_code_params";
    public static final String IMAGE_BANNER_URL_PARAMS = "image_banner_url_params";
    public static final String REG_IDENTITYS = "regIdentitys_params";

    /**
     * RESULT_CODE is set before switching to the password or phone-input screen from loginTypeTxt;
     * RESULT_CODE_TO_RIGESTE is set when a code login is routed back toward registration.
     */
    public static final int RESULT_CODE = 1111;
    public static final int RESULT_CODE_TO_RIGESTE = 2222;

    /**
     * Second presenter, attached in onCreate and detached in onDestroy; the code requests and
     * checks go through iVerifyCodePresenter instead.
     */
    private UserPresenterImpl presenter;

    /**
     * 手机验证码Presenter
     */
    private VerifyCodeContact.IVerifyCodePresenter iVerifyCodePresenter;

    /*********************widget*********************/
    /**
     * 输入验证码的View
     */
    private VerifyCodeView verifyCodeView;

    private TextView loginTypeTxt;

    /**
     * 提示文案
     */
    private TextView promptTxt;
    /**
     * 账号手机号码
     */
    private TextView phoneTxt;

    /**
     * 重新获取验证码
     */
    private TextView verifyCodeTxt;
    /**
     * 客服电话
     */
    private TextView servicePhoneTxt;

    /**
     * 验证码类型；0：登录输入验证码；1：第一次设备登录输入验证码；2：忘记密码输入验证码；3：其他；4：注册；5：注销账号
     */
    private int type;
    /**
     * Start as the Intent values and are replaced after each successful safety check, then handed
     * to the presenter through getToken, getSessionid and getSig.
     */
    private String token;
    private String sessionid;
    private String sig;
    /**
     * Phone number the code goes to; also passed to the safety check, to saveLoginData and to the
     * follow-up screens.
     */
    private String name;
    /**
     * Fallback for getU, used only when the "user" preferences hold no non-empty U.
     */
    private String U;

    /**
     * 短信验证码是否已发送成功；0：未发送；1：已发送（再次获取时走语音验证码）
     */
    private int isSMSVerSuc;


    /**
     * Resend countdown of 60 000 ms in 1 000 ms ticks; each SMS or voice success callback calls
     * start(), so isSMSVerSuc is already 1 on the SMS paths by the time onFinish offers the voice
     * label. onDestroy cancels it so ticks stop touching verifyCodeTxt.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            verifyCodeTxt.setTextColor(getResources().getColor(R.color.ui_text_caption_color_8D8E99));
            verifyCodeTxt.setBackground(ContextCompat.getDrawable(VerifyCodeActivity.this, R.drawable.shape_login_verify_bg_nomal));
            // Integer division of the remaining time: 45 300 ms left shows as "45s".
            verifyCodeTxt.setText(millisUntilFinished / 1000 + "s");
            // Disabled while counting so a second safety check cannot be started before the
            // countdown ends.
            verifyCodeTxt.setEnabled(false);
        }

        @Override
        public void onFinish() {
            verifyCodeTxt.setTextColor(getResources().getColor(R.color.white));
            verifyCodeTxt.setBackground(ContextCompat.getDrawable(VerifyCodeActivity.this, R.drawable.shape_login_verify_bg));
            verifyCodeTxt.setText("语音验证码");
            verifyCodeTxt.setEnabled(true);
        }
    };


    /**
     * 登录输入验证码
     */
    public static final int TYPE_LOGIN = 0;
    /**
     * 第一次设备登录输入验证码
     */
    public static final int TYPE_ACCOUNT_PWD = 1;
    /**
     * 忘记密码输入验证码
     */
    public static final int TYPE_FIND_PWD = 2;
    /**
     * 其他
     */
    public static final int TYPE_OTHER = 3;
    /**
     * 注册输入验证码
     */
    public static final int TYPE_REGISTER = 4;

    /**
     * 注销账号
     */
    public static final int TYPE_LOGOFF = 5;

    /**
     * 可跳转输入验证码页面
     *
     * @param context     上下文
     * @param type        验证码类型
     * @param token       安全校验token
     * @param sessionid   安全校验sessionId
     * @param sig         安全校验sig
     * @param phoneNumber 手机号码
     */
    public static void actionStart(Context context, int type, String token, String sessionid, String sig, String phoneNumber, String U, int requestCode) {
        // Every argument goes into an extra, the phone number under NAME_PARAMS. requestCode only
        // takes effect when context is an Activity, because only then is startActivityForResult
        // used; a plain Context starts the screen with no result path.
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(TYPE_PARAMS, type);
        intent.putExtra(TOKEN_PARAMS, token);
        intent.putExtra(SESSION_ID_PARAMS, sessionid);
        intent.putExtra(SIG_PARAMS, sig);
        intent.putExtra(NAME_PARAMS, phoneNumber);
        intent.putExtra(U_PARAMS, U);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * Request code for McgjSafetyCheckWebActivity; onActivityResult acts only on a result carrying
     * it together with RESULT_OK.
     */
    private static final int REQUEST_CODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_layout);

        // Attached before any request is made so the presenter already has its view when callbacks
        // arrive.
        presenter = new UserPresenterImpl();
        presenter.onAttachView(this);

        initTitleView();

        // Must exist before initData, which calls it straight away for the types that fetch a code
        // on entry.
        iVerifyCodePresenter = new VerifyCodePresenterImpl(this);

        // initData has to run before initView, because initView reads type to pick the link label
        // and the completion action.
        initData();
        initView();
        initListener();
    }

    private void initTitleView() {
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view)).showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        // Back finishes without setResult, so a caller waiting for a result
                        // receives RESULT_CANCELED.
                        finish();
                    }
                })
                .build();
    }

    private void initData() {
        // A missing type extra falls back to TYPE_LOGIN (0).
        type = getIntent().getIntExtra(TYPE_PARAMS, TYPE_LOGIN);
        token = getIntent().getStringExtra(TOKEN_PARAMS);
        sessionid = getIntent().getStringExtra(SESSION_ID_PARAMS);
        sig = getIntent().getStringExtra(SIG_PARAMS);
        name = getIntent().getStringExtra(NAME_PARAMS);
        U = getIntent().getStringExtra(U_PARAMS);

        //进来直接获取验证码
        if (type == TYPE_LOGIN) {
            // TYPE_REGISTER and TYPE_OTHER send nothing here, and so does any type number outside
            // 0 to 5, since no branch matches it.
            iVerifyCodePresenter.handleLoginVerify();
        } else if (type == TYPE_ACCOUNT_PWD) {
            iVerifyCodePresenter.handleFirstDeviceVerify();
        } else if (type == TYPE_FIND_PWD) {
            //获取忘记密码输入验证码
            iVerifyCodePresenter.handlePWDVerifyCode();
        } else if (type == TYPE_REGISTER) {
            //注册不在此获取验证码
        } else if (type == TYPE_LOGOFF) {
            iVerifyCodePresenter.handleLogOffVerify();
            // Only logoff shows a title text in the header.
            TextView headTitle = findViewById(R.id.tv_base_title_content);
            headTitle.setVisibility(View.VISIBLE);
            headTitle.setText("注销账号");
        }
        //显示加载框
        if (type == TYPE_LOGIN || type == TYPE_ACCOUNT_PWD || type == TYPE_FIND_PWD || type == TYPE_LOGOFF) {
            // Loading is shown only for the four types that sent a request above, so the register
            // and other screens do not wait on a dialog no callback would close.
            showPageLoadingView("正在获取");
        }
    }

    private void initView() {
        verifyCodeView = (VerifyCodeView) findViewById(R.id.verify_code_view);
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The presenter reads the typed code back through getVerify. Register and other
                // return before the loading dialog; the four checking types show "验证中..." until a
                // callback hides it.
                switch (type) {
                    case TYPE_LOGIN:
                        iVerifyCodePresenter.handleLoginByVerify();
                        break;
                    case TYPE_ACCOUNT_PWD:
                        iVerifyCodePresenter.handleFirstDeviceDoVerify();
                        break;
                    case TYPE_FIND_PWD:
                        iVerifyCodePresenter.handleCheckPWDVerify();
                        break;
                    case TYPE_REGISTER:

                        return;
                    case TYPE_OTHER:
                        return;
                    case TYPE_LOGOFF:
                        iVerifyCodePresenter.handleCheckLogOffVerify();
                        break;
                }
                showPageLoadingView("验证中...");
            }

            @Override
            public void invalidContent() {

            }
        });

        promptTxt = (TextView) findViewById(R.id.prompt_txt);
        phoneTxt = (TextView) findViewById(R.id.phone_txt);

        loginTypeTxt = (TextView) findViewById(R.id.login_type_txt);
        // Only the two login types keep the switch link, login offering password login and
        // first-device offering quick code login; every other type hides it, so its click handler
        // only ever runs for those two.
        switch (type) {
            case TYPE_LOGIN:
                loginTypeTxt.setText("账号密码登录");
                break;
            case TYPE_ACCOUNT_PWD:
                loginTypeTxt.setText("验证码快捷登录");
                break;
            case TYPE_FIND_PWD:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_OTHER:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_REGISTER:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_LOGOFF:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            default:
                loginTypeTxt.setVisibility(View.GONE);
                break;
        }
        promptTxt.setText("验证码将通过短信发送至");
        // Shows the number formatted by McgjUserSdk.separateTelephone instead of raw.
        phoneTxt.setText(McgjUserSdk.separateTelephone(name));
        verifyCodeTxt = (TextView) findViewById(R.id.verify_code_txt);

        servicePhoneTxt = findViewById(R.id.service_phone);
        // Fills the customer-service line through McgjUserUtils using the given key.
        McgjUserUtils.setCustomerTelTips(this, servicePhoneTxt, "MCGJ_LOGIN_C_400NUM");
    }

    private void initListener() {
        // Both branches open the same safety check and differ only in the tracking event; the
        // SMS-or-voice choice is made later in onActivityResult from isSMSVerSuc.
        verifyCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resend event is logged only when the label shows the retry text set by
                // getVerifyCodeFailedByNet.
                if (TextUtils.equals(verifyCodeTxt.getText().toString(), "重新获取")) {
                    RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_LOGIN_RESEND_C");
                }
                //重新获取前先做安全校验
                if (isSMSVerSuc == 0) {
                    McgjSafetyCheckWebActivity.actionStart(VerifyCodeActivity.this, type, name, -1, "", REQUEST_CODE);
                } else if (isSMSVerSuc == 1) {
                    //语音验证码
                    RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_LOGIN_VOICECODE_C");
                    McgjSafetyCheckWebActivity.actionStart(VerifyCodeActivity.this, type, name, -1, "", REQUEST_CODE);
                }
            }
        });

        // setResult comes before finish so the caller's onActivityResult sees RESULT_CODE; the
        // other login screen then opens with the same number.
        loginTypeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case TYPE_LOGIN:
                        RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_LOGIN_PASSWORD_C");
                        setResult(RESULT_CODE);
                        finish();
                        McgjLoginActivity.actionStart(VerifyCodeActivity.this, name, 0, -1);
                        break;
                    case TYPE_ACCOUNT_PWD:
                        setResult(RESULT_CODE);
                        finish();
                        InputPhoneActivity.actionStart(VerifyCodeActivity.this, name, 0, -1);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies the fresh token, session id and sig, then asks again for the current type: SMS
        // while isSMSVerSuc is 0, voice once it is 1. A login user who already received an SMS
        // therefore gets handleLoginVerifyVoice here. Cancelled checks and other request codes
        // change nothing.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // data is read without a null check, so a RESULT_OK from the safety check must come
            // with an Intent.
            token = data.getStringExtra("token_params_safety_check");
            sessionid = data.getStringExtra("sessionid_params_safety_check");
            sig = data.getStringExtra("sig_params_safety_check");
            switch (type) {
                case TYPE_LOGIN:
                    if (isSMSVerSuc == 0) {
                        iVerifyCodePresenter.handleLoginVerify();
                    } else if (isSMSVerSuc == 1) {
                        //语音验证码(登录)
                        RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_LOGIN_VOICECODE_C");
                        iVerifyCodePresenter.handleLoginVerifyVoice();
                    }
                    //显示加载框
                    showPageLoadingView("正在获取");
                    break;
                case TYPE_ACCOUNT_PWD:
                    //首次登入获取验证码
                    if (isSMSVerSuc == 0) {
                        iVerifyCodePresenter.handleFirstDeviceVerify();
                    } else if (isSMSVerSuc == 1) {
                        //语音验证码(快捷登录)
                        RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_LOGIN_VOICECODE_C");
                        iVerifyCodePresenter.handleFirstDeviceVerifyVoice();
                    }
                    //显示加载框
                    showPageLoadingView("正在获取");
                    break;
                case TYPE_FIND_PWD:
                    if (isSMSVerSuc == 0) {
                        iVerifyCodePresenter.handlePWDVerifyCode();
                    } else if (isSMSVerSuc == 1) {
                        //语音验证码(忘记密码)
                        RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_LOGIN_VOICECODE_C");
                        iVerifyCodePresenter.handlePWDVerifyVoice();
                    }
                    //显示加载框
                    showPageLoadingView("正在获取");
                    break;
                // Register and other only keep the new security values and send no request.
                case TYPE_REGISTER:
                    break;
                case TYPE_OTHER:

                    break;
                case TYPE_LOGOFF:
                    if (isSMSVerSuc == 0) {
                        iVerifyCodePresenter.handleLogOffVerify();
                    } else if (isSMSVerSuc == 1) {
                        //语音验证码(注销账号)
                        RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_LOGIN_VOICECODE_C");
                        iVerifyCodePresenter.handleLogOffVerifyVoice();
                    }
                    //显示加载框
                    showPageLoadingView("正在获取");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown and detaches the UserPresenterImpl that onCreate attached.
        if (timer != null) {
            timer.cancel();
        }
        presenter.onDetachedFromActivity();
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getSessionid() {
        return sessionid;
    }

    @Override
    public String getSig() {
        return sig;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getU() {
        // Prefers U from the private "user" preferences; when that is null or empty the Intent
        // value is used, so with nothing stored and an Intent value X the result is X.
        SharedPreferences preferences = this.getSharedPreferences("user", MODE_PRIVATE);
        String savedU = preferences.getString("U", null);
        return TextUtils.isEmpty(savedU) ? U : savedU;

    }

    @Override
    public String getVerify() {
        // Read at call time, so it returns whatever is in the input when the presenter or
        // checkPWDVerifySuccessfully asks.
        return verifyCodeView.getEditContent();
    }

    @Override
    public void loginVerifySuccessfully(String s) {
        hidePageLoadingView();
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc = 1;
    }

    @Override
    public void loginVerifyVoiceSuccessfully(String s) {
        hidePageLoadingView();
        timer.start();
        promptTxt.setText("卖车管家稍后会给您拨打电话并告知验证码，请注意接听。");
        showDialog("卖车管家稍后会给您拨打电话并告知验证码，请注意接听。");
        phoneTxt.setVisibility(View.GONE);
    }

    @Override
    public void loginByVerifySuccessfully2(McgjLoginDataBean mcgjLoginDataBean) {
        hidePageLoadingView();
        LoginSucc(mcgjLoginDataBean);
    }

    /**
     * Null data does nothing. Otherwise saves the login data under name, passes the account info
     * from Sdk to the account notifier, closes the phone-input screen through its static instance
     * if set, calls the registered user interface if any, and opens the main screen.
     */
    private void LoginSucc1(McgjLoginDataBean mcgjLoginDataBean) {
        if (mcgjLoginDataBean != null) {
            // 保存登录信息
            McgjDataSdk.saveLoginData(mcgjLoginDataBean, name);
            AccountInfo infos = Sdk.getLazyPattern().getAccountInfo();
            Sdk.accountNotifier().notifyAccountLoggedIn(infos, true);
            if (InputPhoneActivity.mInstance != null) {
                InputPhoneActivity.mInstance.finish();
            }
            if (McgjUserSdk.getsMcgjUserInterface() != null) {
                McgjUserSdk.getsMcgjUserInterface().loginSucc(mcgjLoginDataBean);
            }
            McgjRouterStartManager.startMainActivity(VerifyCodeActivity.this);
        }
    }


    /**
     * With isRegister 0 this takes the same steps as LoginSucc1; any other value returns the
     * number, the typed code, the banner URL and the identities to the caller under
     * RESULT_CODE_TO_RIGESTE and finishes this screen.
     */
    private void LoginSucc(McgjLoginDataBean mcgjLoginDataBean) {
        if (mcgjLoginDataBean != null) {
            if (mcgjLoginDataBean.getIsRegister() == 0) {
                // 保存登录信息
                McgjDataSdk.saveLoginData(mcgjLoginDataBean, name);
                AccountInfo infos = Sdk.getLazyPattern().getAccountInfo();
                Sdk.accountNotifier().notifyAccountLoggedIn(infos, true);
                if (InputPhoneActivity.mInstance != null) {
                    InputPhoneActivity.mInstance.finish();
                }
                if (McgjUserSdk.getsMcgjUserInterface() != null) {
                    McgjUserSdk.getsMcgjUserInterface().loginSucc(mcgjLoginDataBean);
                }
                McgjRouterStartManager.startMainActivity(VerifyCodeActivity.this);
            } else {
                Intent data = new Intent();
                data.putExtra(NAME_PARAMS, name);
                data.putExtra(VERIFY_CODE_PARAMS, verifyCodeView.getEditContent());
                data.putExtra(IMAGE_BANNER_URL_PARAMS, mcgjLoginDataBean.getReg_banner_img());
                data.putExtra(REG_IDENTITYS, mcgjLoginDataBean.getReg_identitys());
                setResult(RESULT_CODE_TO_RIGESTE, data);
                finish();
            }
        }
    }

    @Override
    public void requestLogingIntercept(boolean isSuccess) {
        // Finishes either way; only a successful intercept also opens the main screen.
        if (isSuccess) {
            McgjRouterStartManager.startMainActivity(this);
        }
        finish();
    }


    @Override
    public void firstDeviceVerifySuccessfully(String s) {
        hidePageLoadingView();
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc = 1;
    }

    @Override
    public void firstDeviceVerifyVoiceSuccessfully(String s) {
        hidePageLoadingView();
        timer.start();
        promptTxt.setText("卖车管家稍后会给您拨打电话并告知验证码，请注意接听。");
        showDialog("卖车管家稍后会给您拨打电话并告知验证码，请注意接听。");
        phoneTxt.setVisibility(View.GONE);
    }

    @Override
    public void firstDeviceDoVerifySuccessfully(McgjLoginDataBean mcgjLoginDataBean) {
        // Routes first-device success straight to the login steps of LoginSucc1.
        hidePageLoadingView();
        LoginSucc1(mcgjLoginDataBean);
    }


    @Override
    public void getPWDVerifyCodeSuccessfully(String s) {
        hidePageLoadingView();
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc = 1;
    }

    @Override
    public void getPWDVerifyVoiceSuccessfully(String s) {
        hidePageLoadingView();
        timer.start();
        promptTxt.setText("卖车管家稍后会给您拨打电话并告知验证码，请注意接听。");
        showDialog("卖车管家稍后会给您拨打电话并告知验证码，请注意接听。");
        phoneTxt.setVisibility(View.GONE);
        // Unlike the login and first-device voice callbacks, this one also logs the voice event.
        RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_LOGIN_VOICECODE_C");
    }

    @Override
    public void checkPWDVerifySuccessfully(String s) {
        hidePageLoadingView();
        // The number and the typed code are passed to FindPWDActivity before this screen finishes;
        // the password-recovery phone-input screen is then closed through its static instance if
        // set.
        FindPWDActivity.actionStart(this, name, getVerify(), -1);
        finish();
        if (InputPhoneForFindPwdActivity.mInstance != null) {
            InputPhoneForFindPwdActivity.mInstance.finish();
        }
    }

    @Override
    public void getLogOffVerifyCodeSuccessfully(String s) {
        hidePageLoadingView();
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc = 1;
    }

    @Override
    public void getLogOffVerifyVoiceSuccessfully(String s) {
        hidePageLoadingView();
        timer.start();
        promptTxt.setText("卖车管家稍后会给您拨打电话并告知验证码，请注意接听。");
        showDialog("卖车管家稍后会给您拨打电话并告知验证码，请注意接听。");
        phoneTxt.setVisibility(View.GONE);
        RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_LOGIN_VOICECODE_C");
    }

    @Override
    public void checkLogOffVerifySuccessfully(String s) {
        hidePageLoadingView();
        showToast("身份验证成功");
        // RESULT_OK tells the caller that the identity check passed; the caller decides what to do
        // next.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getNormalVerifyCodeSuccessfully(String s) {
        // Only restarts the countdown; loading, prompt and isSMSVerSuc are left unchanged.
        timer.start();
    }

    @Override
    public void getNormalVerifyVoiceSuccessfully(String s) {
        timer.start();
    }

    @Override
    public void getVerifyCodeFailedByNet() {
        // Closes loading and sets the retry label that the resend listener checks before logging
        // its event; isSMSVerSuc keeps its value.
        hidePageLoadingView();
        end();
        verifyCodeTxt.setText("重新获取");
        showToast("请检查网络并重新获取验证码");
    }

    @Override
    public void getAuthSuccessfully(JSONObject jsonObject) {
        hidePageLoadingView();
        // code is compared as a string: "0", "1" and any other value except "6" all finish this
        // screen and the phone-input screen, while "6" leaves both open.
        String code = jsonObject.getString("code");
        if (code.equals("0")) {
            try {
                finish();
                if (InputPhoneActivity.mInstance != null) {
                    InputPhoneActivity.mInstance.finish();
                }
            } catch (Exception e) {

            }
        } else if (code.equals("1")) {
            try {
                finish();
                if (InputPhoneActivity.mInstance != null) {
                    InputPhoneActivity.mInstance.finish();
                }
            } catch (Exception e) {

            }
        } else if (code.equals("6")) {
            //不做处理
        } else {
            finish();
            if (InputPhoneActivity.mInstance != null) {
                InputPhoneActivity.mInstance.finish();
            }
        }
    }

    @Override
    public void end() {
        // Shared by every callback that must close the loading dialog.
        hidePageLoadingView();
    }

    @Override
    public void showError(String msg) {
        end();
        showToast(msg);
        // Clears the input after an error so the next full entry fires inputComplete again.
        verifyCodeView.clearText();
    }

    @Override
    public void closeLoading() {
        hidePageLoadingView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected boolean optionsETClearFocusHideKeyboard() {
        return true;
    }
}
