/*
 * Offers two ways to recover a forgotten pay password. The phone option opens
 * ForgetPayPasswordSendVCodeActivity with the account's phone number. The other option builds a
 * React Native page URL and hands it to Router. The hint text shows the account phone with its
 * middle digits masked by coveredPhone.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;

/**
 * 忘记支付密码
 */
public class ForgetPayPasswordActivity extends BaseActivity implements View.OnClickListener {


    View mFindByPhone;
    View mFindByEmail;
    TextView tv_hint_find_back;

    public static void open(Context context) {
        Intent intent = new Intent(context, ForgetPayPasswordActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_forget_pay_password);
        tv_hint_find_back = (TextView) findViewById(R.id.tv_hint_find_back);
        // The account phone is read from the SDK's account info and masked before it is placed
        // into the hint string.
        tv_hint_find_back.setText(getString(R.string.find_one_s_pay_password,
                coveredPhone(Sdk.getLazyPattern().getAccountInfo().getUserPhone())));
        mFindByPhone = findViewById(R.id.phone_way_get_pwd_back);
        mFindByEmail = findViewById(R.id.email_way_get_pwd_back);
        mFindByPhone.setOnClickListener(this);
        mFindByEmail.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Keeps the first four characters and everything from index 7 onward, and puts four asterisks
     * in place of characters 4–6. For example, "12345678901" becomes "1234****8901". Input of 7
     * characters or fewer is returned unchanged.
     */
    private static String coveredPhone(String pho) {
        StringBuilder phones = new StringBuilder(pho);
        if (phones.length() > 7) {
            return phones.substring(0, 4)
                    + "****" + phones.substring(7);
        }
        return pho;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.phone_way_get_pwd_back) {
            findPwdByPhone();
        } else if (id == R.id.email_way_get_pwd_back) {
            findPwdByEmail();
        } else if (id == R.id.tv_cancel) {
            finish();
        }

    }

    private void findPwdByPhone() {
        // Passes the unmasked phone number, which is read again from the account info.
        ForgetPayPasswordSendVCodeActivity.open(this, Sdk.getLazyPattern().getAccountInfo().getUserPhone());
    }

    private void findPwdByEmail() {
        // If no URL can be generated (null), the tap has no effect.
        String protocol = PayUtils.generateReactNativePageUrl("dfc_wallet_rn", "/Password");
        if (protocol != null) {
            Router.start(this, protocol);
        }
    }
}
