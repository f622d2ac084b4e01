/*
 * Lets a user set a new password once the phone number and verification code are already known
 * from an earlier screen. actionStart packs both values into the launching Intent. onCreate reads
 * them back, builds the title bar, fields and submit listener, then creates the presenter with
 * this activity as its view. When a submit passes the local checks, a loading view is shown and
 * the presenter is asked to handle the request; the getters expose the phone, code and both
 * passwords. On success, updatePWDSuccessfully shows a toast and closes the screen.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.FindPWDContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter.FindPWDPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.view.ClearableEditText;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;

public class FindPWDActivity extends McgjUserBaseActivity implements FindPWDContact.IFindPWDView {

    /**
     * These are the Intent extra keys shared by actionStart and initData. Both methods must use
     * the same pair, or the fields arrive null.
     */
    private static final String NAME_PARAMS = "name_params";
    private static final String VERIFY_PARAMS = "verify_params";

    private String name;
    private String verify;
    private EditText password01Edit;
    private EditText password02Edit;
    private TextView phoneTxt;

    private FindPWDContact.IFindPWDPresenter iFindPWDPresenter;
    private TextView tips;

    /**
     * @param activity 上下文
     * @param name     手机号
     * @param verify   验证码
     * @param request  请求码
     */
    public static void actionStart(Context activity, String name, String verify, int request) {
        Intent intent = new Intent(activity, FindPWDActivity.class);
        intent.putExtra(NAME_PARAMS, name);
        intent.putExtra(VERIFY_PARAMS, verify);
        // Only an Activity can start another screen for a result, so the request code is used only
        // in this branch. Any other Context starts the screen plainly and ignores the code.
        if (activity instanceof Activity) {
            ((Activity) activity).startActivityForResult(intent, request);
        } else {
            activity.startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_passwrod_layout);
        initTitleView();
        initData();
        initView();
        initListener();

        // The presenter receives this activity as its view and is used only from the submit click.
        iFindPWDPresenter = new FindPWDPresenterImpl(this);
    }

    /**
     * 初始化导航条
     */
    private void initTitleView() {
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                }).build();
    }

    private void initData() {
        name = getIntent().getStringExtra(NAME_PARAMS);
        verify = getIntent().getStringExtra(VERIFY_PARAMS);
    }

    private void initView() {
        phoneTxt = (TextView) findViewById(R.id.phone_txt);
        phoneTxt.setText(McgjUserSdk.separateTelephone("" + name));
        password01Edit = (ClearableEditText) findViewById(R.id.password_01_edit);
        password02Edit = (ClearableEditText) findViewById(R.id.password_02_edit);
        tips = (TextView) findViewById(R.id.tips);
        // The hint text comes from shared preferences under PASSWORD_TIPS. When nothing is stored
        // there, the hint line is removed from the layout rather than left blank.
        String pwd_tips = SPStaticUtils.getString("PASSWORD_TIPS");
        if(!TextUtils.isEmpty(pwd_tips)){
            tips.setVisibility(View.VISIBLE);
            tips.setText(pwd_tips);
        }else {
            tips.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean optionsETClearFocusHideKeyboard() {
        return true;
    }

    private void initListener(){
        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in this order and stop at the first failure. For example, an
                // empty first field reports that case even if the second is also empty, while
                // "abc1" against "abc2" passes both emptiness checks and fails only the equality
                // check.
                if(TextUtils.isEmpty(password01Edit.getText().toString())){
                    showDialog("新密码不能为空");
                    return;
                }

                if(TextUtils.isEmpty(password02Edit.getText().toString())){
                    showDialog("重复新密码不能为空");
                    return;
                }

                if(!TextUtils.equals(password01Edit.getText().toString(),
                        password02Edit.getText().toString())){
                    showDialog("两次密码输入不同");
                    return;
                }

                showPageLoadingView("正在找回...");
                iFindPWDPresenter.handleFindPWD();

            }
        });
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVerify() {
        return verify;
    }

    @Override
    public String getPWD() {
        return password01Edit.getText().toString();
    }

    @Override
    public String getPWD2() {
        return password02Edit.getText().toString();
    }

    @Override
    public void updatePWDSuccessfully(String message) {
        showToast("新密码设置成功，请登录！");
        finish();
    }
}
