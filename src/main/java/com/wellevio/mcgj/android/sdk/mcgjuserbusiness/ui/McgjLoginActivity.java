/*
 * Runs password login: pre-fills the phone, checks input and the agreement checkbox, then posts
 * name and password to "login/login". The raw success response is saved to a SharedPreferences
 * file before anything else, so that onActivityResult can read it again after the safety-check and
 * verify-code screens return. From there the flow goes safety check (or a direct onActivityResult
 * call when "open" is 1), then either VerifyCodeActivity or afterLoginSuccessfully, which saves
 * the account data and starts the main screen. An error response with code "500" and data.status 2
 * goes to LoginTransitionActivity, and confirming there switches to code login through
 * InputPhoneActivity.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.McgjSafetyCheckWebActivity;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.UserContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter.UserPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.point.RegisterAndLoginPoint;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.ApplyStatusUtil;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.McgjUserUtils;
import com.wellevio.mcgj.utils.SoftKeyBoardListener;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.view.ClearableEditText;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.view.dialog.manager.LoginYieYiDialog;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.response.base.McgjParseException;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆
 */
public class McgjLoginActivity extends McgjUserBaseActivity implements UserContact.View{

    /**
     * Copied from the two edits only in loginAction. validate and afterLoginSuccessfully read
     * these copies, not the live text.
     */
    public String uname = "";
    public String pwd   = "";
    private UserPresenterImpl presenter;
    private ClearableEditText unameEdit;
    private ClearableEditText pwdEdit;
    private TextView login_version_name_tx;
    private TextView id_have_read;
    private CheckBox id_cb;
    private int showBack;
    /**
     * Static handle to the live screen. It is set at the end of onCreate and cleared in onDestroy
     * only if it still points to this instance, so an older instance being destroyed cannot wipe a
     * newer one's reference.
     */
    public static McgjLoginActivity mInstance;
    /**
     * Make each input statistics event fire only once per screen instance, on the first text
     * change in each field.
     */
    private boolean hasInputUserNameEvent, hasInputPwdEvent;
    private static final String PHONE_PARAMS = "phone_params";
    /**
     * File and key holding the raw login response between the network callback and the later
     * onActivityResult steps.
     */
    private static final String LOGIN_SUC_RESULT = "login_suc_result";
    private static final String LOGIN_SUC_RESULT_FILE = "login_suc_result_file";
    /**
     * Request codes that onActivityResult uses to tell the three screens it may return from.
     */
    private static final int REQUEST_CODE_TO_SAFETY_CHECK = 1000;
    private static final int REQUEST_CODE_TO_VERIFY_CODE = 1001;
    private static final int REQUEST_CODE_TO_LOGIN_TRANSITION = 1002;

    /**
     * requestCode only applies when context is an Activity; otherwise the screen is started with
     * no result.
     */
    public static void actionStart(Context context, String phone, int showBack, int requestCode) {
        Intent intent = new Intent(context, McgjLoginActivity.class);
        intent.putExtra(PHONE_PARAMS, phone);
        intent.putExtra("showBack", showBack);

        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcgj_login_activity);
        presenter = new UserPresenterImpl();
        // Attached here and detached in onDestroy; the presenter reports back through
        // requestLogingIntercept and closeLoading.
        presenter.onAttachView(this);

        MobStat.onEvent("MCGJ_LOGIN_C_PWDLOGIN");

        showBack = getIntent().getIntExtra("showBack", 0);

        id_have_read = (TextView) findViewById(R.id.id_have_read);
        id_cb = (CheckBox) findViewById(R.id.id_cb);

        unameEdit = (ClearableEditText) findViewById(R.id.unameEdit);
        pwdEdit = (ClearableEditText) findViewById(R.id.pwdEdit);
        login_version_name_tx = (TextView) findViewById(R.id.login_version_name_tx);
        login_version_name_tx.setText(McgjUserUtils.getVersionName(this));

        String prePhone = getIntent().getStringExtra(PHONE_PARAMS);
        // A phone passed in the intent wins. Otherwise the last saved "uname" in the
        // "latest_phone_num" preferences is used, and that falls back to an empty string.
        if(TextUtils.isEmpty(prePhone)) {
            SharedPreferences saveUserPhone = getSharedPreferences("latest_phone_num", 0);
            String name = saveUserPhone.getString("uname", "");
            unameEdit.setText(name);
        } else {
            unameEdit.setText(prePhone);
        }

        // Puts the cursor after any pre-filled number so the user can keep typing or delete from
        // the end.
        if(!TextUtils.isEmpty(unameEdit.getText().toString())) {
            unameEdit.setSelection(unameEdit.getText().length());
        }

        unameEdit.setHint("请输入手机号");
        unameEdit.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
                if(!hasInputUserNameEvent) {
                    MobStat.onEvent("MCGJ_LOGIN_C_INPUTPHONENUM");
                    hasInputUserNameEvent = true;
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count){

            }
        });
        pwdEdit.setHint("请输入密码");
        pwdEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Returning false lets the key still reach the edit text, so typing in the
                // password field is never consumed here.
                clickDoneButton(v,keyCode,event);

                return false;
            }
        });
        pwdEdit.setTypeface(Typeface.DEFAULT);
        pwdEdit.setTransformationMethod(new PasswordTransformationMethod());
        pwdEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if(!hasInputPwdEvent) {
                    MobStat.onEvent("MCGJ_LOGIN_C_INPUTPWD");
                    hasInputPwdEvent = true;
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        ImageView backImg = (ImageView) findViewById(R.id.ivBack);
        // Only showBack == 1 makes the arrow visible; the click does the same routing as
        // onBackPressed.
        backImg.setVisibility(showBack==1?View.VISIBLE:View.GONE);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Router.start(McgjLoginActivity.this, "mcgj://open/login");
                finish();
            }
        });
        TextView loginBtn =  findViewById(R.id.loginButton);
        loginBtn.setText("登 录");
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_LOGIN_PWD_BTN_C");
                // These checks only test for empty fields and show a toast. Phone format is
                // checked later by validate, inside loginAction.
                if (TextUtils.isEmpty(unameEdit.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(pwdEdit.getText().toString())) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }

                // With the agreement unchecked, the login waits on a dialog. Button 1 only
                // dismisses it, and button 2 ticks the box and continues the login.
                if (!id_cb.isChecked()) {
                    LoginYieYiDialog.OnCloseListener onCloseListener = new LoginYieYiDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int button) {
                            // button 1，取消 2，同意并继续
                            if (button == 1) {

                                dialog.dismiss();
                            } else if(button==2){

                                dialog.dismiss();
                                // performClick toggles the box. It is always unchecked on this
                                // path, so it ends up checked and later attempts skip the dialog.
                                id_cb.performClick();
                                loginAction();
                            }
                        }

                    };
                    String msg = "请阅读并同意《用户服务协议》与《卖车管家隐私政策》";
                    final LoginYieYiDialog dialogManager = new LoginYieYiDialog(McgjLoginActivity.this,R.style.dialog, msg, onCloseListener,LoginYieYiDialog.DIALOG_TYPE_TWOBUTTON);
                    dialogManager.setTitle("温馨提示").setButton1Text("取消").setButton2Text("同意并继续").show();
                    return;
                }
                loginAction();
            }

        });

        TextView regBtn =  findViewById(R.id.regButton);
        regBtn.setText("免费注册");
        regBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_ZHUCEPWD_C");
                RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_ZHUCE_C");
                // Registration replaces this screen rather than stacking on top of it.
                McgjRegisterActivity.goTo(McgjLoginActivity.this);
                finish();
            }
        });

        TextView forgetBtn =  findViewById(R.id.forgetButton);
        forgetBtn.setText("忘记密码？");
        forgetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_LOGIN_C_FORGETPWD");
                Intent intent = new Intent(McgjLoginActivity.this, InputPhoneForFindPwdActivity.class);
                // Passes whatever is typed, possibly empty, as the phone; this screen stays open
                // underneath.
                intent.putExtra("phone", unameEdit.getText().toString());
                startActivity(intent);
            }
        });

        findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_LOGIN_C_AUTHCODELOGIN");
                // Switches to code login with the current phone and showBack value, and closes
                // this screen with no transition.
                InputPhoneActivity.actionStart(McgjLoginActivity.this,
                        unameEdit.getText().toString(), showBack, -1);
                overridePendingTransition(0, 0);
                finish();
            }
        });

        TextView servicePhoneTxt =  findViewById(R.id.servicePhone);
        // A service phone saved under "customer_service_phone_show_key" overrides the default
        // string resource.
        if(TextUtils.isEmpty(SPStaticUtils.getString("customer_service_phone_show_key"))) {
            servicePhoneTxt.setText(R.string.service_phone_button);
        } else {
            servicePhoneTxt.setText(SPStaticUtils.getString("customer_service_phone_show_key"));
        }
        servicePhoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    McgjUserUtils.telComusterPhone(McgjLoginActivity.this);
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Drops focus from an edit text when the keyboard closes, so no field stays
                // focused with the keyboard gone.
                View focusView = getCurrentFocus();
                if(focusView instanceof EditText) {
                    focusView.clearFocus();
                }
            }
        });

        // Tapping outside the fields drops focus and hides the keyboard. Returning false leaves
        // the touch for other handlers.
        findViewById(R.id.layout_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View focusView = getCurrentFocus();
                if(focusView instanceof EditText) {
                    focusView.clearFocus();
                    InputMethodManager manager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
                return false;
            }
        });
        mInstance = this;

        // 协议文字末尾追加一个零宽字符
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("我已阅读并接受《用户服务协议》与《隐私政策》的全部内容");
        spannableStringBuilder.append("\u200B");
        // Indices 7 to 15 cover the 8 characters of 《用户服务协议》: 7 characters 我已阅读并接受 come first, so
        // 《 sits at 7 and 》 at 14.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(McgjLoginActivity.this, R.color.ui_primary_color_0055FF));
            }

            @Override
            public void onClick(View widget) {
                Router.start(McgjLoginActivity.this,"mcgj://userPrivateUrl/third_router?type=2");

            }
        }, 7, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Indices 16 to 22 cover 《隐私政策》: 与 is at 15, 《 at 16, and 》 at 21.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(McgjLoginActivity.this, R.color.ui_primary_color_0055FF));
            }

            @Override
            public void onClick(View widget) {
                Router.start(McgjLoginActivity.this,"mcgj://userPrivateUrl/third_router?type=0");
            }
        }, 16, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // ClickableSpan only gets taps when LinkMovementMethod is set. The transparent highlight
        // hides the press background on the linked words.
        id_have_read.setMovementMethod(LinkMovementMethod.getInstance());
        id_have_read.setHighlightColor(getResources().getColor(R.color.transparent));
        id_have_read.setText(spannableStringBuilder);
    }

    /**
     * On the keyboard's done action with the box unchecked, this clicks the login button so the
     * empty-field toasts and agreement dialog run. With the box checked it goes straight to
     * loginAction, where validate still checks the input.
     */
    @Override
    public void clickDoneButtonDo() {
        super.clickDoneButtonDo();
        if (!id_cb.isChecked()) {
            findViewById(R.id.loginButton).performClick();
            return;
        }
        loginAction();
    }

    private void loginAction() {
        // Snapshots the inputs into the fields read by validate and afterLoginSuccessfully.
        uname = unameEdit.getText().toString();
        pwd = pwdEdit.getText().toString();

        if(validate()) {
            // Hides the keyboard for both fields before the loading view covers the screen.
            InputMethodManager imm = (InputMethodManager) unameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm.isActive()) {
                imm.hideSoftInputFromWindow(unameEdit.getWindowToken(), 0);
            }
            InputMethodManager imm2 = (InputMethodManager) pwdEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            if(imm2.isActive()) {
                imm2.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
            }

            // Each path then hides this view: success, the error consumer, the JSON catch, onPause
            // and closeLoading.
            showPageLoadingView("正在登录");
            Map<String, String> params = new HashMap<>();
            params.put("name", uname);
            params.put("pwd", pwd);
            McgjHttpRequestWithYilu.postFormEncryptJson("login/login", params, new Consumer<String>() {
                @Override
                public void accept(String result) {
                    hidePageLoadingView();
                    RegisterAndLoginPoint.onRoleHomePointEvent("MCGJ_LOGIN_PASSWORD_LOGIN_C");
                    // Stored before parsing, so the stored copy exists even if parsing fails, and
                    // onActivityResult can always reread it.
                    SPUtils.getInstance(LOGIN_SUC_RESULT_FILE).put(LOGIN_SUC_RESULT, result);
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        int isLoginCheck = resultObj.optInt("is_login_check");
                        int open = resultObj.optInt("open");

                        // open 0 opens the safety check, passing 1 - is_login_check: a check flag
                        // of 1 becomes 0, and 0 becomes 1. open 1 skips the check by calling
                        // onActivityResult directly with RESULT_OK and null data. Any other open
                        // value only leaves the loading view hidden.
                        if(open == 0) {
                            //安全验证
                            McgjSafetyCheckWebActivity.actionStart(McgjLoginActivity.this,
                                    1, unameEdit.getText().toString(),
                                    1 - isLoginCheck, resultObj.optString("U"),
                                    REQUEST_CODE_TO_SAFETY_CHECK);
                        } else if(open == 1) {
                            onActivityResult(REQUEST_CODE_TO_SAFETY_CHECK, RESULT_OK, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hidePageLoadingView();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    hidePageLoadingView();
                    // Only a McgjParseException with code "500" is handled here. With data.status
                    // 2 it opens LoginTransitionActivity with the server's msg; otherwise msg is
                    // shown in a dialog. All other errors and codes go to the shared handler.
                    if(throwable instanceof McgjParseException) {
                        McgjParseException mcgjParseException = (McgjParseException) throwable;
                        switch (mcgjParseException.getErrorCode()) {
                            case "500":
                                hidePageLoadingView();
                                String result = ((McgjParseException) throwable).getRequestResult();
                                JSONObject resultObj = new JSONObject(result);
                                JSONObject dataObj = resultObj.optJSONObject("data");
                                if(dataObj != null && dataObj.optInt("status") == 2) {
                                    LoginTransitionActivity.actionStart(
                                            McgjLoginActivity.this,
                                            unameEdit.getText().toString(),
                                            resultObj.optString("msg"),
                                            REQUEST_CODE_TO_LOGIN_TRANSITION);
                                } else {
                                    showDialog(resultObj.getString("msg"));
                                }
                                return;
                        }
                    }
                    McgjResponseThrowableHandle.handleParseException(throwable);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // With the back arrow shown, back routes to the login entry instead of popping this
        // screen.
        if(showBack==1){
            Router.start(this, "mcgj://open/login");
            finish();
        }else{
            super.onBackPressed();
        }
    }

    //登录检测验证
    private boolean validate() {
        // Returns false at the first failure, after showing its dialog, in this order: empty
        // phone, bad phone format from ApplyStatusUtil, empty password.
        if (uname.equals("")) {
            showDialog("请输入登录手机号");
            return false;
        }

        if (!ApplyStatusUtil.isInputPhoneNumberRight(uname)) {
            showDialog("请输入正确的手机号");
            return false;
        }

        if (pwd.equals("")) {
            showDialog("请输入密码");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The safety check passed, or was skipped through the direct call. For is_login_check 0, a
        // real check result with data passes its token, session id and sig to VerifyCodeActivity.
        // With null data and open 1, VerifyCodeActivity gets nulls for those three. For example,
        // open 1 and is_login_check 1 finish the login at once. Null data with open 0 does
        // nothing.
        if(requestCode == REQUEST_CODE_TO_SAFETY_CHECK && resultCode == RESULT_OK) {
            String loginResult = SPUtils.getInstance(LOGIN_SUC_RESULT_FILE).getString(LOGIN_SUC_RESULT);
            try {
                JSONObject resultObj = new JSONObject(loginResult);
                int isLoginCheck = resultObj.optInt("is_login_check");
                int open = resultObj.optInt("open");

                if(isLoginCheck == 0) {
                    if(data != null) {
                        String token = data.getStringExtra("token_params_safety_check");
                        String sessionId = data.getStringExtra("sessionid_params_safety_check");
                        String sig = data.getStringExtra("sig_params_safety_check");
                        String uuid = resultObj.optString("U");
                        VerifyCodeActivity.actionStart(this, 1,
                                token, sessionId, sig, unameEdit.getText().toString(),
                                uuid, REQUEST_CODE_TO_VERIFY_CODE);
                    } else if(open == 1){
                        VerifyCodeActivity.actionStart(this, 1,
                                null, null, null, unameEdit.getText().toString(),
                                resultObj.optString("U"), REQUEST_CODE_TO_VERIFY_CODE);
                    }
                } else if(isLoginCheck == 1){
                    afterLoginSuccessfully(loginResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(requestCode == REQUEST_CODE_TO_VERIFY_CODE && resultCode == RESULT_OK) {
            // Code verification passed, so the response saved before the safety check completes
            // the login.
            afterLoginSuccessfully(SPUtils.getInstance(LOGIN_SUC_RESULT_FILE).getString(LOGIN_SUC_RESULT));
        } else if(requestCode == REQUEST_CODE_TO_VERIFY_CODE && resultCode == 1111) {
            // Result code 1111 from the verify-code screen closes this screen.
            finish();
        } else if(requestCode == REQUEST_CODE_TO_LOGIN_TRANSITION && resultCode == RESULT_OK) {
            // The user confirmed on LoginTransitionActivity, so the flow moves to code login with
            // the same phone and this screen closes.
            InputPhoneActivity.actionStart(McgjLoginActivity.this, unameEdit.getText().toString(), true, -1);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path, including the routes to other screens, uses the login enter and exit
        // animations.
        overridePendingTransition(R.anim.login_in, R.anim.login_out);
    }

    /**
     * Parses the saved response into McgjLoginDataBean and stores it with the phone snapshot in
     * uname. It then announces the logged-in account, calls the optional user interface callback,
     * and opens the main screen. Any exception along the way is printed and stops the later steps.
     */
    private void afterLoginSuccessfully(String result) {
        try {
            McgjLoginDataBean dataBean = GsonUtils.fromJson(result, McgjLoginDataBean.class);
            //sdk 数据层保存用户信息
            McgjDataSdk.saveLoginData(dataBean, uname);
            //sdk 业务层保存用户信息
            AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
            Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, true);

            if(McgjUserSdk.getsMcgjUserInterface() != null) {
                McgjUserSdk.getsMcgjUserInterface().loginSucc(dataBean);
            }

            McgjRouterStartManager.startMainActivity(McgjLoginActivity.this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Presenter callback: the main screen opens only on success, but this screen closes either
     * way.
     */
    @Override
    public void requestLogingIntercept(boolean success) {
        if(success) {
            McgjRouterStartManager.startMainActivity(McgjLoginActivity.this);
        }

        finish();
    }

    @Override
    public void closeLoading() {
        hidePageLoadingView();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy; the presenter is detached afterwards.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
        presenter.onDetachedFromActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading view whenever another screen covers this one, such as the safety check
        // or verify-code screens.
        hidePageLoadingView();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
