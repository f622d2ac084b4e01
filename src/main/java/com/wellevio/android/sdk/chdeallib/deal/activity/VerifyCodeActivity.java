/*
 * Drives the pay-password-reset verification screen: it sends an SMS code to the user's phone,
 * checks the code typed into the input view, and returns that code to the caller. actionStart
 * packs the type, name, U and safety-check credentials into the Intent, and initData reads them
 * back. For type TYPE_FIND_PAYPWD, the presenter is asked to send the code at once. Once the code
 * is complete, the presenter checks it using the map built by getPayPwdCheckVerifyParams. A resend
 * first goes through SafetyCheckWebActivity, whose fresh credentials feed the next send request.
 * Whether the resend is an SMS or a voice call depends on isSMSVerSuc.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.VerifyCodeContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter.VerifyCodePresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;
import com.wellevio.android.sdk.chdeallib.utils.PreferencesUtils;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.view.VerifyCodeInputView;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Description : 验证码输入界面
 */
public class VerifyCodeActivity extends BaseMVPActivity<VerifyCodeContact.IVerifyCodeView, VerifyCodePresenterImpl>
        implements VerifyCodeContact.IVerifyCodeView {

    /**
     * The public keys (NAME_PARAMS, VERIFY_CODE_PARAMS and the others) can be read by other
     * classes, and VERIFY_CODE_PARAMS carries the typed code back in the result Intent; the
     * private keys only move inputs from actionStart into initData.
     */
    public static final String NAME_PARAMS = "name_params";
    public static final String IMAGE_BANNER_URL_PARAMS = "image_banner_url_params";
    public static final String VERIFY_CODE_PARAMS = "verify_code_params";
    private static final String TYPE_PARAMS = "type_params";
    /**
     * These three keys differ from the ones the safety-check result uses
     * ("token_params_safety_check" and the like), so onActivityResult reads the refreshed values
     * under those other names.
     */
    private static final String SIG_PARAMS = "sig_params_verify_code";
    private static final String TOKEN_PARAMS = "token_params_verify_code";
    private static final String SESSION_ID_PARAMS = "sessionid_params_verify_code";
    private static final String U_PARAMS = "U_params";
    public static final int TYPE_FIND_PAYPWD = 5;

    private static final int REQUEST_CODE = 1000;
    public static final int RESULT_CODE = 1111;

    private static final String TAG = "VerifyCodeActivity";

    private String sig;
    private String token;
    private String sessionid;
    private String name;
    private String u;
    private int type;
    private TextView promptTxt;
    private VerifyCodeInputView verifyCodeView;
    private TextView phoneTxt;
    private TextView verifyCodeTxt;
    private TextView servicePhoneTxt;
    private TextView inputPwdText;
    // 记录短信验证码是否发送成功，如果短信已经成功了，就走语音验证
    private int isSMSVerSuc;

    /**
     * Builds the launch Intent from the eight arguments; initData must read each extra back under
     * the same key.
     */
    public static void actionStart(Context context, int type, String token, String sessionid, String sig, String name, String U, int requestCode) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(TYPE_PARAMS, type);
        intent.putExtra(TOKEN_PARAMS, token);
        intent.putExtra(SESSION_ID_PARAMS, sessionid);
        intent.putExtra(SIG_PARAMS, sig);
        intent.putExtra(NAME_PARAMS, name);
        intent.putExtra(U_PARAMS, U);

        // An Activity caller gets the result through startActivityForResult with requestCode; any
        // other Context gets no result at all.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public VerifyCodePresenterImpl createPresenter() {
        // Hands the presenter a WeakReference to this view, which by itself does not keep the
        // activity from being collected.
        return new VerifyCodePresenterImpl(new WeakReference<VerifyCodeContact.IVerifyCodeView>(this));
    }

    @Override
    public Map<String, String> getPayPwdVerifyParams() {
        // Request for sending the SMS code; empty values are left out of the map, so before any
        // safety check has run only c, m and name are sent.
        Map<String, String> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "ForgetSafePwdVerify");
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        // The safety check's credentials, once it has issued them.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(sessionid)) {
            params.put("sessionid", sessionid);
        }
        if (!TextUtils.isEmpty(sig)) {
            params.put("sig", sig);
        }
        return params;
    }

    @Override
    public Map<String, String> getPayPwdVerifyVoiceParams() {
        return null;
    }

    @Override
    public Map<String, String> getPayPwdCheckVerifyParams() {
        // Request for checking the typed code; getVerify reads the input view again on each call,
        // so both calls see the same current text.
        Map<String, String> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "ForgetSafePwdCheckVerify");
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(getVerify())) {
            params.put("verify", getVerify());
        }
        return params;
    }

    @Override
    public Map<String, String> getNewVerifyParams() {
        return null;
    }

    @Override
    public void getNewVerifySuc(Object data) {

    }

    @Override
    protected void requestApi() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_verify_code_layout_pay_bag;
    }

    @Override
    public void initData() {
        // A missing type extra falls back to 0, which matches no branch here, so no code is
        // requested.
        type = getIntent().getIntExtra(TYPE_PARAMS, 0);
        token = getIntent().getStringExtra(TOKEN_PARAMS);
        sessionid = getIntent().getStringExtra(SESSION_ID_PARAMS);
        sig = getIntent().getStringExtra(SIG_PARAMS);
        name = getIntent().getStringExtra(NAME_PARAMS);
        u = getIntent().getStringExtra(U_PARAMS);

        // The send is started right away, and the progress dialog stays up until dismissLoading is
        // called.
        if (type == TYPE_FIND_PAYPWD) {
            mPresenter.handlePayPwdVerify();
            showProgressLoading("正在获取");
        }

    }

    @Override
    public void initView(View view) {
        verifyCodeView = findViewById(R.id.verify_code_view);
        verifyCodeView.setInputCompleteListener(new VerifyCodeInputView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Fires when the input view reports the code is complete; only TYPE_FIND_PAYPWD
                // starts a check request.
                if (type == TYPE_FIND_PAYPWD) {
                    mPresenter.handlePayPwdCheckVerify();
                }
                showProgressLoading("验证中");
            }

            @Override
            public void invalidContent() {
            }
        });
        promptTxt = findViewById(R.id.prompt_txt);
        phoneTxt = findViewById(R.id.phone_txt);
        inputPwdText = findViewById(R.id.input_pwd_text);
        promptTxt.setText("验证码将通过短信发送至");
        // Shows the name extra after passing it through Util.separateTelephone for display.
        phoneTxt.setText(Util.separateTelephone(name));
        verifyCodeTxt = findViewById(R.id.verify_code_txt);
        servicePhoneTxt = findViewById(R.id.service_phone);
        String phone = PreferencesUtils.getPhone(this);
        String hint = "出于安全考虑，请输入验证码进行安全校验登录，如有疑问，请联系客服-";
        if (!TextUtils.isEmpty(hint)) {
            // 客服电话紧跟在提示文字之后，只给电话号码部分加点击和颜色
            int startPosition = 33;
            // The span runs from offset 33 to 33 plus the phone length. The hint holds 33
            // characters, so the span covers exactly the appended number. For example, an 11-digit
            // phone gives the range 33 to 44.
            int endPosition = startPosition + phone.length();
            // Holds only when phone is non-empty; otherwise the service text is never set and
            // keeps its layout value.
            if (startPosition < endPosition && endPosition <= startPosition + phone.length()) {
                SpannableString builder = new SpannableString(hint + phone);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(VerifyCodeActivity.this);
                        String callTag = "拨打电话";
                        dialog.setTitle(callTag);
                        // Tapping the number opens a confirm dialog; it shows the separate
                        // getPhoneLine value, not the phone that was drawn in the span.
                        dialog.setMessage(PreferencesUtils.getPhoneLine(VerifyCodeActivity.this));
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The number is dialled only after PermissionCheckUtil has dealt
                                // with the call-phone permission.
                                PermissionCheckUtil.checkSystemCallPhoneAndStart(VerifyCodeActivity.this, PreferencesUtils.getPhoneLine(VerifyCodeActivity.this));
                            }
                        });
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        dialog.create().show();
                    }
                }, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint tp) {
                        // Colours the number orange and turns its underline off, although the span
                        // type is UnderlineSpan.
                        tp.setColor(Color.parseColor("#FF7F00"));
                        tp.setUnderlineText(false);
                    }
                }, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A transparent highlight stops the clickable span from flashing a background when
                // tapped.
                servicePhoneTxt.setHighlightColor(getResources().getColor(android.R.color.transparent));
                servicePhoneTxt.setText(builder);
                // Without LinkMovementMethod, the ClickableSpan would never receive taps.
                servicePhoneTxt.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void initListener() {
        verifyCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先进行安全校验，校验通过后再重新获取验证码
                SafetyCheckWebActivity.actionStart(VerifyCodeActivity.this, name, REQUEST_CODE);
            }
        });
    }

    /**
     * Counts down for 60 seconds in one-second ticks while the resend button is disabled. Integer
     * division floors the label, so 59400 ms shows "59s".
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            verifyCodeTxt.setTextColor(getResources().getColor(R.color.dealsdk_black_11));
            verifyCodeTxt.setText(millisUntilFinished / 1000 + "s");
            verifyCodeTxt.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled and labelled for a voice code,
            // since a tap after a successful SMS asks for a voice call.
            verifyCodeTxt.setTextColor(getResources().getColor(R.color.real_car_base_bt_bg_orange_01));
            verifyCodeTxt.setText("语音验证码");
            verifyCodeTxt.setEnabled(true);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled safety check leaves the old credentials in place and sends nothing.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Overwrites the credentials taken from the launch Intent, so the next
            // getPayPwdVerifyParams call sends the new token, sessionid and sig.
            token = data.getStringExtra("token_params_safety_check");
            sessionid = data.getStringExtra("sessionid_params_safety_check");
            sig = data.getStringExtra("sig_params_safety_check");
            if (type == TYPE_FIND_PAYPWD) {
                // 短信未发送成功时重新获取短信，否则走语音验证
                if (isSMSVerSuc == 0) {
                    mPresenter.handlePayPwdVerify();
                } else if (isSMSVerSuc == 1) {
                    mPresenter.handlePayPwdVerifyVoice();
                }
                showProgressLoading("正在获取");
            }
        }
    }

    @Override
    public void dismissLoading() {
        // Also closes the progress dialog opened by showProgressLoading, so each finished request
        // takes that dialog down too.
        super.dismissLoading();
        disProgressLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from touching the views after the activity has been destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Clears the input after any error, so the user has to type the whole code again.
        verifyCodeView.clearText();
    }

    @Override
    public void payPwdVerifySuc(ForgetPwdBean.SafePwdInfo safePwdInfo) {
        // Runs only when LCustomAlertDialog.erroDialog returns false for the response. It then
        // starts the countdown and records the SMS as sent, so the next resend goes the voice
        // route.
        if (!LCustomAlertDialog.erroDialog(this, safePwdInfo)) {
            timer.start();
            promptTxt.setText("验证码已通过短信发送至");
            isSMSVerSuc = 1;
        }
    }

    @Override
    public void payPwdVerifyFail(String message) {
        // Resetting to 0 means the next resend after a safety check asks for the SMS again.
        isSMSVerSuc = 0;
    }

    @Override
    public void payPwdVerifyVoiceSuc(ForgetPwdBean.SafePwdInfo safePwdInfo) {
        // A voice call also restarts the 60-second countdown. The phone line is hidden because the
        // prompt now describes an incoming call rather than an SMS.
        if (!LCustomAlertDialog.erroDialog(this, safePwdInfo)) {
            timer.start();
            promptTxt.setText("示例应用稍后会给您拨打电话并告知验证码，请注意接听");
            showDialog("提示", "示例应用稍后会给您拨打电话并告知验证码，请注意接听");
            phoneTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void payPwdCheckVerifySuc(ForgetPwdBean.SafePwdInfo safePwdInfo) {
        // On a passed check, the typed code goes back to the caller under VERIFY_CODE_PARAMS with
        // RESULT_OK, and the screen closes.
        if (!LCustomAlertDialog.erroDialog(this, safePwdInfo)) {
            Intent intent = new Intent();
            intent.putExtra(VERIFY_CODE_PARAMS, getVerify());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 功能描述:
     * 获取输入的验证码
     */
    @Override
    public String getVerify() {
        // Returns whatever the input view currently holds, not a stored copy.
        return verifyCodeView.getText();
    }

}
