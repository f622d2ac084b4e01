/*
 * Shows the pay settings screen with two password entries and a cancel control, and routes each
 * click through onClick. The modify entry runs ForgetPayPasswordFlow.forget, the forget entry
 * opens ForgetPayPasswordActivity, and cancel finishes the screen.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.os.Bundle;
import android.view.View;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.utils.ForgetPayPasswordFlow;

/**
 * 支付设置
 */
public class PaySettingActivity extends BaseActivity implements View.OnClickListener {

    View mModify;
    View mForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_pay_setting);

        mModify = findViewById(R.id.modify_pay_password);
        mForget = findViewById(R.id.forget_pay_password);

        mModify.setOnClickListener(this);
        mForget.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id. Any id other than the three registered ones does
        // nothing.
        int id = v.getId();
        if (id == R.id.modify_pay_password) {
            modifyPayPassword();
        } else if (id == R.id.forget_pay_password) {
            forgetPayPassword();
        } else if (id == R.id.tv_cancel) {
            finish();
        }
    }

    /**
     * 修改支付密码
     */
    private void modifyPayPassword() {
        ForgetPayPasswordFlow.forget(PaySettingActivity.this);
    }

    /**
     * 忘记支付密码
     */
    private void forgetPayPassword() {
        ForgetPayPasswordActivity.open(this);
    }

}
