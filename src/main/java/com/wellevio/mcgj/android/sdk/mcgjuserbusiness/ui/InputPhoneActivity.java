/*
 * Drives the first step of phone-number login: it shows a phone field pre-filled from the launch
 * intent or the last saved number, plus an agreement checkbox with tappable links to the service
 * agreement and privacy policy. Pressing the login button validates the number and requires the
 * checkbox to be ticked, confirming it through a dialog if it is not. It then posts the number to
 * "login/verifyPhone" and, on code "200", opens a safety-check page for result. Results are
 * chained in onActivityResult: a passed safety check opens VerifyCodeActivity, and a verified code
 * triggers getAuth, which stores the user's exp values and usually finishes the screen.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.McgjSafetyCheckWebActivity;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.InputPhoneContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter.InputPhonePresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.point.RegisterAndLoginPoint;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.ApplyStatusUtil;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.McgjUserUtils;
import com.wellevio.mcgj.utils.SoftKeyBoardListener;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.view.ClearableEditText;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.view.dialog.manager.LoginYieYiDialog;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.response.base.McgjParseException;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class InputPhoneActivity extends McgjUserBaseActivity implements InputPhoneContact.IInputPhoneView {

    private static final String TAG = "InputPhoneActivity";
    private ClearableEditText clearableEditText;
    private InputPhoneContact.IInputPhonePresenter iInputPhonePresenter;

    /**
     * Number handed in by the launcher; when empty, initView falls back to the number saved in
     * SharedPreferences.
     */
    private String phone = "";
    private static final String PHONE_PARAMS = "phone_params";
    //安全校验
    private static final int REQUEST_CODE_TO_SAFETY_CHECK = 1000;
    //登录
    private static final int REQUEST_CODE_TO_VERIFY_CODE = 1001;

    private ViewGroup root;

    //为1时显示返回按钮
    private int showBack;

    /**
     * Static handle to the live screen, set in onCreate. onDestroy clears it only while it still
     * points at this instance, so an older instance being destroyed cannot wipe a newer one.
     */
    public static InputPhoneActivity mInstance;

    private boolean isCancel;
    private String downloadUrl;
    /**
     * Stays false unless the launch intent carries isAutoLogin=true; when true, onCreate simulates
     * the taps needed to log in straight away.
     */
    private Boolean isAutoLogin = false;
    private TextView id_have_read;
    private CheckBox id_cb;

    /**
     * Starts the screen with a showBack flag. Only an Activity context can receive a result under
     * requestCode; any other context gets a plain start, so no result comes back.
     */
    public static void actionStart(Context context, String phone, int showBack, int requestCode) {
        Intent intent = new Intent(context, InputPhoneActivity.class);
        intent.putExtra(PHONE_PARAMS, phone);
        intent.putExtra("showBack", showBack);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Same as the other overload, but it passes isAutoLogin instead of showBack, so showBack reads
     * as 0 and the back icon stays hidden.
     */
    public static void actionStart(Context context, String phone, boolean isAutoLogin, int requestCode) {
        Intent intent = new Intent(context, InputPhoneActivity.class);
        intent.putExtra(PHONE_PARAMS, phone);
        intent.putExtra("isAutoLogin", isAutoLogin);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcgj_login_phone_activity);
        MobStat.onEvent("MCGJ_LOGIN_P");

        // initData must run first, because initView reads phone and showBack; listeners are
        // attached only after the views are bound.
        initData();
        initView();
        initListener();
        iInputPhonePresenter = new InputPhonePresenterImpl(this);

        mInstance = this;
        // Auto-login clicks the checkbox, which toggles it, and then clicks loginButton. The
        // request therefore goes through the same empty, format and agreement checks as a real
        // tap.
        if (isAutoLogin) {
            id_cb.performClick();
            TextView viewById = findViewById(R.id.loginButton);
            viewById.performClick();
        }

    }

    private void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra(PHONE_PARAMS);
        showBack = getIntent().getIntExtra("showBack", 0);
        // The extra is read twice, and the field is only written when it is true, so the false
        // default is never overwritten.
        if (getIntent().getBooleanExtra("isAutoLogin", false)) {
            isAutoLogin = getIntent().getBooleanExtra("isAutoLogin", false);
        }
    }

    private void initView() {
        id_have_read = (TextView) findViewById(R.id.id_have_read);
        id_cb = (CheckBox) findViewById(R.id.id_cb);
        final TextView updateTipsTv = findViewById(R.id.login_version_name_tx);
        String versionName = McgjUserUtils.getVersionName(this);
        updateTipsTv.setText(versionName);
        // Shows the customer-service number saved under "customer_service_phone_show_key" if there
        // is one, otherwise the default string resource.
        if (TextUtils.isEmpty(SPStaticUtils.getString("customer_service_phone_show_key"))) {
            ((TextView) findViewById(R.id.servicePhone)).setText(R.string.service_phone_button);
        } else {
            ((TextView) findViewById(R.id.servicePhone))
                    .setText(SPStaticUtils.getString("customer_service_phone_show_key"));
        }
        clearableEditText = (ClearableEditText) findViewById(R.id.unameEdit);
        // The field is filled before the TextWatcher is attached below, so this pre-fill does not
        // count as user input.
        if (TextUtils.isEmpty(phone)) {
            SharedPreferences spfsNoUpdate = getSharedPreferences("latest_phone_num", MODE_PRIVATE);
            String uname = spfsNoUpdate.getString("uname", "");
            clearableEditText.setText(uname);
        } else {
            clearableEditText.setText(phone);
        }
        // Places the cursor after any pre-filled digits, for example at index 11 for an 11-digit
        // number.
        if (!TextUtils.isEmpty(clearableEditText.getText().toString())) {
            clearableEditText.setSelection(clearableEditText.getText().toString().length());
        }
        ImageView imageView = findViewById(R.id.ivBack);
        imageView.setVisibility(showBack == 1 ? View.VISIBLE : View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.start(InputPhoneActivity.this, "mcgj://open/login");
                finish();
            }
        });

        clearableEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports the input event only on the first edit for each screen instance; later
                // keystrokes are not reported.
                if(!hasInputEvent) {
                    MobStat.onEvent("MCGJ_LOGIN_C_INPUTPHONENUM");
                    hasInputEvent = true;
                }
            }
        });

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("我已阅读并接受《用户服务协议》与《隐私政策》的全部内容");
        spannableStringBuilder.append("\u200B");

        // Indices 7 to 15 cover 《用户服务协议》, where the opening bracket is at index 7 and the closing
        // one at index 14. Tapping it opens the route with type=2.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Router.start(InputPhoneActivity.this, "mcgj://userPrivateUrl/third_router?type=2");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                int uiPrimaryColor = ContextCompat.getColor(InputPhoneActivity.this, R.color.ui_primary_color_0055FF);
                ds.setColor(uiPrimaryColor);
            }
        }, 7, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Indices 16 to 22 cover 《隐私政策》, brackets at 16 and 21, and open the route with type=0.
        // Both spans draw their text in the primary colour.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Router.start(InputPhoneActivity.this, "mcgj://userPrivateUrl/third_router?type=0");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                int uiPrimaryColor = ContextCompat.getColor(InputPhoneActivity.this, R.color.ui_primary_color_0055FF);
                ds.setColor(uiPrimaryColor);
            }
        }, 16, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what makes the ClickableSpans receive taps, and the transparent
        // highlight hides the press background.
        id_have_read.setMovementMethod(LinkMovementMethod.getInstance());
        id_have_read.setHighlightColor(getResources().getColor(R.color.transparent));
        id_have_read.setText(spannableStringBuilder);

    }

    /**
     * Set once by the TextWatcher, so the input event is reported at most once per instance.
     */
    private boolean hasInputEvent;

    @Override
    public void onBackPressed() {
        if (showBack == 1) {
            Router.start(this, "mcgj://open/login");
            finish();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Wires the service-phone, password-login, login and register buttons, plus a keyboard
     * listener. The register view is optional, so it is null-checked before use.
     */
    private void initListener() {
        findViewById(R.id.servicePhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_LOGIN_C_400NUM");
                McgjUserUtils.telComusterPhone(InputPhoneActivity.this);
            }
        });
        findViewById(R.id.forgetButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to password login, carrying over the typed number and showBack. It uses
                // -1 as the request code and no transition, then finishes this screen.
                MobStat.onEvent("MCGJ_LOGIN_C_PWDLOGIN");
                RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_LOGIN_PASSWORD_C");
                McgjLoginActivity.actionStart(InputPhoneActivity.this, clearableEditText.getText().toString(), showBack, -1);
                overridePendingTransition(0, 0);
                finish();
            }
        });

        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty field, then the number format, then the agreement
                // checkbox. Only when all three pass does getVerifyPhone run.
                if(TextUtils.isEmpty(clearableEditText.getText().toString())){
                    showToast("请输入手机号");
                }else if(!ApplyStatusUtil.isInputPhoneNumberRight(clearableEditText.getText().toString())){
                    showToast("请输入正确的手机号");
                }else {
                    if (!id_cb.isChecked()) {
                        new LoginYieYiDialog(InputPhoneActivity.this, R.style.dialog, "请阅读并同意《用户服务协议》与《车行168隐私政策》", new LoginYieYiDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int confirm) {
                                // The dialog's button 1 ("取消") only dismisses. Button 2 ("同意并继续")
                                // dismisses, ticks the checkbox through a click, reports the event
                                // and requests verification.
                                switch (confirm) {
                                    case 1:
                                        dialog.dismiss();
                                        break;
                                    case 2:
                                        dialog.dismiss();
                                        id_cb.performClick();
                                        MobStat.onEvent("MCGJ_LOGIN_C_GETAUTHCODE");
                                        getVerifyPhone();
                                        break;
                                }
                            }
                        }, LoginYieYiDialog.DIALOG_TYPE_TWOBUTTON).setTitle("温馨提示").setButton1Text("取消").setButton2Text("同意并继续").show();
                    } else {
                        MobStat.onEvent("MCGJ_LOGIN_C_GETAUTHCODE");
                        getVerifyPhone();
                    }

                }
            }
        });

        View viewById = findViewById(R.id.tv_input_phone_register);
        if (viewById != null) {
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobStat.onEvent("MCGJ_ZHUCEYZM_C");
                    McgjRegisterActivity.goTo(InputPhoneActivity.this);
                }
            });
        }

        // When the soft keyboard hides, focus is taken off any focused EditText.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                View focusView = getCurrentFocus();
                if (focusView instanceof EditText) {
                    focusView.clearFocus();
                }
            }
        });
    }

    //获取验证码
    public void getVerifyPhone() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", clearableEditText.getText().toString());
        McgjHttpRequestWithYilu.postFormEncryptJson("login/verifyPhone", map, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                hidePageLoadingView();
                JSONObject jsonObject = JSONObject.parseObject(s);
                String code = jsonObject.getString("code");
                if (TextUtils.equals(code, "200")) {
                    McgjSafetyCheckWebActivity.actionStart(InputPhoneActivity.this, 0, clearableEditText.getText().toString(), -1, "", REQUEST_CODE_TO_SAFETY_CHECK);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                if (throwable instanceof McgjParseException) {
                    McgjParseException exception = (McgjParseException) throwable;
                    String errorCode = exception.getErrorCode();
                    // 65535 is the "no match" marker. Only errorCode "500" sets code to 0: the
                    // hash case admits candidates and equals confirms them.
                    char code = 65535;
                    switch (errorCode.hashCode()) {
                        case 52469:
                            if (errorCode.equals("500")) {
                                code = 0;
                            }
                            break;
                    }
                    switch (code) {
                        // For "500", the raw response body is parsed and its "msg" is shown in a
                        // dialog. The method then returns, so the generic handler below is
                        // skipped.
                        case 0:
                            hidePageLoadingView();
                            org.json.JSONObject obj = new org.json.JSONObject(exception.getRequestResult());
                            obj.optJSONObject("data");
                            String msg = obj.getString("msg");
                            showDialog(msg);
                            return;
                        default:
                    }
                }
                // Reached for any other exception type or error code.
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TO_SAFETY_CHECK && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                MobStat.onEvent("MCGJ_LOGIN_C_SLIDEAUTH");
                VerifyCodeActivity.actionStart(this, 0, data.getStringExtra("token_params_safety_check")
                        , data.getStringExtra("sessionid_params_safety_check")
                        , data.getStringExtra("sig_params_safety_check")
                        , clearableEditText.getText().toString(), "", REQUEST_CODE_TO_VERIFY_CODE);
            }
        } else if (requestCode == REQUEST_CODE_TO_VERIFY_CODE && resultCode == Activity.RESULT_OK) {
            getAuth();
        } else if (requestCode == REQUEST_CODE_TO_VERIFY_CODE && resultCode == 1111) {
            // A 1111 result from the code step closes this screen without calling getAuth.
            finish();
        } else if (requestCode == REQUEST_CODE_TO_VERIFY_CODE && resultCode == 2222) {
            // A 2222 result carries the registration details. They are passed to
            // V40Register1Activity, whose result comes back under the safety-check request code.
            if (data != null) {
                String phone_params = data.getStringExtra("name_params");
                String verify_code_params = data.getStringExtra("verify_code_params");
                String image_banner_url_params = data.getStringExtra("image_banner_url_params");
                ArrayList regIdentitys_params = (ArrayList) data.getSerializableExtra("regIdentitys_params");
                V40Register1Activity.actionStart(this, false, phone_params, verify_code_params, regIdentitys_params, image_banner_url_params, REQUEST_CODE_TO_SAFETY_CHECK);
            }
        } else if (requestCode == REQUEST_CODE_TO_SAFETY_CHECK && resultCode == 1002) {
            // A 1002 result under the safety-check request code finishes this screen.
            finish();
        }
    }

    @Override
    public String getPhone() {
        return clearableEditText.getText().toString();
    }

    @Override
    public void verifyPhoneSuccessfully(String phone) {
    }

    /**
     * Posts an empty form to "apply/getNew" behind a loading view. When "error" is 200, the three
     * userExp values are saved before "code" is examined, so they are stored whichever branch
     * follows.
     */
    private void getAuth() {
        showPageLoadingView("加载中...");
        Map<String, String> params = new HashMap<>();
        McgjHttpRequestWithYilu.postFormEncryptJson("apply/getNew", params, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                hidePageLoadingView();
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(s);

                    int error = jsonObject.getInt("error");
                    if (error == 200) {
                        String code = jsonObject.getString("code");

                        String userExpRole = jsonObject.optString("userExpRole");
                        String userExpAuth = jsonObject.optString("userExpAuth");
                        String userExpTime = jsonObject.optString("userExpTime");

                        ApplyStatusUtil.saveUserExpRole(InputPhoneActivity.this, userExpRole);
                        ApplyStatusUtil.saveUserExpAuth(InputPhoneActivity.this, userExpAuth);
                        ApplyStatusUtil.saveUserExpTime(InputPhoneActivity.this, userExpTime);

                        // Codes "0", "1" and any unlisted value all finish the screen. Only "6"
                        // keeps it open, for example a reply with error 200 and code "6" leaves
                        // the user here.
                        if (code.equals("0")) {
                            try {
                                finish();
                            } catch (Exception e) {
                            }
                        } else if (code.equals("1")) {
                            try {
                                finish();
                            } catch (Exception e) {
                            }
                        } else if (code.equals("6")) {
                            return;
                        } else {
                            finish();
                            return;
                        }
                    } else {
                        // If error is not 200, the server's "msg" is shown as a toast. A reply
                        // that fails to parse only prints its stack trace and shows nothing.
                        showToast(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The shared handler runs first, then the loading view is removed and a
                // network-failure toast is shown.
                McgjResponseThrowableHandle.handleParseException(throwable);
                hidePageLoadingView();
                showToast("网络连接失败");
            }
        });
    }

    @Override
    protected boolean optionsETClearFocusHideKeyboard() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.login_in, R.anim.login_out);
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }
}
