/*
 * Displays the outcome of a collection, payment or recharge. start packs the type, the success
 * flag and the amount into extras. onCreate builds a title and a message from them and picks a
 * success or failure icon.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;

public class TransResultActivity extends BaseActivity {

    private static final String KEY_TRANSACTION_TYPE = "TRANSACTION_TYPE";
    private static final String KEY_RESULT = "RESULT";
    private static final String KEY_TRANSACTION_AMOUNT = "TRANSACTION_AMOUNT";

    public static void start(Context context, String transactionType, boolean result, String transactionAmount) {
        Intent intent = new Intent(context, TransResultActivity.class);
        intent.putExtra(KEY_TRANSACTION_TYPE, transactionType);
        intent.putExtra(KEY_RESULT, result);
        intent.putExtra(KEY_TRANSACTION_AMOUNT, transactionAmount);
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added for it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_transaction_result);
        Intent intent = getIntent();
        String transType = intent.getStringExtra(KEY_TRANSACTION_TYPE);
        // A missing result extra counts as failure.
        boolean result = intent.getBooleanExtra(KEY_RESULT, false);
        String transactionAmount = intent.getStringExtra(KEY_TRANSACTION_AMOUNT);

        ImageView image = (ImageView) findViewById(R.id.iv_result);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_message = (TextView) findViewById(R.id.tv_message);

        // Unknown or missing types leave opt empty, so the title is only the success or failure
        // word.
        String opt = "";
        if ("directpay".equals(transType)) {
            opt = "收款";
        } else if ("payment".equals(transType)) {
            opt = "支付";
        } else if ("recharge".equals(transType)){
            opt = "充值";
        }
        String title = opt + (result ? "成功" : "失败");
        // On failure the message equals the title. On success it becomes the success word, the
        // operation, the amount string and the yuan unit; recharge with amount "50" gives 成功充值50元.
        String msg = title;
        if (result) {
            msg = "成功" + opt + transactionAmount + "元";
            image.setImageResource(R.drawable.ic_result_success);
        } else {
            image.setImageResource(R.drawable.ic_result_failed);
        }
        tv_message.setText(msg);
        tv_title.setText(title);

        // The close button only finishes this screen.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
