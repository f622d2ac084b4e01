package com.wellevio.paybag.activity.pay.money;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.base.V40ObvaVo168Activity;

/**
 * The withdrawal was sent: the amount ("money"), when it was asked for ("time1") and when it is
 * due to arrive ("time2"). Done closes it.
 */
public class V40MyMoneyOutOKActivity extends V40ObvaVo168Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_bag_money_out_ok);
        showTitle("提现");
        showBackButton();
        ((TextView) findViewById(R.id.moneyText)).setText(getIntent().getStringExtra("money"));
        ((TextView) findViewById(R.id.time1Text)).setText(getIntent().getStringExtra("time1"));
        ((TextView) findViewById(R.id.time2Text)).setText(getIntent().getStringExtra("time2"));
        findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
