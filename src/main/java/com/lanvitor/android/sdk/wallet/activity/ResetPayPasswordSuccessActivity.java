/*
 * Shows the confirmation screen after a pay password reset; both the close icon and the submit
 * button finish it with a slide-out to the right.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;

/**
 * Tells the user that the pay password has been reset. "Done" or back closes it.
 */
public class ResetPayPasswordSuccessActivity extends BaseActivity implements View.OnClickListener {

    public static void open(Context context) {
        Intent intent = new Intent(context, ResetPayPasswordSuccessActivity.class);
        // A non-Activity context such as the Application has no task to start into, and Android
        // requires NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_reset_pay_password_success);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click that CommonUtils reports as a fast repeat is ignored, so a double tap does not
        // finish the screen twice.
        if (!CommonUtils.isFastDoubleClick(v)) {
            CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
        }
    }
}
