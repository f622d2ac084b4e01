/*
 * Shows the outcome of a quick-pay trade. A result code from 1 to 3 (success, failure, network
 * error) picks the icon, text colour and button label, and the other extras fill in the amount,
 * bank, serial number, time and an optional failure reason. start writes everything as Intent
 * extras, and onCreate reads them back, closing with a toast when the code is out of range.
 * initView wires the close icon and confirm button, then setupView fills the views; for a network
 * error the confirm button first opens TransRecordActivity, and it closes the screen for every
 * result.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.utils.ToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 快捷支付结果界面
 */
public final class QuickPayResultActivity extends BaseActivity {

    private static final String KEY_TRADE_RESULT = "key_trade_result";
    private static final String KEY_TRADE_RESULT_TEXT = "key_trade_result_text";
    private static final String KEY_REASON = "key_reason";
    private static final String KEY_AMOUNT = "key_amount";
    private static final String KEY_BANK_NAME = "key_bank_name";
    private static final String KEY_TRADE_SEQ_NO = "key_trade_seq_no";
    private static final String KEY_TRADE_TIME = "key_trade_time";

    /**
     * Each code minus one indexes the three arrays below, so their order must stay success,
     * failure, network error.
     */
    public static final int TRADE_RESULT_SUCCESS = 1;
    public static final int TRADE_RESULT_FAILURE = 2;
    public static final int TRADE_RESULT_NETWORK_ERROR = 3;
    /**
     * Source-only marker for the tradeResult parameter of start; it lists no allowed values, so
     * the range check in onCreate is what rejects other codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TradeResult {
    }

    /**
     * The network-error entry uses the progress icon, not the failure one.
     */
    private static final int[] RESULT_ICON_RES_ID = {
            R.drawable.ic_trade_detail_success,
            R.drawable.ic_trade_detail_fail,
            R.drawable.ic_trade_detail_progress,
    };

    private static final int[] RESULT_TEXT_COLOR = {
            Color.parseColor("#1DBF6E"),
            Color.parseColor("#FF4040"),
            Color.parseColor("#FF6933")
    };

    /**
     * Filled once when the class is initialised through the host Application from Sdk, so host
     * info must be available before this class is first used.
     */
    private static final String[] BUTTON_TEXT = {
            Sdk.getHostInfo().getApplication().getString(R.string.complete),
            Sdk.getHostInfo().getApplication().getString(R.string.back),
            "查看明细"
    };

    private ImageView trade_result_iv;
    private TextView trade_result_tv;
    private TextView failure_reason_tv;
    private TextView actual_pay_tv;
    private TextView bank_card_no_tv;
    private TextView trade_seq_no_tv;
    private TextView trade_date_time_tv;
    private TextView confirm_tv;

    private int mTradeResult;
    private String mResultText;
    private String mReason;
    private String mAmount;
    private String mBankName;
    private String mTradeSeqNo;
    private String mTradeTime;

    public static void start(BaseActivity activity, @TradeResult int tradeResult, String resultText,
                             String reason, String amount, String bankName, String tradeSeqNo, String tradeTime) {
        activity.startActivity(new Intent(activity, QuickPayResultActivity.class)
                .putExtra(KEY_TRADE_RESULT, tradeResult)
                .putExtra(KEY_TRADE_RESULT_TEXT, resultText)
                .putExtra(KEY_REASON, reason)
                .putExtra(KEY_AMOUNT, amount)
                .putExtra(KEY_BANK_NAME, bankName)
                .putExtra(KEY_TRADE_SEQ_NO, tradeSeqNo)
                .putExtra(KEY_TRADE_TIME, tradeTime));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_quick_pay_result);
        Intent intent = getIntent();
        // A missing extra reads as 0, which the range check below rejects.
        mTradeResult = intent.getIntExtra(KEY_TRADE_RESULT, 0);

        if (mTradeResult < TRADE_RESULT_SUCCESS || mTradeResult > TRADE_RESULT_NETWORK_ERROR) {
            ToastUtil.show("未知的支付结果");
            finish();
        } else {
            mResultText = intent.getStringExtra(KEY_TRADE_RESULT_TEXT);
            mReason = intent.getStringExtra(KEY_REASON);
            mAmount = intent.getStringExtra(KEY_AMOUNT);
            mBankName = intent.getStringExtra(KEY_BANK_NAME);
            mTradeSeqNo = intent.getStringExtra(KEY_TRADE_SEQ_NO);
            mTradeTime = intent.getStringExtra(KEY_TRADE_TIME);

            initView();
            setupView();
        }
    }

    private void initView() {
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        trade_result_iv = (ImageView) findViewById(R.id.trade_result_iv);
        trade_result_tv = (TextView) findViewById(R.id.trade_result_tv);
        failure_reason_tv = (TextView) findViewById(R.id.failure_reason_tv);
        actual_pay_tv = (TextView) findViewById(R.id.actual_pay_tv);
        bank_card_no_tv = (TextView) findViewById(R.id.bank_card_no_tv);
        trade_seq_no_tv = (TextView) findViewById(R.id.trade_seq_no_tv);
        trade_date_time_tv = (TextView) findViewById(R.id.trade_date_time_tv);
        confirm_tv = (TextView) findViewById(R.id.confirm_tv);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a network error opens the transaction records, passing billType 0 and an
                // empty accountCode; success and failure just close.
                switch (mTradeResult) {
                    case TRADE_RESULT_NETWORK_ERROR:
                        Intent intent = new Intent(QuickPayResultActivity.this, TransRecordActivity.class);
                        intent.putExtra("billType", 0);
                        intent.putExtra("accountCode", "");
                        CommonUtils.startActivityWithAnim(QuickPayResultActivity.this, intent);
                        break;
                    default:
                        break;
                }

                // Runs for every result, after any navigation above.
                finish();
            }
        });
    }

    private void setupView() {
        // Example: TRADE_RESULT_FAILURE (2) gives index 1, so the fail icon, colour #FF4040 and
        // the back label are used.
        int resIndex = mTradeResult - 1;
        trade_result_iv.setImageResource(RESULT_ICON_RES_ID[resIndex]);
        trade_result_tv.setText(mResultText);
        trade_result_tv.setTextColor(RESULT_TEXT_COLOR[resIndex]);
        failure_reason_tv.setText(mReason);
        // The reason line is hidden when the reason is null or empty, as on a success with no
        // reason passed.
        failure_reason_tv.setVisibility(TextUtils.isEmpty(mReason) ? View.GONE : View.VISIBLE);
        // The amount is shown as passed, with the 元 unit appended.
        actual_pay_tv.setText(mAmount + "元");
        bank_card_no_tv.setText(mBankName);
        trade_seq_no_tv.setText(mTradeSeqNo);
        trade_date_time_tv.setText(mTradeTime);
        confirm_tv.setText(BUTTON_TEXT[resIndex]);
    }
}
