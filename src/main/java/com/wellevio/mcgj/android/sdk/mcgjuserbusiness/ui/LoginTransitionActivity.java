/*
 * Shows a phone number, formatted by McgjUserSdk.separateTelephone, above a message, both passed
 * in through actionStart's intent extras, and reports back whether the user confirmed. onCreate
 * reads the extras into fields before any view is bound, because initView displays those fields.
 * The submit button returns RESULT_OK, and the other two tap targets close with no result set.
 * Opening and closing both use zero transition animations.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class LoginTransitionActivity extends McgjUserBaseActivity {
    private String phone;
    private String errorMsg;

    /**
     * Intent extra keys shared by actionStart, which writes them, and initData, which reads them
     * back.
     */
    private static String PHONE_PARAMS = "phone_params";
    private static String ERROR_MSG_PARAMS = "error_msg_params";

    private TextView phoneTxt;
    private TextView promptTxt;

    /**
     * requestCode only takes effect when context is an Activity, since only that branch starts the
     * screen for a result.
     */
    public static void actionStart(Context context, String phone, String errorMsg, int requestCode) {
        Intent intent = new Intent(context, LoginTransitionActivity.class);
        intent.putExtra(PHONE_PARAMS, phone);
        intent.putExtra(ERROR_MSG_PARAMS, errorMsg);

        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(0, 0);
        } else {
            // A non-Activity context has no task of its own, so Android requires
            // FLAG_ACTIVITY_NEW_TASK here, and no result can come back on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_transition_layout);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // initData must run before initView, because initView puts phone and errorMsg into the
        // text views.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        phone = getIntent().getStringExtra(PHONE_PARAMS);
        errorMsg = getIntent().getStringExtra(ERROR_MSG_PARAMS);
    }

    private void initView() {
        phoneTxt = findViewById(R.id.phone_txt);
        phoneTxt.setText(McgjUserSdk.separateTelephone(phone));

        promptTxt = findViewById(R.id.prompt_txt);
        promptTxt.setText(errorMsg);
    }

    private void initListener() {
        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller tells this result apart from the other two close paths, which finish
                // without setResult and so return RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });

        findViewById(R.id.rightImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.closed_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Overridden so that every close path also suppresses the exit animation, matching the zero
     * animation actionStart sets on entry.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
