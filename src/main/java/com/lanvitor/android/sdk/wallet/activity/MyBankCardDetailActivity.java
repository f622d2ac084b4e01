/*
 * Shows one bank card received through the launching intent and lets the user delete it after
 * entering the payment password. onCreate reads the card before initView, which fills the bank
 * name and formatted card number from it. Tapping delete opens the password prompt, and only its
 * success callback calls doDelete. doDelete shows a loading dialog, sends the password and card id
 * to the delete request, and closes the screen on success.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

public class MyBankCardDetailActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "MyBankCardDetailActivity";

    /**
     * Extra key under which a caller puts the Serializable BankCard; the list screen uses it when
     * opening this one.
     */
    public static final String KEY_BANK_CARD = "BANK_CARD";
    private BankCard bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_my_bank_card_detail);
        // This must run before initView, which reads the card's name and number, so the extra has
        // to be present.
        bankCard = (BankCard) getIntent().getSerializableExtra(KEY_BANK_CARD);

        initView();
    }

    private void initView() {
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        TextView tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        TextView tv_card_no = (TextView) findViewById(R.id.tv_card_no);
        // Appends a fixed debit-card label to the bank name.
        tv_bank_name.setText(bankCard.getBankName() + " 借记卡");
        tv_card_no.setText(StringUtils.formatBankCardNo(bankCard.getCardNo()));
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps return here, so the password prompt or finish is not triggered
        // twice.
        if (CommonUtils.isFastDoubleClick(v)) {
            return;
        }
        int vid = v.getId();
        if (vid == R.id.iv_cancel) {
            finish();
        } else if (vid == R.id.tv_delete) {
            // The deletion starts only from the success callback, after the password is verified,
            // and the same password is forwarded to the server request.
            PasswordHelper.showInputPassWord(findViewById(android.R.id.content), R.string.delete_bank_card, R.string.input_pay_password_auth_info, new PasswordHelper.VerifyPwdAdapter() {
                @Override
                public void onVerifyCurrentPwdSuccess(String pwd) {
                    doDelete(pwd);
                }
            });
            // The tracking event is recorded when the prompt opens, whether or not the user goes
            // on to delete.
            BuryUtil.addBury("DSC_WALLET_BILL_AC_ADD_DELETE");
        }
    }

    private void doDelete(String pwd) {
        // The dialog is dismissed in both callbacks, so it never stays on screen after the request
        // ends.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.deleting));
        loadingDialog.show();
        MobilePayResClient.getInstance().deleteBankCard(this, pwd, bankCard.getId(), new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(Response resp, Throwable t) {
                // On failure the screen stays open, so the user can retry.
                NetworkToastUtil.showResponseMessage(resp, t, null);

                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response resp) {
                ToastUtil.show(getString(R.string.delete_success));
                loadingDialog.dismiss();
                // Returning to the list triggers its onResume refresh, so the deleted card drops
                // out of it.
                finish();
            }
        });
    }
}
