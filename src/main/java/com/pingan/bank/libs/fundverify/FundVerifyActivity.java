package com.pingan.bank.libs.fundverify;

import android.app.Activity;
import android.os.Bundle;

import com.pingan.bank.libs.fundverify.fragment.DefaultFragment;
import com.pingan.bank.libs.fundverify.fragment.ForgetPwdFragment;
import com.pingan.bank.libs.fundverify.fragment.ModifyPwdFragment;
import com.pingan.bank.libs.fundverify.fragment.SetPwdFragment;

/**
 * The fund password screen started by PAFundVerify.start: shows the fragment of the extra "type"
 * (0x200 pay, 0x201 set, 0x202 modify, 0x203 forget) with the intent's extras as its arguments.
 * The result goes back to the caller's onActivityResult (request code 256).
 */
public class FundVerifyActivity extends Activity implements CallBack {
    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        switch (args.getInt("type", 0x200)) {
            case 0x201:
                fragment = SetPwdFragment.getInstance(args);
                break;
            case 0x202:
                fragment = ModifyPwdFragment.getInstance(args);
                break;
            case 0x203:
                fragment = ForgetPwdFragment.getInstance(args);
                break;
            default:
                fragment = DefaultFragment.getInstance(args);
                break;
        }
        if (fragment == null) {
            // The screens are made by the protected native code; without it there is none to show.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
