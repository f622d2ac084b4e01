/*
 * Reads the amount, stops with a toast if it is empty, and otherwise posts it as action
 * toOrganizationMakeMoneyCheck of c "my" under a loading dialog. hitLoading or onFailure hides
 * that dialog. A success opens the organisation account list and finishes this screen. A failure
 * keeps it open for another try.
 */
package com.wellevio.paybag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.wellevio.paybag.R;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 打款验证 (status "3" of the card overview): the user enters the small amount the organisation
 * account received; when the server finds it right, the account list follows.
 */
public class ToOrganizationInputInfoMakeMoneyCheckActivity extends V40ObvaVo168Activity {

    private EditText moneyEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_organization_make_money_check_pay_bag);
        showTitle("打款验证");
        showBackButton();
        moneyEdit = findViewById(R.id.money_edit);
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Only emptiness is checked here; the trimmed text is sent as typed, and the server
        // decides whether it matches.
        String money = moneyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入收到的打款金额");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "toOrganizationMakeMoneyCheck");
        params.put("money", money);
        showLoadingDialog("1");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String data) {
                // finish drops this screen, so back from the list does not return to the check.
                startActivity(new Intent(ToOrganizationInputInfoMakeMoneyCheckActivity.this, ToOrganizationInfoListActivity.class));
                finish();
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The base callback's failure handling runs before the dialog is hidden.
                super.onFailure(t, errorNo, strMsg);
                hideLoadingDialog();
            }
        });
    }
}
