/*
 * Lets the user request and enter a verification code for one of several flows chosen by the type
 * extra. A launcher puts the token, session id, sig, name and other extras on an intent. initData
 * reads them and asks the presenter to send a code, completing the input calls the matching check,
 * and the presenter answers through the view callbacks. Those callbacks either start a 60-second
 * countdown or finish with a result. After the countdown, the resend label opens a safety-check
 * screen whose returned token, session id and sig replace the old ones before a new SMS or voice
 * request.
 */
package com.wellevio.mcgj.ch168module.activity.my;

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

import androidx.fragment.app.Fragment;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.view.VerifyCodeInputView;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.bean.LoginBean;
import com.wellevio.mcgj.ch168module.mvp.VerifyCodeContact;
import com.wellevio.mcgj.ch168module.mvp.presenter.VerifyCodePresenterImpl;
import com.wellevio.mcgj.ch168module.utils.Constant168;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.McgjSafetyCheckWebActivity;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.bean.NewVerifyBean;
import com.wellevio.paybag.view.LCustomAlertDialog;
import com.google.gson.Gson;

/**
 * Acts as the view for VerifyCodePresenterImpl: the presenter is built with this activity, reads
 * inputs through the getters below and reports outcomes through the callbacks. The send-success
 * callbacks start the countdown, and the check-success callbacks close the screen with a result.
 */
public class VerifyCodeActivity extends V40ObvaVo168Activity implements VerifyCodeContact.IVerifyCodeView   {

    /**
     * Keys for extras put on the result intents: typed code, name, banner URL and identities.
     * NAME_PARAMS is also read from the launch intent.
     */
    public static final String VERIFY_CODE_PARAMS = "verify_code_params";
    public static final String NAME_PARAMS = "name_params";
    public static final String IMAGE_BANNER_URL_PARAMS = "image_banner_url_params";
    public static final String REG_IDENTITYS = "regIdentitys_params";
    /**
     * Private keys written by the actionStart launchers and read back in initData, so callers must
     * go through actionStart for these values to arrive.
     */
    private static final String U_PARAMS = "U_params";
    private static final String SIG_PARAMS = "sig_params_verify_code";
    private static final String SESSION_ID_PARAMS = "sessionid_params_verify_code";
    private static final String TOKEN_PARAMS = "token_params_verify_code";
    private static final String TYPE_PARAMS = "type_params";
    private static final String TAG = "VerifyCodeActivity";
    /**
     * Request code for the safety-check screen; onActivityResult ignores results that come back
     * under any other code.
     */
    private static final int REQUEST_CODE = 1000;
    /**
     * Flow types passed as the type extra. Each one selects which presenter send and check calls
     * run and whether the login-mode label is shown. TYPE_OTHER sends no code and ignores
     * completed input.
     */
    public static final int TYPE_REGIST_LOGIN = 0;
    public static final int TYPE_ACCOUNT_PWD = 1;
    public static final int TYPE_FIND_PWD = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_DATA_REPORT = 4;
    public static final int TYPE_FIND_PAYPWD = 5;
    public static final int TYPE_CANCLE_INFO = 6;
    public static final int TYPE_BANK_BANGDING = 7;
    /**
     * Result returned, with no data, when the login-mode label is tapped in one of the two login
     * flows.
     */
    public static final int RESULT_CODE = 1111;
    /**
     * 添加线索和预约
     */
    public static final int TYPE_CLUE_VERIFY = 8;
    /**
     * Result for an existing account whose bean has getIsGoYilu() equal to 1; the intent carries
     * the whole LoginBean as JSON under "result".
     */
    public static final int RESULT_CODE_HAS_PARAMS = 1112;
    /**
     * Result for a new account, carrying the name, the typed code, the banner URL and the
     * identities.
     */
    public static final int RESULT_CODE_TO_RIGESTE = 2222;
    /**
     * Keys for bank card details; only the bank overload of actionStart sets them, and the bank
     * getters return them.
     */
    public static final String BANK_NAME_PARAMS = "bank_name_params";
    public static final String OWNER_NAME_PARAMS = "owner_name_params";
    public static final String BANK_CARD_PARAMS = "bank_card_params";

    private static final String ADDACCOUNT_PARAMS = "addaccount_params";
    private VerifyCodeInputView verifyCodeView;
    private TextView loginTypeTxt;
    private VerifyCodeContact.IVerifyCodePresenter iVerifyCodePresenter;
    private TextView servicePhoneTxt;
    private TextView verifyCodeTxt;
    private TextView promptTxt;
    private TextView phoneTxt;
    /**
     * Flow read from the launch intent, defaulting to TYPE_REGIST_LOGIN when absent. The input,
     * label and result handlers all read it again.
     */
    private int type;
    /**
     * Request parameters. token, sessionid and sig start from the launch intent and are replaced
     * by the safety-check result; the presenter reads them through the getters.
     */
    private String name,U,sig,token,sessionid;
    /**
     * Stays 0 until an SMS send succeeds, then becomes 1. On resend it picks the SMS call (0) or
     * the voice call (1); voice successes leave it unchanged.
     */
    private int isSMSVerSuc;
    private String bank_card,bank_name,owner_name;
    private boolean isAddAccount=false;

    /**
     * Starts the screen for a result when context is an Activity. For any other context it uses
     * startActivity, so requestCode is dropped and no result comes back.
     */
    public static void actionStart(Context context, int type,String token,String sessionId,String sig,String name,String u,int requestCode){
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(TYPE_PARAMS,type);
        intent.putExtra(TOKEN_PARAMS,token);
        intent.putExtra(SESSION_ID_PARAMS,sessionId);
        intent.putExtra(SIG_PARAMS,sig);
        intent.putExtra(NAME_PARAMS,name);
        intent.putExtra(U_PARAMS,u);
        if(context instanceof Activity)
            ((Activity)context).startActivityForResult(intent,requestCode);
        else
            context.startActivity(intent);
    }

    /**
     * Fragment variant: the result is delivered to the fragment's onActivityResult rather than to
     * its host activity's.
     */
    public static void actionStart(Fragment fragment, int type, String token, String sessionId, String sig, String name, String u, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), VerifyCodeActivity.class);
        intent.putExtra(TYPE_PARAMS, type);
        intent.putExtra(TOKEN_PARAMS, token);
        intent.putExtra(SESSION_ID_PARAMS, sessionId);
        intent.putExtra(SIG_PARAMS, sig);
        intent.putExtra(NAME_PARAMS, name);
        intent.putExtra(U_PARAMS, u);
        fragment.startActivityForResult(intent,requestCode);

    }

    /**
     * Same as the first overload, but it also sets the add-account flag, which initData reads into
     * isAddAccount.
     */
    public static void actionStart(Context context,boolean isAddAccount, int type,String token,String sessionId,String sig,String name,String u, int requestCode){
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(ADDACCOUNT_PARAMS,isAddAccount);
        intent.putExtra(TYPE_PARAMS,type);
        intent.putExtra(TOKEN_PARAMS,token);
        intent.putExtra(SESSION_ID_PARAMS,sessionId);
        intent.putExtra(SIG_PARAMS,sig);
        intent.putExtra(NAME_PARAMS,name);
        intent.putExtra(U_PARAMS,u);
        if(context instanceof Activity)
            ((Activity)context).startActivityForResult(intent,requestCode);
        else
            context.startActivity(intent);
    }

    /**
     * Adds the bank card, owner and bank name extras, which the bank getters later hand to the
     * presenter.
     */
    public static void actionStart(Context context, int type,String token,String sessionId,String sig,String name,String u,String bank_card,String owner_name,String bank_name, int requestCode){
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(TYPE_PARAMS,type);
        intent.putExtra(TOKEN_PARAMS,token);
        intent.putExtra(SESSION_ID_PARAMS,sessionId);
        intent.putExtra(SIG_PARAMS,sig);
        intent.putExtra(NAME_PARAMS,name);
        intent.putExtra(U_PARAMS,u);
        intent.putExtra(BANK_CARD_PARAMS,bank_card);
        intent.putExtra(BANK_NAME_PARAMS,bank_name);
        intent.putExtra(OWNER_NAME_PARAMS,owner_name);
        if(context instanceof Activity)
            ((Activity)context).startActivityForResult(intent,requestCode);
        else
            context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_verify_code_layout);
        showBackButton();
        // The presenter must exist before initData, because initData sends the first code request
        // through it.
        iVerifyCodePresenter = new VerifyCodePresenterImpl(this);
        initData();
        // initView needs the type and name that initData set. initListener then attaches to the
        // views that initView looked up.
        initView();
        initListener();
    }

    private void initData() {
        // Missing extras come back as null strings, as 0 for type and as false for the flag.
        type = getIntent().getIntExtra(TYPE_PARAMS,0);
        token = getIntent().getStringExtra(TOKEN_PARAMS);
        sessionid = getIntent().getStringExtra(SESSION_ID_PARAMS);
        sig = getIntent().getStringExtra(SIG_PARAMS);
        name = getIntent().getStringExtra(NAME_PARAMS);
        U = getIntent().getStringExtra(U_PARAMS);
        bank_card = getIntent().getStringExtra(BANK_CARD_PARAMS);
        bank_name = getIntent().getStringExtra(BANK_NAME_PARAMS);
        owner_name = getIntent().getStringExtra(OWNER_NAME_PARAMS);
        isAddAccount = getIntent().getBooleanExtra(ADDACCOUNT_PARAMS,false);

        // Sends the first SMS code request for the flow and shows a loading dialog. TYPE_OTHER and
        // unlisted types send nothing, so no countdown starts.
        if(type ==TYPE_REGIST_LOGIN){
            iVerifyCodePresenter.handleLoginVerify();
            showProgressLoading("正在获取");
        } else if(type == TYPE_ACCOUNT_PWD){
            iVerifyCodePresenter.handleFirstDeviceVerify();
            showProgressLoading("正在获取");
        } else if(type == TYPE_FIND_PWD){
            iVerifyCodePresenter.handlePWDVerifyCode();
            showProgressLoading("正在获取");
        }else if(type ==TYPE_DATA_REPORT){
            iVerifyCodePresenter.handleReportVerify();
            showProgressLoading("正在获取");
        }else if(type == TYPE_CLUE_VERIFY){
            iVerifyCodePresenter.handleBookVerify();
            showProgressLoading("正在获取");
        }else if(type ==TYPE_FIND_PAYPWD){
            iVerifyCodePresenter.handlePayPwdVerify();
            showProgressLoading("正在获取");
        }else if(type ==TYPE_CANCLE_INFO){
            iVerifyCodePresenter.handleCancleInfoVerify();
            showProgressLoading("正在获取");
        }else if(type ==TYPE_BANK_BANGDING){
            iVerifyCodePresenter.handleBankCardVerify();
            showProgressLoading("正在获取");
        }
    }

    private void initView() {
        verifyCodeView = (VerifyCodeInputView) findViewById(R.id.verify_code_view);
        // The input view calls this once the code is fully entered. It dispatches the check call
        // for the flow, which can read the typed code through getVerify.
        verifyCodeView.setInputCompleteListener(new VerifyCodeInputView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                switch (type) {
                    case TYPE_REGIST_LOGIN: // 注册登录
                        iVerifyCodePresenter.handleLoginByVerify();
                        break;
                    case TYPE_ACCOUNT_PWD: // 账号密码登录
                        iVerifyCodePresenter.handleFirstDeviceDoVerify();
                        break;
                    case TYPE_FIND_PWD: // 查找密码
                        iVerifyCodePresenter.handleCheckPWDVerify();
                        break;
                    case TYPE_CLUE_VERIFY:
                        iVerifyCodePresenter.handleBookCheckVerify();
                        break;
                    case TYPE_DATA_REPORT:
                        iVerifyCodePresenter.handleReportCheckVerify();
                        break;
                    // Returns before the loading dialog, because no check request is made for this
                    // type.
                    case TYPE_OTHER: // 其他
                        return;
                    case TYPE_FIND_PAYPWD: // 找回支付密码
                        iVerifyCodePresenter.handlePayPwdCheckVerify();
                        break;
                    case TYPE_CANCLE_INFO: // 注销人信息
                        iVerifyCodePresenter.handleCancleInfoCheckVerify();
                        break;
                    case TYPE_BANK_BANGDING: // 添加银行卡
                        iVerifyCodePresenter.handleBankCardCheckVerify();
                        break;
                }
                showProgressLoading("验证中");
            }

            @Override
            public void invalidContent() {

            }
        });
        promptTxt = (TextView) findViewById(R.id.prompt_txt);
        phoneTxt = (TextView) findViewById(R.id.phone_txt);
        loginTypeTxt = (TextView) findViewById(R.id.login_type_txt);
        // Only the two login flows show the label, each naming the other login method; every other
        // type hides it.
        switch (type) {
            case TYPE_REGIST_LOGIN: // 注册登录
                loginTypeTxt.setText("账号密码登录");
                break;
            case TYPE_ACCOUNT_PWD: // 账号密码快捷登录
                loginTypeTxt.setText("验证码快捷登录");
                break;
            case TYPE_FIND_PWD: // 查找密码
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_CLUE_VERIFY:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_DATA_REPORT:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_OTHER: // 其他
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_FIND_PAYPWD:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_CANCLE_INFO:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            case TYPE_BANK_BANGDING:
                loginTypeTxt.setVisibility(View.GONE);
                break;
            default :
                loginTypeTxt.setVisibility(View.GONE);
                break;
        }
        promptTxt.setText("验证码将通过短信发送至");
        // name is shown as the destination of the code, formatted by Util.separateTelephone.
        phoneTxt.setText(Util.separateTelephone(name));
        verifyCodeTxt= (TextView) findViewById(R.id.verify_code_txt);
        servicePhoneTxt = (TextView) findViewById(R.id.service_phone);
        String servicePhoneString = Constant168.SERVICE_PHONE_ACTION_NUMBER;
        String totalString = "出于安全考虑，请输入验证码进行安全校验登录，如有疑问，请联系客服-";
        if(!TextUtils.isEmpty(totalString)){
            // 可点击部分为拼接在提示语后的客服电话
            int startIndex = totalString.length();
            // The span covers only the appended number. For example, a 40-character prompt
            // followed by a 12-character number gives start 40 and end 52.
            int endIndex = 0;
            endIndex = startIndex + servicePhoneString.length();
            // True whenever the number is non-empty. An empty number leaves servicePhoneTxt
            // unchanged.
            if(startIndex < endIndex && endIndex <= (servicePhoneString.length() + startIndex)){ // 说明有呼叫商家的标识
                SpannableString spannableString = new SpannableString(totalString + servicePhoneString);
                spannableString.setSpan(new ClickableSpan() { // 设置点击监听事件
                    @Override
                    public void onClick(View widget) { // 设置字段的点击事件
                        // Tapping the number asks for confirmation before dialing.
                        // setCancelable(false) means only the two buttons close the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(VerifyCodeActivity.this);
                        builder.setTitle("拨打电话");
                        String number = Constant168.SERVICE_PHONE_ACTION_NUMBER;
                        builder.setMessage(number);
                        builder.setCancelable(false);
                        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dialing goes through PermissionCheckUtil with the same service
                                // number rather than through a direct intent.
                                PermissionCheckUtil.checkSystemCallPhoneAndStart(VerifyCodeActivity.this,Constant168.SERVICE_PHONE_ACTION_NUMBER);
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
                // Draws the number in a fixed colour with the underline turned off.
                spannableString.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        int color = Color.parseColor("#366EFF");
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                },startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置商家呼叫的点击部分字段。
                // A transparent highlight keeps the tapped range from showing a background colour.
                // LinkMovementMethod is required for the ClickableSpan to receive taps.
                servicePhoneTxt.setHighlightColor(getResources().getColor(android.R.color.transparent));
                servicePhoneTxt.setText(spannableString);
                servicePhoneTxt.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private void initListener() {
        // Resend path: opens the safety-check screen with the flow type and name, in either SMS
        // state. Its result is handled in onActivityResult under REQUEST_CODE. While the countdown
        // runs the label is disabled, so taps do nothing.
        verifyCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = type;
                if(isSMSVerSuc ==0){
                    McgjSafetyCheckWebActivity.actionStart(VerifyCodeActivity.this,type,name,-1,"",REQUEST_CODE);
                } else if(isSMSVerSuc ==1){
                    McgjSafetyCheckWebActivity.actionStart(VerifyCodeActivity.this,type,name,-1,"",REQUEST_CODE);
                }
            }
        });
        loginTypeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the two login flows the label closes the screen with RESULT_CODE. Elsewhere
                // the label is hidden and taps fall through with no action.
                switch (type){
                    case TYPE_REGIST_LOGIN:
                        setResult(RESULT_CODE);
                        finish();
                        break;
                    case TYPE_ACCOUNT_PWD:
                        setResult(RESULT_CODE);
                        finish();
                        break;
                    case TYPE_FIND_PWD:
                        break;
                    case TYPE_CLUE_VERIFY:
                        break;
                    case TYPE_DATA_REPORT:
                        break;
                    case TYPE_OTHER:
                        break;
                    case TYPE_FIND_PAYPWD:
                        break;
                    case TYPE_CANCLE_INFO:
                        break;
                    case TYPE_BANK_BANGDING:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled safety check keeps the old parameters and sends
        // nothing.
        if(requestCode ==REQUEST_CODE && resultCode ==-1 ){
            // The fresh safety-check parameters must replace the launch values before the new
            // request, which reads them through the getters.
            token = data.getStringExtra("token_params_safety_check");
            sessionid = data.getStringExtra("sessionid_params_safety_check");
            sig = data.getStringExtra("sig_params_safety_check");
            // isSMSVerSuc equal to 1 means an SMS already went out, so the resend switches to a
            // voice code; 0 retries SMS. For example, after a successful SMS send and countdown in
            // the find-password flow, a passed check calls handlePWDVerifyVoice.
            if(type == TYPE_REGIST_LOGIN){
                if(isSMSVerSuc==0){
                    iVerifyCodePresenter.handleLoginVerify();
                }else if(isSMSVerSuc ==1){
                    iVerifyCodePresenter.handleLoginVerifyVoice();
                }
                showProgressLoading("正在获取");
            } else if(type == TYPE_ACCOUNT_PWD){
                if(isSMSVerSuc==0){
                    iVerifyCodePresenter.handleFirstDeviceVerify();
                }else if(isSMSVerSuc ==1){
                    iVerifyCodePresenter.handleFirstDeviceVerifyVoice();
                }
                showProgressLoading("正在获取");
            } else if(type == TYPE_FIND_PWD){
                if(isSMSVerSuc==0){
                    iVerifyCodePresenter.handlePWDVerifyCode();
                }else if(isSMSVerSuc ==1){
                    iVerifyCodePresenter.handlePWDVerifyVoice();
                }
                showProgressLoading("正在获取");
            }else if(type ==TYPE_DATA_REPORT){
                if(isSMSVerSuc==0){
                    iVerifyCodePresenter.handleReportVerify();
                }else if(isSMSVerSuc ==1){
                    iVerifyCodePresenter.handleReportVerifyVoice();
                }
                showProgressLoading("正在获取");
            }else if(type == TYPE_CLUE_VERIFY){
                if(isSMSVerSuc==0){
                    iVerifyCodePresenter.handleBookVerify();
                }else if(isSMSVerSuc ==1){
                    iVerifyCodePresenter.handleBookVerifyVoice();
                }
                showProgressLoading("正在获取");
            }else if(type ==TYPE_FIND_PAYPWD){
                if(isSMSVerSuc==0){
                    iVerifyCodePresenter.handlePayPwdVerify();
                }else if(isSMSVerSuc ==1){
                    iVerifyCodePresenter.handlePayPwdVerifyVoice();
                }
                showProgressLoading("正在获取");
            }else if(type ==TYPE_CANCLE_INFO){
                if(isSMSVerSuc==0){
                    iVerifyCodePresenter.handleCancleInfoVerify();
                }else if(isSMSVerSuc ==1){
                    iVerifyCodePresenter.handleCancleInfoVerifyVoice();
                }
                showProgressLoading("正在获取");
            }else if(type ==TYPE_BANK_BANGDING){
                if(isSMSVerSuc==0){
                    iVerifyCodePresenter.handleBankCardVerify();
                }else if(isSMSVerSuc ==1){
                    iVerifyCodePresenter.handleBankCardVerifyVoice();
                }
                showProgressLoading("正在获取");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops pending ticks so the countdown cannot touch views after the activity is destroyed.
        if(timer !=null)
            timer.cancel();
    }



    @Override
    public void end() {
        // Closes the loading dialog opened by the send and check requests.
        disProgressLoading();
    }

    /**
     * These getters expose the screen's request parameters and the typed code to the presenter.
     */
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
        // Prefers the U extra; when it is null or empty, falls back to the U value stored in the
        // user_22 preferences, which may itself be null. For example, an empty extra with "abc"
        // stored returns "abc".
        SharedPreferences sharedPreferences = getSharedPreferences("user_22", Context.MODE_PRIVATE);
        String u = sharedPreferences.getString("U", null);
        return !TextUtils.isEmpty(U)?U:u;
    }

    @Override
    public String getVerify() {
        // Returns whatever the input view currently holds. Both the check requests and the result
        // intents read this value.
        return verifyCodeView.getText();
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

    /**
     * SMS send succeeded: starts the 60-second countdown, updates the prompt and sets isSMSVerSuc
     * so the next resend asks for a voice code. The other SMS success callbacks below do the same
     * for their flows.
     */
    @Override
    public void loginVerifySuccessfully(String result) {
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc=1;
    }

    /**
     * Voice send succeeded: restarts the countdown, shows the call notice both as text and in a
     * dialog, and hides the number.
     */
    @Override
    public void loginVerifyVoiceSuccessfully(String result) {
        timer.start();
        promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        phoneTxt.setVisibility(View.GONE);
    }

    @Override
    public void loginByVerifySuccessfully(LoginBean loginBean) {
        // A null bean, or an isRegister value other than 0 or 1, leaves the screen open.
        if(loginBean!=null) {
            switch (loginBean.getIsRegister()) {
                case 0://老账号登录
                    // Existing account: when getIsGoYilu() is 1 the whole bean goes back as JSON.
                    // Otherwise afterLoginSuccessfully runs and plain RESULT_OK is set.
                    if(loginBean.getIsGoYilu()==1){
                        String json = new Gson().toJson(loginBean);
                        Intent intent = new Intent();
                        intent.putExtra("result",json);
                        setResult(RESULT_CODE_HAS_PARAMS,intent);
                    }else{
                        afterLoginSuccessfully(loginBean);
                        setResult(RESULT_OK);
                    }
                    finish();
                    break;
                case 1://新账号注册
                    // New account: returns the number, the typed code, and the bean's banner and
                    // identities under RESULT_CODE_TO_RIGESTE.
                    Intent intent = new Intent();
                    intent.putExtra(NAME_PARAMS, name);
                    intent.putExtra(VERIFY_CODE_PARAMS,verifyCodeView.getText());
                    intent.putExtra(IMAGE_BANNER_URL_PARAMS,loginBean.getReg_banner_img());
                    intent.putExtra(REG_IDENTITYS,loginBean.getReg_identitys());
                    setResult(RESULT_CODE_TO_RIGESTE,intent);
                    finish();
                    break;
            }
        }
    }
    @Override
    public void firstDeviceVerifySuccessfully(String result) {
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc=1;
    }

    @Override
    public void firstDeviceVerifyVoiceSuccessfully(String result) {
        timer.start();
        promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        phoneTxt.setVisibility(View.GONE);
    }

    /**
     * Device check passed; returns RESULT_OK with no data.
     */
    @Override
    public void firstDeviceDoVerifySuccessfully(String result) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getPWDVerifyCodeSuccessfully(String result) {
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc=1;
    }

    @Override
    public void getPWDVerifyVoiceSuccessfully(String result) {
        timer.start();
        promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        phoneTxt.setVisibility(View.GONE);
    }

    /**
     * Returns the accepted code under VERIFY_CODE_PARAMS. The report, cancel-info and bank check
     * callbacks below do the same.
     */
    @Override
    public void checkPWDVerifySuccessfully(String result) {
        Intent intent = new Intent();
        intent.putExtra(VERIFY_CODE_PARAMS, getVerify());
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Clears the input after the base error handling, so a wrong code has to be typed again in
     * full.
     */
    @Override
    public void showError(String result) {
        super.showError(result);
        verifyCodeView.clearText();
    }

    @Override
    public void reportVerifySuc(String msg) {
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc=1;
    }

    @Override
    public void reportVerifyVoiceSuc(String msg) {
        timer.start();
        promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        phoneTxt.setVisibility(View.GONE);
    }

    @Override
    public void reportCheckVerifySuc(String msg) {
        Intent intent = new Intent();
        intent.putExtra(VERIFY_CODE_PARAMS, getVerify());
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void payPwdVerifySuc(String result) {
        // The countdown and the flag change happen only when erroDialog returns false. A true
        // return leaves the resend state as it was.
        boolean b = LCustomAlertDialog.erroDialog(VerifyCodeActivity.this, result);
        if(!b){
            timer.start();
            promptTxt.setText("验证码已通过短信发送至");
            isSMSVerSuc=1;
        }
    }

    @Override
    public void payPwdCheckVerifySuc(String result) {

    }

    @Override
    public void payPwdVerifyVoiceSuc(String result) {
        // Uses the same erroDialog gate as payPwdVerifySuc, for the voice path.
        boolean b = LCustomAlertDialog.erroDialog(VerifyCodeActivity.this, result);
        if(!b){
            timer.start();
            promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
            showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
            phoneTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNewVerifySuccessfully(NewVerifyBean newVerifyBean) {

    }

    @Override
    public void cancleInfoVerifySuc(String msg) {
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc=1;
    }

    @Override
    public void cancleInfoVerifyVoiceSuc(String msg) {
        timer.start();
        promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        phoneTxt.setVisibility(View.GONE);
    }

    @Override
    public void cancleInfoCheckVerifySuc(String msg) {
        Intent intent = new Intent();
        intent.putExtra(VERIFY_CODE_PARAMS, getVerify());
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void bankCardVerifySuc(String msg) {
        timer.start();
        promptTxt.setText("验证码已通过短信发送至");
        isSMSVerSuc=1;
    }

    @Override
    public void bankCardVerifyVoiceSuc(String msg) {
        timer.start();
        promptTxt.setText("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        showDialog("车行168稍后会给您拨打电话并告知验证码，请注意接听");
        phoneTxt.setVisibility(View.GONE);
    }

    @Override
    public void bankCardCheckVerifySuc(String msg) {
        Intent intent = new Intent();
        intent.putExtra(VERIFY_CODE_PARAMS, getVerify());
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * A 60-second countdown with one-second ticks, shared by all the send-success callbacks. It
     * only starts after a send succeeds, by which time the views from initView exist.
     */
    private CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            verifyCodeTxt.setTextColor(getResources().getColor(R.color.service_text_color));
            // Shows whole seconds left using integer division, so 45,999 ms displays "45s". The
            // label stays disabled so no resend can start mid-count.
            verifyCodeTxt.setText(millisUntilFinished/1000+"s");
            verifyCodeTxt.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label is re-enabled and offers a voice code, which the
            // click handler reaches through the safety check.
            verifyCodeTxt.setTextColor(getResources().getColor(R.color.base_share_footer_text_color_blue));
            verifyCodeTxt.setText("语音验证码");
            verifyCodeTxt.setEnabled(true);
        }
    };


    private void afterLoginSuccessfully(LoginBean loginBean) {
    }

}
