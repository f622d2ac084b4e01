/*
 * A verification-code screen that several flows open through actionStart, with the flow chosen by
 * the type extra. The caller's extras are copied into fields that the presenter reads back through
 * the getter methods. Tapping the resend text first opens McgjSafetyCheckWebActivity for a result;
 * onActivityResult stores the returned token, sessionid and sig, then asks the presenter to send a
 * code. When the code input is complete, the presenter checks it, and a success callback returns
 * the code to the caller with RESULT_OK. A shared CountDownTimer and the isSMSVerSuc flag track
 * the resend countdown and whether the next request goes out by SMS or by voice.
 */
package com.wellevio.paybag.activity.pay.money;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.McgjSafetyCheckWebActivity;
import com.wellevio.paybag.R;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.bean.NewVerifyBean;
import com.wellevio.paybag.mvp.interfaces.VerifyCodeContact;
import com.wellevio.paybag.mvp.presenter.VerifyCodePresenterImpl;
import com.wellevio.paybag.utils.ReferenceUtil;
import com.wellevio.paybag.utils.Util;
import com.wellevio.paybag.view.LCustomAlertDialog;
import com.wellevio.paybag.view.VerifyCodeInputView;

import org.json.JSONObject;

/**
 * 登录 账号密码登录 找回密码设置新密码   验证码界面
 */
public class VerifyCodeActivity extends V40ObvaVo168Activity implements VerifyCodeContact.IVerifyCodeView {

    private static final String TAG = "VerifyCodeActivity";

    /**
     * Result sent back when the user taps the login-type switch in the registration-login or
     * account-password flows.
     */
    public static final int RESULT_CODE = 1111;
    public static final int RESULT_CODE_TO_RIGESTE = 2222;
    /**
     * Request code for the safety-check screen; onActivityResult acts only on results that carry
     * this code and RESULT_OK.
     */
    private static final int REQUEST_CODE = 1000;

    //type  0-注册登录 , 1-账号密码登录 , 2-找回密码_获取验证码, 3-我的界面-重置支付密码,
    // 4-资金数据-忘记支付密码-验证手机号, 5-找回支付密码, 6-注销登陆界面, 7-银行卡绑定信息
    public static final int TYPE_REGIST_LOGIN = 0;
    public static final int TYPE_ACCOUNT_PWD = 1;
    public static final int TYPE_FIND_PWD = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_DATA_REPORT = 4;
    public static final int TYPE_FIND_PAYPWD = 5;
    public static final int TYPE_CANCLE_INFO = 6;
    public static final int TYPE_BANK_BANGDING = 7;

    private static final String TYPE_PARAMS = "type_params";
    private static final String TOKEN_PARAMS = "token_params_verify_code";
    private static final String SESSION_ID_PARAMS = "sessionid_params_verify_code";
    private static final String SIG_PARAMS = "sig_params_verify_code";
    public static final String NAME_PARAMS = "name_params";
    private static final String U_PARAMS = "U_params";
    public static final String VERIFY_CODE_PARAMS = "verify_code_params";
    public static final String BINK_ID_PARAMS = "bind_id_params";
    public static final String BANK_CARD_PARAMS = "bank_card_params";
    public static final String BANK_NAME_PARAMS = "bank_name_params";
    public static final String OWNER_NAME_PARAMS = "owner_name_params";
    public static final String IMAGE_BANNER_URL_PARAMS = "image_banner_url_params";
    public static final String REST_TIME_PARAMS = "rest_time_params";

    private VerifyCodeInputView verifyCodeView;
    private TextView promptTxt;//验证码提示
    private TextView phoneTxt;//手机号
    private TextView loginTypeTxt;//登录类型
    private TextView inputPwdText;
    private TextView verifyCodeTxt;//获取验证码
    private TextView servicePhoneTxt;//客服电话

    private int type;
    private String token;
    private String sessionid;
    private String sig;
    private String name;
    private String U;
    private String bank_id;
    private String bank_card;
    private String bank_name;
    private String owner_name;
    private String rest_time;
    private VerifyCodeContact.IVerifyCodePresenter iVerifyCodePresenter;
    /**
     * Starts at 0 and is set to 1 after an SMS code is sent successfully, so the next pay-password
     * request after a safety check uses the voice call instead.
     */
    private int isSMSVerSuc = 0;//0:短信形式获取验证码，1:语音形式获取验证码

    /**
     * Stays null until bankCardVerifySuc builds it from a positive rest time, so every start and
     * cancel call checks for null first.
     */
    private CountDownTimer timer;

    /**
     * Packs the flow extras into an Intent; the bank extras are left unset, so initData reads them
     * as null. An Activity context gets a result back under requestCode; any other context starts
     * the screen without a result.
     */
    public static void actionStart(Context context, int type, String token, String sessionid, String sig,
                                   String name, String U, int requestCode) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(TYPE_PARAMS, type);
        intent.putExtra(TOKEN_PARAMS, token);
        intent.putExtra(SESSION_ID_PARAMS, sessionid);
        intent.putExtra(SIG_PARAMS, sig);
        intent.putExtra(NAME_PARAMS, name);
        intent.putExtra(U_PARAMS, U);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Same as the shorter overload, plus the bank card extras and rest_time, which the
     * bank-binding flow uses to start its countdown.
     */
    public static void actionStart(Context context, int type, String token, String sessionid, String sig,
                                   String name, String U, String bank_card,String owner_name,String bank_name,
                                   String bind_id,String rest_time,int requestCode) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(TYPE_PARAMS, type);
        intent.putExtra(TOKEN_PARAMS, token);
        intent.putExtra(SESSION_ID_PARAMS, sessionid);
        intent.putExtra(SIG_PARAMS, sig);
        intent.putExtra(NAME_PARAMS, name);
        intent.putExtra(U_PARAMS, U);
        intent.putExtra(BINK_ID_PARAMS, bind_id);
        intent.putExtra(BANK_CARD_PARAMS, bank_card);
        intent.putExtra(BANK_NAME_PARAMS, bank_name);
        intent.putExtra(OWNER_NAME_PARAMS, owner_name);
        intent.putExtra(REST_TIME_PARAMS, rest_time);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 和读秒效果一样
     */
    private void initTimer(long second) {
        // Runs for second * 1000 ms and ticks every 1000 ms; integer division floors the label, so
        // 59999 ms left shows "59s". The resend text stays disabled until onFinish turns it back
        // on.
        timer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                verifyCodeTxt.setTextColor(getResources().getColor(R.color.service_text_color));
                verifyCodeTxt.setText((millisUntilFinished / 1000) + "s");
                verifyCodeTxt.setEnabled(false);
            }

            @Override
            public void onFinish() {
                verifyCodeTxt.setTextColor(getResources().getColor(R.color.wide_yellow));
                verifyCodeTxt.setText("短信验证码");
                verifyCodeTxt.setEnabled(true);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_layout_pay_bag);
        showBackButton();

        // The presenter is created before initData because the pay-password flow calls it from
        // there.
        iVerifyCodePresenter = new VerifyCodePresenterImpl(this);
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Assumes data is non-null whenever the safety check returns RESULT_OK; the new
            // credentials replace the ones from the launch Intent before any request is made.
            String token = data.getStringExtra("token_params_safety_check");
            String sessionid = data.getStringExtra("sessionid_params_safety_check");
            String sig = data.getStringExtra("sig_params_safety_check");
            this.token = token;
            this.sessionid = sessionid;
            this.sig = sig;
            // Only bank binding and pay-password recovery request a code here; every other type
            // just keeps the new credentials.
            switch (type) {
                case TYPE_REGIST_LOGIN:
                case TYPE_ACCOUNT_PWD:
                case TYPE_FIND_PWD:
                case TYPE_DATA_REPORT:
                    break;
                case TYPE_CANCLE_INFO:
                    break;
                case TYPE_BANK_BANGDING:
                    iVerifyCodePresenter.handleBankCardVerify();
                    showProgressLoading("正在获取");
                    break;
                case TYPE_FIND_PAYPWD:
                    // The first request goes by SMS; once payPwdVerifySuc has set the flag to 1,
                    // the next one goes by voice call.
                    if (isSMSVerSuc == 0) {
                        iVerifyCodePresenter.handlePayPwdVerify();
                    } else if (isSMSVerSuc == 1) {
                        iVerifyCodePresenter.handlePayPwdVerifyVoice();
                    }
                    showProgressLoading("正在获取");
                    break;
                case TYPE_OTHER:
                    break;
            }
        }
    }

    private void initData() {
        // Defaults to the registration-login type when the caller sent no type.
        type = getIntent().getIntExtra(TYPE_PARAMS, TYPE_REGIST_LOGIN);
        token = getIntent().getStringExtra(TOKEN_PARAMS);
        sessionid = getIntent().getStringExtra(SESSION_ID_PARAMS);
        sig = getIntent().getStringExtra(SIG_PARAMS);
        name = getIntent().getStringExtra(NAME_PARAMS);
        U = getIntent().getStringExtra(U_PARAMS);
        bank_id = getIntent().getStringExtra(BINK_ID_PARAMS);
        bank_card = getIntent().getStringExtra(BANK_CARD_PARAMS);
        bank_name = getIntent().getStringExtra(BANK_NAME_PARAMS);
        owner_name = getIntent().getStringExtra(OWNER_NAME_PARAMS);
        rest_time = getIntent().getStringExtra(REST_TIME_PARAMS);

        // Pay-password recovery asks for a code as soon as the screen opens. All extras are read
        // first, because the presenter reads them back through the getters.
        if (type == TYPE_FIND_PAYPWD) {
            iVerifyCodePresenter.handlePayPwdVerify();
            showProgressLoading("正在获取");
        }
    }

    private void initView() {
        verifyCodeView = (VerifyCodeInputView) findViewById(R.id.verify_code_view);
        verifyCodeView.setInputCompleteListener(new VerifyCodeInputView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Only bank binding and pay-password types send a check request here. Every other
                // type returns before the progress indicator is shown.
                switch (type) {
                    case TYPE_BANK_BANGDING:
                        iVerifyCodePresenter.handleBankCardCheckVerify();
                        break;
                    case TYPE_FIND_PAYPWD:
                        iVerifyCodePresenter.handlePayPwdCheckVerify();
                        break;
                    default:
                        return;
                }
                showProgressLoading("验证中");
            }

            @Override
            public void invalidContent() {

            }
        });

        // The views are looked up here, after initData, and the success callbacks below write to
        // them.
        promptTxt = (TextView) findViewById(R.id.prompt_txt);
        phoneTxt = (TextView) findViewById(R.id.phone_txt);
        loginTypeTxt = (TextView) findViewById(R.id.login_type_txt);
        inputPwdText = (TextView) findViewById(R.id.input_pwd_text);

        switch (type) {
            case TYPE_REGIST_LOGIN:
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
            case TYPE_BANK_BANGDING:
                loginTypeTxt.setVisibility(View.GONE);
                // Calls the success callback with an empty string: the JSON parse fails and is
                // caught, so rest_time keeps its Intent value. For example, "60" starts a
                // 60-second countdown straight away.
                bankCardVerifySuc("");
                break;
            case TYPE_DATA_REPORT:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_FIND_PAYPWD:
                loginTypeTxt.setVisibility(View.GONE);
                break;

            case TYPE_CANCLE_INFO:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            default:
                loginTypeTxt.setVisibility(View.GONE);
                break;
        }

        promptTxt.setText("验证码将通过短信发送至");
        // Shows the number taken from the name extra, formatted by Util.separateTelephone.
        phoneTxt.setText(Util.separateTelephone(name));

        verifyCodeTxt = (TextView) findViewById(R.id.verify_code_txt);

        servicePhoneTxt = (TextView) findViewById(R.id.service_phone);
        // Equals the length of servicePhoneString below (33 characters), so the span starts right
        // where the appended phone line begins.
        int startIndex = 33;
        String phoneString = ReferenceUtil.getPhoneLine(VerifyCodeActivity.this);


        String servicePhoneString = "出于安全考虑，请输入验证码进行安全校验登录，如有疑问，请联系客服-";
        if (!TextUtils.isEmpty(servicePhoneString)) {
            // Example: a 12-character phone line gives a span from 33 to 45. An empty phone line
            // makes endIndex equal startIndex, so no span is set and the text is left as it was.
            int endIndex = startIndex + phoneString.length();
            if (startIndex >= 0 && startIndex < (endIndex) && endIndex <= servicePhoneString.length() + phoneString.length()) {
                SpannableString spannable = new SpannableString(servicePhoneString + phoneString);
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(VerifyCodeActivity.this);
                        builder.setTitle("拨打电话");
                        builder.setMessage(ReferenceUtil.getPhoneLine(VerifyCodeActivity.this));
                        builder.setCancelable(false);
                        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Reads the phone line again at click time and passes it to
                                // PermissionCheckUtil, which checks the call permission before it
                                // starts the call.
                                PermissionCheckUtil.checkSystemCallPhoneAndStart(VerifyCodeActivity.this,ReferenceUtil.getPhoneLine(VerifyCodeActivity.this));
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Used only to paint the phone text orange. It turns the underline off, so the
                // link shows as colored text.
                spannable.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#FF7F00"));
                        ds.setUnderlineText(false);
                    }
                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                servicePhoneTxt.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明
                servicePhoneTxt.setText(spannable);
                // LinkMovementMethod is what makes the ClickableSpan respond to taps.
                servicePhoneTxt.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private void initListener() {

        verifyCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches open the same safety check; the SMS-or-voice choice is made later,
                // in onActivityResult, from the same flag.
                if (isSMSVerSuc == 0) {
                    McgjSafetyCheckWebActivity.actionStart(VerifyCodeActivity.this, type, name,
                            -1, "", REQUEST_CODE);
                } else if (isSMSVerSuc == 1) {
                    McgjSafetyCheckWebActivity.actionStart(VerifyCodeActivity.this, type, name,
                            -1, "", REQUEST_CODE);
                }
            }
        });


        loginTypeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two login flows close the screen here, handing RESULT_CODE back so the
                // caller can switch login mode; every other type does nothing.
                switch (type) {
                    case VerifyCodeActivity.TYPE_REGIST_LOGIN:
                        VerifyCodeActivity.this.setResult(RESULT_CODE);
                        VerifyCodeActivity.this.finish();
                        break;
                    case VerifyCodeActivity.TYPE_ACCOUNT_PWD:
                        VerifyCodeActivity.this.setResult(RESULT_CODE);
                        VerifyCodeActivity.this.finish();
                        break;
                    case VerifyCodeActivity.TYPE_OTHER:
                        break;
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its ticks don't keep updating views after the screen is
        // destroyed.
        if (null != timer) {
            timer.cancel();
        }
    }

    @Override
    public void end() {
        // Called by the presenter when a request ends, to hide whatever progress indicator
        // showProgressLoading put up.
        disProgressLoading();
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
        // A non-empty value saved under "U" in the "user_22" preferences wins over the value
        // passed in the Intent.
        SharedPreferences sp = getSharedPreferences("user_22", Context.MODE_PRIVATE);
        String u = sp.getString("U", null);
        if (!TextUtils.isEmpty(u)) {
            return u;
        }
        return U;
    }

    @Override
    public String getVerify() {
        // Reads the current contents of the code input; the check methods and the returned result
        // both use it.
        return verifyCodeView.getText();
    }

    @Override
    public String getBank_Id() {
        return bank_id;
    }

    @Override
    public String getBank_card() {
        return bank_card;
    }

    @Override
    public String getOwner_name() {
        return owner_name;
    }

    @Override
    public String getBank_name() {
        return bank_name;
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);//错误提示信息，覆写父类方法，方便在此处清除输入框验证码，以便用户重新输入
        // Clears the input after the error is shown, so the next complete entry triggers a fresh
        // check.
        verifyCodeView.clearText();
    }

    @Override
    public void payPwdVerifySuc(String returnJson) {
        // Continues only when LCustomAlertDialog.erroDialog returns false for the response. The
        // countdown starts only if the bank flow has already built a timer.
        if (!LCustomAlertDialog.erroDialog(this, returnJson)) {
            if (null != timer) {
                timer.start();
            }
            promptTxt.setText("验证码已通过短信发送至");
            isSMSVerSuc = 1;
        }

    }

    @Override
    public void payPwdVerifyVoiceSuc(String returnJson) {
        if (!LCustomAlertDialog.erroDialog(this, returnJson)) {
            if (null != timer) {
                timer.start();
            }
            // The voice path hides the phone number and shows the notice both in the prompt and in
            // a dialog.
            promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
            showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
            phoneTxt.setVisibility(View.GONE);
        }

    }

    @Override
    public void payPwdCheckVerifySuc(String returnJson) {
        if (!LCustomAlertDialog.erroDialog(this, returnJson)) {
            Intent intent = new Intent();
            // Hands the entered code back to the caller under VERIFY_CODE_PARAMS, then closes the
            // screen.
            intent.putExtra(VerifyCodeActivity.VERIFY_CODE_PARAMS, getVerify());
            setResult(RESULT_OK, intent);
            VerifyCodeActivity.this.finish();
        }
    }

    @Override
    public void bankCardVerifySuc(String returnJson) {
        try {
            JSONObject JsonReturnJson = new JSONObject(returnJson);
            // Takes rest_time from the "l" object of the response. A parse failure is caught, and
            // rest_time keeps its earlier value.
            JSONObject l = JsonReturnJson.optJSONObject("l");
            rest_time = l.optString("rest_time");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Missing or non-numeric rest_time leaves second at 0, so no timer is built and the prompt
        // and flag are left as they were.
        long second = 0;
        try {
            second = Long.parseLong(rest_time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (second > 0) {
            // Builds a new timer each time and replaces the field; the previous instance is not
            // cancelled first.
            initTimer(second);
            if (null != timer) {
                timer.start();
            }
            promptTxt.setText("验证码已通过短信发送至");
            isSMSVerSuc = 1;
        }
    }

    @Override
    public void bankCardVerifyVoiceSuc(String returnJson) {
        // Unlike the pay-password voice callback, the response is not checked with erroDialog
        // before the countdown and notice are shown.
        if (null != timer) {
            timer.start();
        }
        promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        phoneTxt.setVisibility(View.GONE);
    }

    @Override
    public void bankCardCheckVerifySuc(String returnJson) {
        // Returns the entered code with RESULT_OK without inspecting returnJson; the presenter
        // calls this method only after it has judged the check successful.
        Intent intent = new Intent();
        intent.putExtra(VerifyCodeActivity.VERIFY_CODE_PARAMS, getVerify());
        setResult(RESULT_OK, intent);
        VerifyCodeActivity.this.finish();
    }

    @Override
    public void getNewVerifySuccessfully(NewVerifyBean newVerifyBean) {

    }
}
