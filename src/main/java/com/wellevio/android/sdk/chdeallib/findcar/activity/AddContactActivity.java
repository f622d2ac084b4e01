/*
 * Collects a phone number, a verification code and, for company users, a contact name, then
 * submits them through the presenter. The user type comes from the launching intent and decides
 * which rows are shown and which add request saveContact starts. The view methods build the
 * parameter map for each of the three requests and handle each success response. A successful code
 * request starts a 60-second countdown that locks the resend button. A successful add returns the
 * entered values as an OK result and closes the screen.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.AddContactContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter.AddContactPresenterImpl;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加联系人
 */
public class AddContactActivity extends BaseMVPActivity<AddContactContact.IAddContactView, AddContactPresenterImpl> implements AddContactContact.IAddContactView {
    private static final String TAG = "AddContactActivity";
    /**
     * Sent as the "type" value of the verification-code request and never changed.
     */
    private final int type = 11;

    /**
     * 进入条件:个人用户
     */
    public static final int USER_LEVEL_PERSONAL = 0;
    /**
     * 进入条件:企业用户
     */
    public static final int USER_LEVEL_COMPANY = 1;

    /**
     * Read once in initData. initView and saveContact branch on it and act only on
     * USER_LEVEL_PERSONAL or USER_LEVEL_COMPANY.
     */
    private int userType;

    // view-start
    /**
     * 姓名输入框
     */
    private EditText contactNameEdit;
    /**
     * 手机号输入框
     */
    private EditText inputEdit;
    /**
     * 验证码输入框
     */
    private EditText verifyCodeEdit;
    /**
     * 获取发送验证码
     */
    private TextView getVerifyCodeTxt;
    /**
     * 提交按钮
     */
    private TextView commitBtn;
    // view-end

    /**
     * 参数
     */
    private static final String PARAMS_USER_TYPE = "params_user_type";

    @Override
    public AddContactPresenterImpl createPresenter() {
        // The weak reference does not keep the activity from being garbage-collected if the
        // presenter outlives it.
        return new AddContactPresenterImpl(new WeakReference<>(this));
    }

    /**
     * 进入方法
     *
     * @param context  上下文
     * @param userType 用户类型:个人用户或则是企业用户
     */
    public static void actionStart(Context context, int userType, int requestCode) {
        Intent intent = new Intent(context, AddContactActivity.class);
        intent.putExtra(PARAMS_USER_TYPE, userType);
        // Only an Activity context can receive a result, so only then is requestCode used. Any
        // other context gets a plain start, and no result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_add_contact_layout;
    }

    @Override
    public void initData() {
        // A missing extra falls back to the personal layout and the personal add request.
        userType = getIntent().getIntExtra(PARAMS_USER_TYPE, USER_LEVEL_PERSONAL);
    }

    @Override
    public void initView(View view) {
        setTitleTxt("添加联系电话");
        contactNameEdit = findViewById(R.id.contact_name_edit);
        inputEdit = findViewById(R.id.input_edit);
        verifyCodeEdit = findViewById(R.id.verify_code_edit);
        getVerifyCodeTxt = findViewById(R.id.get_verify_code_txt);
        commitBtn = findViewById(R.id.button_4);

        // Personal users enter no name, so the name row and its line are hidden. Company users see
        // both.
        if (userType == USER_LEVEL_PERSONAL) {
            // 个人用户
            findViewById(R.id.input_line).setVisibility(View.GONE);
            findViewById(R.id.name_layout).setVisibility(View.GONE);
        } else if (userType == USER_LEVEL_COMPANY) {
            // 企业用户
            findViewById(R.id.input_line).setVisibility(View.VISIBLE);
            findViewById(R.id.name_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the submit button usable only while the code field has at least one
                // character.
                if (editable.length() >= 1) {
                    commitBtn.setEnabled(true);
                } else {
                    commitBtn.setEnabled(false);
                }
            }
        });


        getVerifyCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked: exactly 11 characters passes, while 10 or 12 show
                // the toast and send nothing.
                if (!TextUtils.isEmpty(inputEdit.getText().toString()) && inputEdit.getText().toString().length() == 11) {
                    mPresenter.handleMyContactsVerify();
                    showLoading();
                } else {
                    ToastUtils.showShort("请输入正确手机号");
                }
            }
        });

        // Starts disabled because the watcher only reacts to later edits of the code field.
        commitBtn.setEnabled(false);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveContact();
            }
        });

    }

    /**
     * Chooses the company request, which also sends the name, or the personal request, based on
     * userType.
     */
    private void saveContact() {
        if (userType == USER_LEVEL_PERSONAL) {
            mPresenter.handleMyContactsPersonAdd();
        } else if (userType == USER_LEVEL_COMPANY) {
            mPresenter.handleMyContactsCompanyAdd();
        }
        showLoading();
    }

    @Override
    protected void requestApi() {

    }


    @Override
    public Map<String, String> getMyContactsVerifyParams() {
        // The map always holds c, m and type. The phone is added only when the field is non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "myContactsVerify");
        map.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
            map.put("phone", inputEdit.getText().toString());
        }
        return map;
    }

    @Override
    public void getMyContactsVerifySuc(String response) {
        // Starting the countdown disables the resend button until onFinish runs.
        timer.start();
        ToastUtils.showShort("验证码发送成功");
    }

    /**
     * Runs 60 s and ticks every second. At 59000 ms left, integer division shows "59s后重发". The
     * callbacks use getVerifyCodeTxt, so the timer must only start after initView has assigned it.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTxt.setTextColor(getResources().getColor(R.color.dealsdk_base_font_gray));
            getVerifyCodeTxt.setText(millisUntilFinished / 1000 + "s后重发");
            getVerifyCodeTxt.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the blue colour, the original label and clicking, so a new code can be
            // requested.
            getVerifyCodeTxt.setTextColor(getResources().getColor(R.color.dealsdk_base_share_footer_text_color_blue));
            getVerifyCodeTxt.setText("获取验证码");
            getVerifyCodeTxt.setEnabled(true);
        }
    };

    @Override
    public Map<String, String> getMyContactsCompanyAddParams() {
        // Empty fields are left out of the map rather than sent as blank values.
        Map<String, String> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "MyContactsCompanyAdd");
        if (!TextUtils.isEmpty(contactNameEdit.getText().toString())) {
            map.put("name", contactNameEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
            map.put("phone", inputEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
            map.put("verify", verifyCodeEdit.getText().toString());
        }

        return map;
    }

    @Override
    public void getMyContactsCompanyAddSuc(String response) {
        // The caller receives the name and phone from the fields as they read on success, and only
        // if it was started for a result.
        Intent intent = new Intent();
        intent.putExtra("name", contactNameEdit.getText().toString());
        intent.putExtra("phone", inputEdit.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public Map<String, String> getMyContactsPersonAddParams() {
        // Same as the company map but without the name.
        Map<String, String> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "MyContactsPersonAdd");
        if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
            map.put("phone", inputEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
            map.put("verify", verifyCodeEdit.getText().toString());
        }
        return map;
    }

    @Override
    public void getMyContactsPersonAddSuc(String response) {
        // Personal results carry only the phone, because there is no name row.
        Intent intent = new Intent();
        intent.putExtra("phone", inputEdit.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from updating views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }
}
