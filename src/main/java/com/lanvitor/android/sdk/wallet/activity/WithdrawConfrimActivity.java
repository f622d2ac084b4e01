/*
 * Shows a read-only confirmation of a withdrawal whose details all arrive as Intent extras under
 * the KEY_ constants: the fee data, the bank card, the amount and several tip texts. onCreate
 * inflates the layout and hands off to initView, which reads every extra, looks up the views and
 * fills them through setBankData and setFee. The close icon and the submit button end the screen
 * the same way, returning RESULT_OK to the caller.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.api.model.WithdrawFee;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;

/**
 * 提现确认页
 */

public class WithdrawConfrimActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared with the caller: the fee and the bank card must be put as Serializable and
     * the rest as Strings, because initView reads them with getSerializableExtra and
     * getStringExtra.
     */
    public static final String KEY_WITHDRAW_FEE = "KEY_WITHDRAW_FEE";
    public static final String KEY_BANK_DATA = "KEY_BANK_DATA";
    public static final String KEY_WITHDRAW_AMOUNT = "KEY_WITHDRAW_AMOUNT";
    public static final String KEY_RESULT_INFO = "KEY_RESULT_INFO";
    public static final String KEY_SUCCESS_TIP = "KEY_SUCCESS_TIP";
    public static final String KEY_TO_ACCOUT_TIME = "KEY_TO_ACCOUT_TIME";

    private WithdrawFee withdrawFee;
    private TextView tv_withdraw_amount;
    private TextView tv_bank_info;
    private TextView tv_to_account_time;
    private TextView tv_impt_info;
    private TextView tv_fee;
    private TextView tv_real_arrive_amount;
    private TextView tv_time;
    private BankCard bankCard;
    private String withdrawAmount;
    private String resultInfo;
    private String toAccountTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_withdraw_confrim);
        initView();
    }

    private void initView() {
        // Extras are read into fields before any view is filled because setBankData and setFee
        // below use them; setBankData dereferences the card directly, so KEY_BANK_DATA must be
        // present.
        withdrawFee = (WithdrawFee) getIntent().getSerializableExtra(KEY_WITHDRAW_FEE);
        bankCard = (BankCard) getIntent().getSerializableExtra(KEY_BANK_DATA);
        withdrawAmount = getIntent().getStringExtra(KEY_WITHDRAW_AMOUNT);
        resultInfo = getIntent().getStringExtra(KEY_RESULT_INFO);
        toAccountTime = getIntent().getStringExtra(KEY_TO_ACCOUT_TIME);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_bank_info = (TextView) findViewById(R.id.tv_bank_info);
        tv_withdraw_amount = (TextView) findViewById(R.id.tv_withdraw_amount);
        tv_to_account_time = (TextView) findViewById(R.id.tv_to_account_time);
        tv_impt_info = (TextView) findViewById(R.id.tv_impt_info);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_real_arrive_amount = (TextView) findViewById(R.id.tv_real_arrive_amount);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        setBankData(bankCard, withdrawAmount);
        setFee(withdrawFee);
        // Prefixing "" turns a missing extra into the text "null" rather than passing null to
        // setText.
        tv_to_account_time.setText("" + toAccountTime);
        tv_time.setText(getIntent().getStringExtra(KEY_SUCCESS_TIP));
        // The result text may contain the two-character sequence backslash followed by n; it is
        // turned into a real line break, so "a\\nb" displays on two lines. KEY_RESULT_INFO must be
        // present, as replace is called on it directly.
        tv_impt_info.setText("" + resultInfo.replace("\\n", "\n"));
    }

    private void setBankData(BankCard card, String withdrawAmount) {
        // Bank name followed by the last four characters of the card number, e.g. "6222****1234"
        // gives "尾号1234"; the withdrawAmount parameter is not used for this text.
        tv_bank_info.setText(card.getBankName() + " " + "尾号" + card.getCardNo().substring(card.getCardNo().length() - 4));
    }

    /**
     * A null fee object leaves the amount, fee and actual-arrival views with whatever the layout
     * gives them.
     */
    private void setFee(WithdrawFee withdrawFee) {
        if (withdrawFee != null) {
            tv_withdraw_amount.setText("￥ " + withdrawFee.getInputAmount());

            boolean hasFree = false;
            String codeType = withdrawFee.getCodeType();

            // Only codeType "T0" or "D0" shows the fee row and fills the fee and actual-arrival
            // amount; any other value, null included, skips them. TextUtils.equals tolerates null
            // on either side.
            if (TextUtils.equals(codeType, "T0")
                    || TextUtils.equals(codeType, "D0")) {
                hasFree = true;
            }

            if (hasFree) {
                findViewById(R.id.ll_has_fee).setVisibility(View.VISIBLE);
                tv_fee.setText("￥ " + withdrawFee.getFee());
                tv_real_arrive_amount.setText("￥ " + withdrawFee.getCalculateAmount());
            }
        }
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // A click that CommonUtils reports as a fast repeat on the same view is ignored.
        if (!CommonUtils.isFastDoubleClick(v)) {
            if (vid == R.id.iv_cancel) {
                moveToWalletActivity();
            } else if (vid == R.id.tv_submit) {
                moveToWalletActivity();
            }
        }
    }

    /**
     * Both buttons report RESULT_OK, so the caller cannot tell cancel from submit by the result
     * code.
     */
    private void moveToWalletActivity() {
        setResult(Activity.RESULT_OK);
        finish();
    }

}
