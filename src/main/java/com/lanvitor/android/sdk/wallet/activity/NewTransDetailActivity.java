/*
 * Read-only detail view of one transaction record. onCreate takes a Bill from the launching intent
 * under KEY_TRANS_RECORD, then initView copies its fields into the layout. The status text colour
 * and icon follow the transaction status, optional rows are made visible only when their value is
 * non-blank, and the cancel view closes the screen.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.Bill;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

public class NewTransDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 交易记录
     */
    public static final String KEY_TRANS_RECORD = "TRANS_RECORD";

    private Bill bill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_trans_detail);
        bill = (Bill) getIntent().getSerializableExtra(KEY_TRANS_RECORD);

        initView();
    }

    private void initView() {
        TextView tv_state = (TextView) findViewById(R.id.tv_state);
        tv_state.setText(bill.getRecordDetailTitle());

        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        // Status "1" gets green text with the success icon, "2" gets red text with the fail icon,
        // and "0" or "3" get light-blue text with the progress icon. Any other status keeps the
        // layout's default colour and icon.
        if ("1".equals(bill.getTransactionStatus())) {
            tv_state.setTextColor(ContextCompat.getColor(this, R.color.text_green));
            iv_icon.setImageResource(R.drawable.ic_trade_detail_success);
        } else if ("2".equals(bill.getTransactionStatus())) {
            tv_state.setTextColor(ContextCompat.getColor(this, R.color.red));
            iv_icon.setImageResource(R.drawable.ic_trade_detail_fail);
        } else if ("0".equals(bill.getTransactionStatus()) || "3".equals(bill.getTransactionStatus())) {
            tv_state.setTextColor(ContextCompat.getColor(this, R.color.text_light_blue));
            iv_icon.setImageResource(R.drawable.ic_trade_detail_progress);
        }

        TextView tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_amount.setText(bill.getTransactionMoney());

        // Each optional row is set to VISIBLE only when its value is non-blank; otherwise the row
        // keeps its visibility from the layout.
        if (!StringUtils.isBlank(bill.getRecordDetailTitleSfee())) {
            findViewById(R.id.rl_fee).setVisibility(View.VISIBLE);
            TextView tv_fee = (TextView) findViewById(R.id.tv_fee);
            tv_fee.setText(bill.getRecordDetailTitleSfee());
        }

        if (!StringUtils.isBlank(bill.getRecordNumber())) {
            findViewById(R.id.rl_order_code).setVisibility(View.VISIBLE);
            TextView tv_order_code = (TextView) findViewById(R.id.tv_order_code);
            tv_order_code.setText(bill.getRecordNumber());
        }


        if (!StringUtils.isBlank(bill.getBusinessType())) {
            findViewById(R.id.rl_bussiness_type).setVisibility(View.VISIBLE);
            TextView tv_bussiness_type = (TextView) findViewById(R.id.tv_bussiness_type);
            tv_bussiness_type.setText(bill.getBusinessType());
        }


        // The serial number and both timestamps are set unconditionally, with no blank check.
        TextView tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_order_id.setText(bill.getSerialNumber());

        if (!StringUtils.isBlank(bill.getFundingSources())) {
            findViewById(R.id.rl_captial_channel).setVisibility(View.VISIBLE);
            TextView tv_captial_channel = (TextView) findViewById(R.id.tv_captial_channel);
            tv_captial_channel.setText(bill.getFundingSources());
        }

        TextView tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_create_time.setText(bill.getRecordCreatTime());

        TextView tv_update_time = (TextView) findViewById(R.id.tv_update_time);
        tv_update_time.setText(bill.getRecordUpdateTime());

        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Repeated fast taps are filtered out, so the close view finishes the screen only once.
        if (!CommonUtils.isFastDoubleClick(view)) {
            int vid = view.getId();
            if (vid == R.id.tv_cancel) {
                finish();
            }
        }
    }
}
