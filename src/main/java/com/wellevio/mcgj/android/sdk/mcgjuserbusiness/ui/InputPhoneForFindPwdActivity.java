/*
 * Collects the phone number for password recovery and passes it through a safety check and an
 * SMS-code step before opening FindPWDActivity. On submit it validates the number, checks it is
 * not empty and has the right format, then calls verifyPhoneSuccessfully directly with no network
 * request. That method opens the safety-check page with type 2 under request code 1000. A passed
 * check opens VerifyCodeActivity with type 2 under 1111. A verified code forwards the number and
 * the returned verify_code_params to FindPWDActivity and finishes this screen.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.McgjSafetyCheckWebActivity;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.InputPhoneContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter.InputPhonePresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.ApplyStatusUtil;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.view.ClearableEditText;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;

public class InputPhoneForFindPwdActivity extends McgjUserBaseActivity implements InputPhoneContact.IInputPhoneView {

    private ClearableEditText unameEdit;
    private InputPhoneContact.IInputPhonePresenter iInputPhonePresenter;
    //安全校验
    private static final int REQUEST_CODE_TO_SAFETY_CHECK = 1000;
    //验证码
    private static final int REQUEST_CODE_TO_VERIFY_CODE = 1111;

    /**
     * Set in onCreate and cleared in onDestroy only if it still refers to this instance.
     */
    public static InputPhoneForFindPwdActivity mInstance;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone_for_find_pwd_layout);
        initTitleView();
        initView();
        initListener();
        iInputPhonePresenter = new InputPhonePresenterImpl(this);
        mInstance=this;
        // The field is pre-filled only when the "phone" extra is non-empty; otherwise it keeps the
        // layout's content.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            unameEdit.setText(phone);
        }
    }

    /**
     * The title bar's back button simply finishes the screen.
     */
    private void initTitleView(){
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                })
                .build();
    }

    private void initView() {
        unameEdit = (ClearableEditText) findViewById(R.id.unameEdit);
    }

    private void initListener() {
        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(unameEdit.getText().toString())){
                    showToast("请输入手机号");
                }else if(!ApplyStatusUtil.isInputPhoneNumberRight(unameEdit.getText().toString())){
                    showToast("请输入正确的手机号");
                }else {
                    // A valid number goes straight to the safety check; the null argument is
                    // ignored by verifyPhoneSuccessfully.
                    verifyPhoneSuccessfully(null);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 with OK and data opens the code step, passing along the token, session
        // id and sig from the check. Without data, nothing happens.
        if (requestCode == REQUEST_CODE_TO_SAFETY_CHECK && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                VerifyCodeActivity.actionStart(this, 2, data.getStringExtra("token_params_safety_check")
                        , data.getStringExtra("sessionid_params_safety_check")
                        , data.getStringExtra("sig_params_safety_check")
                        , unameEdit.getText().toString(), "", REQUEST_CODE_TO_VERIFY_CODE);
            }
        } else if (requestCode == REQUEST_CODE_TO_VERIFY_CODE && resultCode == Activity.RESULT_OK) {
            // Request code 1111 with OK and data forwards the verification code. This screen is
            // then finished, so going back skips it.
            if (data != null) {
                String verify_code_params = data.getStringExtra("verify_code_params");
                FindPWDActivity.actionStart(this, unameEdit.getText().toString(), verify_code_params, RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public String getPhone() {
        return unameEdit.getText().toString();
    }

    @Override
    public void verifyPhoneSuccessfully(String phone){
            McgjSafetyCheckWebActivity.actionStart(this, 2, unameEdit.getText().toString(), 1, "", REQUEST_CODE_TO_SAFETY_CHECK);
    }

    @Override
    protected boolean optionsETClearFocusHideKeyboard() {
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }
}
