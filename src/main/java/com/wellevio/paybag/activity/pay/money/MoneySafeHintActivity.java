package com.wellevio.paybag.activity.pay.money;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellevio.paybag.R;
import com.wellevio.paybag.base.V40ObvaVo168Activity;

/**
 * Wallet safety hint, shown once per user from the asset screen. Confirming returns result 1111,
 * which the caller stores so the hint is not shown again; leaving by back shows it next time.
 */
public class MoneySafeHintActivity extends V40ObvaVo168Activity {

    public static final int RESULT_CODE_READ = 1111;

    /** Hands back the request number of a started wallet operation (the pay password setup). */
    public interface DataCallBack {
        void callBack(String requestNo);
    }

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MoneySafeHintActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_safe_hint_pay_bag);
        showTitle("安全提示");
        showBackButton();
        findViewById(R.id.know_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CODE_READ);
                finish();
            }
        });
    }
}
