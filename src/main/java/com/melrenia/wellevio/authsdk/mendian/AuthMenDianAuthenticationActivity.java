/*
 * Collects a company and a store name from two picker screens started for a result and posts them
 * as one form. Each picker's answer lands in onActivityResult, which stores it in the fields below
 * and shows it in the matching text view. The submit button checks the company first and then the
 * store name, and sends only when both are present. A successful post sets RESULT_OK and closes
 * the screen with a toast, so the caller learns the form went through.
 */
package com.melrenia.wellevio.authsdk.mendian;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrenia.wellevio.authsdk.R;
import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;
import com.melrenia.wellevio.authsdk.common.MenDianAjaxCallBackString;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Store authentication form: the company (searched or typed on the company name page) and the
 * store name (store name page), sent together; a sent form returns RESULT_OK.
 */
public class AuthMenDianAuthenticationActivity extends AuthBaseActivity {

    /**
     * The request codes tell onActivityResult which picker answered, so the two must differ.
     */
    private static final int COMPANY_NAME_CODE = 1;
    private static final int MICRO_SHOP_NAME_CODE = 2;

    private TextView companyNameText;
    private TextView microShopNameText;

    /**
     * These start as empty strings rather than null, so the isEmpty checks and the form can be
     * built before any pick; getStringExtra can still put null here if a picker omits the extra.
     */
    private String companyName = "";
    private String companyId = "";
    private String microShopName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_mendian_authentication);
        showTitle("门店认证");
        showBackButton();
        companyNameText = (TextView) findViewById(R.id.companyNameText);
        microShopNameText = (TextView) findViewById(R.id.microShopNameText);
        findViewById(R.id.layoutCompanyName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AuthMenDianAuthenticationActivity.this,
                        AuthMenDianAuthenticationCompanyNameActivity.class), COMPANY_NAME_CODE);
            }
        });
        findViewById(R.id.layoutMicroShopName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AuthMenDianAuthenticationActivity.this,
                        AuthMenDianAuthenticationMicroShopNameActivity.class), MICRO_SHOP_NAME_CODE);
            }
        });
        Button btn_summit = (Button) findViewById(R.id.btn_summit);
        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both values missing, only the company prompt appears, because the company
                // is checked first.
                if (TextUtils.isEmpty(companyName)) {
                    showDialog("请输入公司名称");
                } else if (TextUtils.isEmpty(microShopName)) {
                    showDialog("请输入门店名称");
                } else {
                    submit();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker left with back usually returns RESULT_CANCELED and no data, which keeps the
        // earlier values and texts as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == COMPANY_NAME_CODE) {
            // The name and the id are replaced together, so an id from an earlier searched company
            // is not sent with a company name typed later.
            companyName = data.getStringExtra("companyName");
            // A typed name carries no id.
            companyId = data.hasExtra("companyId") ? data.getStringExtra("companyId") : "";
            companyNameText.setText(companyName);
        } else if (requestCode == MICRO_SHOP_NAME_CODE) {
            microShopName = data.getStringExtra("microShopName");
            microShopNameText.setText(microShopName);
        }
    }

    private void submit() {
        // The three values go in one request; companyId is "" when the company was typed rather
        // than chosen from the list.
        Map<String, Object> map = new HashMap<>();
        map.put("companyName", companyName);
        map.put("companyId", companyId);
        map.put("microShopName", microShopName);
        // The progress shown here is hidden in hitLoading below.
        showProgressLoading("正在提交...");
        AuthUtils.postGuanJia("/shopAuth/submit", map, new MenDianAjaxCallBackString(this) {
            @Override
            public void success(String result) {
                // The result is set before the screen finishes, so the caller's onActivityResult
                // receives RESULT_OK.
                setResult(RESULT_OK);
                showToastFinish("提交成功");
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }
        });
    }
}
